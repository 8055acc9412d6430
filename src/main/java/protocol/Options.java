package protocol;

import app.core.ReflectiveValue;

public final class Options extends ReflectiveValue {
    public final boolean flag;
    public final MessageType type2;
    public final Counter16 min;
    public final Index max;

    /**
     * Only min and max go through d.g_2.e; flag and type2 are stored unchecked.
     */
    public Options(boolean flag, MessageType type2, Counter16 min, Index max) {
        super(5);
        d.g_2.e(min);
        d.g_2.e(max);
        this.flag = flag;
        this.type2 = type2;
        this.min = min;
        this.max = max;
    }
}
