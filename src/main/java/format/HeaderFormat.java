package format;

/**
 * Type of the session frame's header codec; FrameCodec and FrameProcessor hold it and use the
 * concrete HeaderCodec.
 */
public interface HeaderFormat {
}
