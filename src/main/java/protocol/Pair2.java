package protocol;

import app.core.ReflectiveValue;

public final class Pair2 extends ReflectiveValue {
    public final Options first;
    public final Triple second;

    /**
     * first and second are each handed to d.g_2.e before either is stored.
     */
    public Pair2(Options first, Triple second) {
        super(5);
        d.g_2.e(first);
        d.g_2.e(second);
        this.first = first;
        this.second = second;
    }
}
