package protocol;

import app.core.ReflectiveValue;

public final class Header extends ReflectiveValue {
    public final Options prefix;
    public final Level2 mode;
    public final int length;

    /**
     * Only length is handed to d.g_2; prefix and mode are stored exactly as given.
     */
    public Header(
            Options prefix,
            Level2 mode,
            int length) {
        super(5);
        d.g_2.e(length);
        d.g_2.h(length);
        this.prefix = prefix;
        this.mode = mode;
        this.length = length;
    }
}
