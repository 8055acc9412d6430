package app.trace;

import app.bytes2.ByteSource;
import app.bytes2.HexBytes;
import crypto.cipher.ByteCipher;
import parseerrors.VerificationException;

import java.security.MessageDigest;

/**
 * Signer of session frames: the MAC over header and payload, and the block size that a frame's
 * data is aligned to.
 */
public final class ChainedStackTrimmer {
    public final ByteCipher mac;
    public final int maxLength;

    public ChainedStackTrimmer(ByteCipher mac, int maxLength) {
        this.mac = mac;
        this.maxLength = maxLength;
    }

    /** The MAC of the given bytes. */
    public HexBytes padToBlock(HexBytes data) throws parseerrors.HeaderParseException {
        return HexBytes.wrap(mac.encryptAll(new ByteSource[] {data}));
    }

    /** Throws unless the computed MAC equals the received one. */
    public static void verify(HexBytes computed, HexBytes received) throws VerificationException {
        if (!MessageDigest.isEqual(computed.toByteArray(), received.toByteArray())) {
            throw new VerificationException("MAC mismatch");
        }
    }
}
