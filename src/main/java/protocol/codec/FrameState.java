/*
 * Holds frame settings: a required non-null protocol version, a fixed endianness flag set by
 * comparing the two Endianness constants, a fresh ApplicationModule buffer and a mutable checked
 * flag starting true.
 */
package protocol.codec;

import app.bytes.Endianness;
import app.helpers.Preconditions;
import net.ApplicationModule;
import protocol.Level2;

public final class FrameState
{
  public final boolean littleEndian;
  public boolean checked = true;
  public final Level2 version;
  public final ApplicationModule buffer;

  public FrameState(Level2 version)
  {
    this.buffer = new ApplicationModule();
    this.littleEndian = Endianness.LITTLE_ENDIAN.equals(Endianness.BIG_ENDIAN);
    Preconditions.checkNotNull(version);
    this.version = version;
  }
}
