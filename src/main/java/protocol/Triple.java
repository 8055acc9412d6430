/*
 * Holds three byte values with size limits. The first may be up to 65535 in size, and the second
 * and third up to 64 each.
 */
package protocol;

import app.helpers.Preconditions;

import app.bytes2.HexBytes;
import app.core.ReflectiveValue;

public final class Triple extends ReflectiveValue {
    public final HexBytes first;
    public final HexBytes second;
    public final HexBytes third;

    public Triple(HexBytes first, HexBytes second, HexBytes third) {
        super(5);
        Preconditions.checkNotNull(first);
        Preconditions.checkRange(first.size, 0, 65535);
        Preconditions.checkNotNull(second);
        // A size of zero is allowed; for example, a second of size 64 passes, while 65 is outside
        // the range.
        Preconditions.checkRange(second.size, 0, 64);
        Preconditions.checkNotNull(third);
        Preconditions.checkRange(third.size, 0, 64);
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
