package common;

import app.di.DependencyHolder;
import protocol.codec.FrameProcessor;

/**
 * What a frame receiver expects of the next frame: session ID, TA number and type (each skipped
 * while null), and how long it waits (ms).
 */
public abstract class ReceiverBase {
    public final Object codec;
    public final Object context;
    public Object expectedSessionId;
    public Object expectedTaNumber;
    public Object expectedType;
    public int timeoutMillis;

    public ReceiverBase(FrameProcessor codec, DependencyHolder context) {
        this.codec = codec;
        this.context = context;
    }
}
