/*
 * Command frame with mode 2 and flags 48 that carries one firmware block.
 */
package protocol.command;

import app.framing.FrameCodec;

public final class UploadBlockCommand extends FrameCodec {
  public UploadBlockCommand() {
    this.mode = 2;
    this.flags = 48;
  }
}
