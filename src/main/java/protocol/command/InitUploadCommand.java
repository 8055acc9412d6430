/*
 * Command frame with mode 2 and flags 32 that starts a firmware upload.
 */
package protocol.command;

import app.framing.FrameCodec;

public final class InitUploadCommand extends FrameCodec {
  public InitUploadCommand() {
    this.mode = 2;
    this.flags = 32;
  }
}
