package protocol;

import app.helpers.Preconditions;

import app.bytes2.HexBytes;
import app.core.ReflectiveValue;

public final class Composite extends ReflectiveValue {
    public final HexBytes left;
    public final HexBytes middle;
    public final HexBytes right;
    public final Header header;

    /**
     * Only middle and right go through Preconditions.checkNotNull; header and left are stored exactly as given.
     */
    public Composite(Header header, HexBytes left, HexBytes middle, HexBytes right) {
        super(5);
        Preconditions.checkNotNull(middle);
        Preconditions.checkNotNull(right);
        this.header = header;
        this.left = left;
        this.middle = middle;
        this.right = right;
    }
}
