package common;

/**
 * Base of small value classes told apart by kind. Only checksum variants compute checksum.
 */
public abstract class Variant {
    public final int kind;

    public Variant(int kind) {
        this.kind = kind;
    }

    public byte[] checksum(byte[][] parts) {
        throw new UnsupportedOperationException("no checksum for kind " + kind);
    }
}
