package protocol;

import app.bytes2.HexBytes;
import app.core.ReflectiveValue;

public final class Composite extends ReflectiveValue {
    public final HexBytes left;
    public final HexBytes middle;
    public final HexBytes right;
    public final Header header;

    /**
     * Only middle and right go through d.g_2.e; header and left are stored exactly as given.
     */
    public Composite(Header header, HexBytes left, HexBytes middle, HexBytes right) {
        super(5);
        d.g_2.e(middle);
        d.g_2.e(right);
        this.header = header;
        this.left = left;
        this.middle = middle;
        this.right = right;
    }
}
