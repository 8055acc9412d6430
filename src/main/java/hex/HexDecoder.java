package hex;

import androidx.activity.f_2;

import u2.o_2;

public final class HexDecoder {
    public static final o_2 decoder = new o_2();

    /**
     * Any exception, including one from a null text, is rethrown as HexDecodeException with the
     * original as its cause.
     */
    public static byte[] decode(String text) {
        try {
            return decoder.a(text, text.length());
        }
        catch (Exception exception) {
            throw new HexDecodeException(f_2.a("exception decoding Hex string: ").append(exception.getMessage()).toString(), exception);
        }
    }
}
