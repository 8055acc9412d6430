/*
 * Command frame with mode 2 and flags 64 that applies an uploaded firmware.
 */
package protocol.command;

import app.framing.FrameCodec;

public final class ApplyFirmwareCommand extends FrameCodec {
  public ApplyFirmwareCommand() {
    this.mode = 2;
    this.flags = 64;
  }
}
