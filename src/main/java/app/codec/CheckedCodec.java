package app.codec;

/**
 * Adds an overflow switch that subclasses consult before decoding; it defaults to on.
 */
public abstract class CheckedCodec extends CodecBase {
    // rejects input that is longer than the expected size
    public boolean checkOverflow = true;
}
