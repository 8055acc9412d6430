/*
 * Immutable holder of five int header fields, all public and final and set once in the
 * constructor, with no range checks on any value.
 */
package protocol.frame2;

import app.core.ReflectiveValue;

public final class HeaderFrame extends ReflectiveValue {
    public final int version;
    public final int type3;
    public final int flags;
    public final int length;
    public final int checksum;


    public HeaderFrame(int version, int type3, int flags, int length, int checksum) {
        super(5);
        this.version = version;
        this.type3 = type3;
        this.flags = flags;
        this.length = length;
        this.checksum = checksum;
    }
}
