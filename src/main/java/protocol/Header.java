package protocol;

import app.helpers.Preconditions;

import app.core.ReflectiveValue;

public final class Header extends ReflectiveValue {
    public final Options prefix;
    public final Level2 mode;
    public final int length;

    /**
     * Only length is handed to Preconditions; prefix and mode are stored exactly as given.
     */
    public Header(
            Options prefix,
            Level2 mode,
            int length) {
        super(5);
        Preconditions.checkNotNull(length);
        Preconditions.checkNonNegative(length);
        this.prefix = prefix;
        this.mode = mode;
        this.length = length;
    }
}
