package protocol.frame;

import app.bluetooth2.AddressTypeKey;
import app.core.ReflectiveValue;
import common.Variant;

/**
 * Carries codec, hasher and size, all final, to FrameListener.onConfig.
 */
public final class FrameConfig extends Variant
{
  public final AddressTypeKey codec;
  public final ReflectiveValue hasher;
  public final Integer size;

  public FrameConfig(AddressTypeKey codec, ReflectiveValue hasher, Integer size) {
    super(5);
    this.codec = codec;
    this.hasher = hasher;
    this.size = size;
  }
}
