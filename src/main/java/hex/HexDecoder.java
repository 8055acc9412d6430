package hex;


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
            throw new HexDecodeException(new StringBuilder("exception decoding Hex string: ").append(exception.getMessage()).toString(), exception);
        }
    }
}
