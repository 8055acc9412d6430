/*
 * Builds two handshake factories and a HandshakeData for the symmetric path, all sharing one
 * FrameAdapter over the given FrameState and one Clock. The factories are stored in handlers keyed
 * by each factory's expectedProtocol, so a factory can be looked up by protocol.
 */
package app.operation;

import app.adapter.FrameAdapter;
import core.Session;
import app.helpers.Preconditions;
import codec.types.UnsignedShort;
import protocol.Counter16;
import protocol.codec.FrameState;
import app.handshake.HandshakeData;
import app.handshake.HandshakeHeader;
import app.handshake.SessionFactory;
import app.handshake.SymmetricSasHandshakeFactory;
import app.handshake.EcdhSasInitiatorFactory;
import app.keys.KeyBundle;
import app.keys.KeyProvider;
import util.timer.Clock;

import java.util.HashMap;

public final class OperationRegistry implements Session {
   /**
    * Holds BASE_17, the same mode that the EcdhSasInitiatorFactory is given.
    */
   public static final UnsignedShort DEFAULT_MODE;
   public final HashMap handlers;
   public final HandshakeData dispatcher;

   static {
      DEFAULT_MODE = UnsignedShort.BASE_17;
   }

   public OperationRegistry(FrameState frameState, KeyProvider symmetricKeys, KeyProvider ecdhKeys, KeyBundle keyBundle, Clock clock) {
      Preconditions.checkNotNull(symmetricKeys);
      Preconditions.checkNotNull(ecdhKeys);
      Preconditions.checkNotNull(keyBundle);
      Preconditions.checkNotNull(clock);
      FrameAdapter frameAdapter = new FrameAdapter(frameState);
      UnsignedShort symmetricMode;
      SessionFactory symmetricFactory = new SymmetricSasHandshakeFactory(symmetricMode = UnsignedShort.MAX_VALUE, frameAdapter, symmetricKeys, clock);
      // symmetricMode is assigned inside the factory call above, so the header and the symmetric
      // factory carry the same mode; clock.now() is read once here.
      HandshakeHeader header = new HandshakeHeader(symmetricMode, clock.now());
      this.dispatcher = new HandshakeData(Counter16.MAX, header, symmetricKeys);
      SessionFactory ecdhFactory = new EcdhSasInitiatorFactory(UnsignedShort.BASE_17, frameAdapter, ecdhKeys, keyBundle, clock);
      this.handlers = new HashMap();
      this.handlers.put(symmetricFactory.expectedProtocol, symmetricFactory);
      // If both factories report the same expectedProtocol, this put replaces the symmetric
      // factory.
      this.handlers.put(ecdhFactory.expectedProtocol, ecdhFactory);
   }
}
