/*
 * Variant subclass built with 5 that carries an AddressTypeKey, a TagCache and an Integer size,
 * all stored as given.
 */
package protocol.frame;

import app.bluetooth2.AddressTypeKey;
import app.tlv.TagCache;
import common.Variant;

public final class FrameConfig extends Variant
{
  public final AddressTypeKey codec;
  public final TagCache hasher;
  public final Integer size;

  public FrameConfig(AddressTypeKey codec, TagCache hasher, Integer size) {
    super(5);
    this.codec = codec;
    this.hasher = hasher;
    this.size = size;
  }
}
