/*
 * Preset FrameCodec that sets mode 1 and flags 3 on construction.
 */
package config.defaults;

import app.framing.FrameCodec;

public final class DefaultTimeoutConfig extends FrameCodec {
    public DefaultTimeoutConfig() {
        mode = 1;
        flags = 3;
    }
}
