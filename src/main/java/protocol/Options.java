package protocol;

import app.helpers.Preconditions;

import app.core.ReflectiveValue;

public final class Options extends ReflectiveValue {
    public final boolean flag;
    public final MessageType type2;
    public final Counter16 min;
    public final Index max;

    /**
     * Only min and max go through Preconditions.checkNotNull; flag and type2 are stored unchecked.
     */
    public Options(boolean flag, MessageType type2, Counter16 min, Index max) {
        super(5);
        Preconditions.checkNotNull(min);
        Preconditions.checkNotNull(max);
        this.flag = flag;
        this.type2 = type2;
        this.min = min;
        this.max = max;
    }
}
