package mode;

import codec.types.UnsignedShort;

/**
 * Handshake variants by protocol id.
 */
public final class OperationMode {
    /**
     * The variant of the base session and of the session handshake: symmetric SAS over the
     * preshared base keys (0x7FFF). Chosen here; the key stand-in uses the same.
     */
    public static final UnsignedShort BASE = UnsignedShort.MAX_VALUE;

    private OperationMode() {
    }
}
