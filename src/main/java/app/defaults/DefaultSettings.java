/*
 * FrameCodec preset whose constructor fixes mode to 3 and flags to 0x20.
 */
package app.defaults;

import app.framing.FrameCodec;

public final class DefaultSettings extends FrameCodec {
    public DefaultSettings() {
        this.mode = 3;
        this.flags = 0x20;
    }
}
