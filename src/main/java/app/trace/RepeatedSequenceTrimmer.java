package app.trace;

/**
 * Block helpers of the CMAC subkey derivation (RFC 4493): the constants Rb for 128-bit and
 * 64-bit blocks, and the one-bit left shift of a block.
 */
public final class RepeatedSequenceTrimmer {

    /** Rb for a 16-byte block. */
    public static final byte[] PADDING_A = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0x87};

    /** Rb for an 8-byte block. */
    public static final byte[] PADDING_B = {0, 0, 0, 0, 0, 0, 0, 0x1B};

    private RepeatedSequenceTrimmer() {
    }

    /** Shifts the whole block left by one bit, in place; the top bit is dropped. */
    public static void shiftLeftBits(byte[] block) {
        for (int i = 0; i < block.length; i++) {
            int next = i + 1 < block.length ? (block[i + 1] & 0xFF) >>> 7 : 0;
            block[i] = (byte) ((block[i] << 1) | next);
        }
    }
}
