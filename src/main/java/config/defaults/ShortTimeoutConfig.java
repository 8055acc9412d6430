/*
 * Preset FrameCodec that sets mode 1 and flags 4 on construction.
 */
package config.defaults;

import app.framing.FrameCodec;

public final class ShortTimeoutConfig extends FrameCodec {
    public ShortTimeoutConfig() {
        mode = 1;
        flags = 4;
    }
}
