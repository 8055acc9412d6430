package exchange;

import app.bytes2.HexBytes;
import app.crypto.InMemoryKeyStore;
import codec.types.UnsignedShort;
import frames.source.FrameSource;
import keyerrors.KeyOperationException;
import parseerrors.HeaderParseException;

/**
 * The SAS cipher of a handshake and the derivation of the session keys from its key blocks.
 */
public interface SasDeriver {
    UnsignedShort getSystemId();

    int getHalfKeySize();

    FrameSource getParamsProvider();

    HexBytes encryptData(HexBytes data) throws HeaderParseException;

    HexBytes decryptData(HexBytes encryptedData) throws HeaderParseException;

    void deriveKeys(HexBytes[] keyBlocks, InMemoryKeyStore sessionKeys) throws KeyOperationException;
}
