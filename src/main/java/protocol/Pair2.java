package protocol;

import app.helpers.Preconditions;

import app.core.ReflectiveValue;

public final class Pair2 extends ReflectiveValue {
    public final Options first;
    public final Triple second;

    /**
     * first and second are each handed to Preconditions.checkNotNull before either is stored.
     */
    public Pair2(Options first, Triple second) {
        super(5);
        Preconditions.checkNotNull(first);
        Preconditions.checkNotNull(second);
        this.first = first;
        this.second = second;
    }
}
