package app.framing;

/**
 * Bootloader command modes: 1 reads (ids, info, max payload), 2 writes (init, block, apply). The
 * mode goes on the wire as one byte.
 */
public final class FrameModes {
    private FrameModes() {
    }

    public static byte toCode(int mode) {
        return (byte) mode;
    }
}
