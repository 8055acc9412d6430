package app.bytes;

import java.math.BigInteger;

public final class ByteLimits {
    public static final int ZERO;

    static {
        // Being assigned in a static block, ZERO is not a compile-time constant and is not inlined
        // into callers.
        ZERO = 0;
        BigInteger zero = BigInteger.ZERO;
        // span of the signed 64-bit range; the result is not kept
        BigInteger.valueOf(Long.MAX_VALUE).subtract(BigInteger.valueOf(Long.MIN_VALUE));
    }
}
