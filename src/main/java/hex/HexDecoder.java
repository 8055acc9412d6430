package hex;


import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.util.encoders.HexEncoder;

public final class HexDecoder {
    public static final HexEncoder decoder = new HexEncoder();

    /**
     * Any exception, including one from a null text, is rethrown as HexDecodeException with the
     * original as its cause.
     */
    public static byte[] decode(String text) {
        try {
            // HexEncoder's strict decode over the whole text is reached through Hex.
            return Hex.decodeStrict(text);
        }
        catch (Exception exception) {
            throw new HexDecodeException(new StringBuilder("exception decoding Hex string: ").append(exception.getMessage()).toString(), exception);
        }
    }
}
