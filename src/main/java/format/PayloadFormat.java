package format;

/**
 * Type of the session frame's payload codec; FrameProcessor holds it and uses the concrete
 * PayloadCodec.
 */
public interface PayloadFormat {
}
