/*
 * Preset FrameCodec that sets mode 1 and flags 33 on construction.
 */
package config.defaults;

import app.framing.FrameCodec;

public final class LongTimeoutConfig extends FrameCodec {
    public LongTimeoutConfig() {
        mode = 1;
        flags = 33;
    }
}
