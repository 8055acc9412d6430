package app.decoding;

/** Where a channel collects the bytes of the frame being received. */
public interface ByteSink {
}
