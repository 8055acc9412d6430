/*
 * Builds a protocol session from a SessionConfig and then assembles Holder objects around it. The
 * constructor derives a FrameState from the configured version, opens the session with it, and
 * requires that both versions agree before it creates the MultiKeyCipher engine from that state
 * and the config's store and clock. createSession pairs through the session's BASE handler and
 * combines the result with a codec chain rebuilt from the engine's fields.
 */
package sessions;

import java.util.Objects;

import keyerrors.KeyAccessException;
import access.SessionSetupException;
import channel.Channel;
import app.crypto.cmac.MultiKeyCipher;
import protocol.codec.FrameCodec;
import protocol.codec.FrameState;
import protocol.codec.HeaderCodec;
import protocol.codec.IntCodec;
import core.Session;
import crc.Crc8;
import app.di.DependencyHolder;
import factory.SessionFactory;
import app.handshake.EstablishedSession;
import app.helpers.LocationModule;
import app.holder.Holder;
import app.keychain.BleOptions;
import keychain.LocationAdapter;
import mode.OperationMode;
import app.operation.OperationRegistry;
import app.operation.OperationState;
import pairing.PairingHandler;
import protocol.Level2;
import registry.HandlerRegistry;
import settings.Configuration;
import settings.Template;
import app.session.SessionConfig;
import app.store.Store;
import util.timer.Clock;
import transport.TransportClient;

public final class SessionProvider implements SessionFactory {
  public final MultiKeyCipher engine;
  public final Template template;
  public final Session session;
  public Configuration configuration = new Configuration();

  public SessionProvider(SessionConfig config) {
    template = new Template();
    FrameState frameState = new FrameState((Level2) config.version);
    session = config.openSession(frameState);
    // Throws IllegalArgumentException when Objects.equals rejects the configured and frame versions, with a
    // message like "protocol version mismatch - exp: X; got: Y".
    if (!Objects.equals((Level2) config.version, frameState.version)) {
      StringBuilder sb = new StringBuilder("protocol version mismatch - exp: ");
      sb.append((Level2) config.version);
      sb.append("; got: ");
      sb.append(frameState.version);
      throw new IllegalArgumentException(sb.toString());
    }
    engine = new MultiKeyCipher(frameState, (Store) config.store, (Clock) config.clock);
  }

  public Holder createSession() throws SessionSetupException {
    EstablishedSession establishedSession;
    // Casting fails with ClassCastException unless the session is an OperationRegistry whose BASE
    // handler is a PairingHandler.
    OperationRegistry reg = (OperationRegistry) session;
    PairingHandler pairingHandler = (PairingHandler) reg.handlers.get(OperationMode.BASE);
    // A missing BASE handler leaves pairingHandler null. The resulting NullPointerException is a
    // RuntimeException, so it surfaces as the internal-error SessionSetupException.
    try {
      establishedSession = pairingHandler.establish(reg.dispatcher);
    } catch (RuntimeException e) {
      throw new SessionSetupException("failed to prepare base session (internal error)", e);
    } catch (KeyAccessException e) {
      throw new SessionSetupException("failed to prepare base session", e);
    }
    HandlerRegistry registry = new HandlerRegistry(OperationRegistry.DEFAULT_MODE, reg.handlers);
    OperationState baseState = new OperationState(establishedSession, registry, pairingHandler.device());
    MultiKeyCipher cipherState = engine;
    // These getClass calls only force a NullPointerException early if the engine, its cipher or
    // the frame buffer is null.
    cipherState.getClass();
    BleOptions clientOptions = new BleOptions();
    ((FrameState) cipherState.cipher).getClass();
    IntCodec intSerializer = new IntCodec();
    intSerializer.checkOverflow = true;
    FrameState frameState = (FrameState) cipherState.cipher;
    Level2 protocolVersion = frameState.version;
    frameState.buffer.getClass();
    Crc8 crcBuilder = new Crc8();
    // Each Holder gets its own header codec, with the engine's protocol version and a fresh Crc8.
    HeaderCodec headerCodec = new HeaderCodec(protocolVersion, crcBuilder);
    FrameCodec frameProto = new FrameCodec(headerCodec);
    frameProto.strictEncoding = frameState.checked;
    // Both fields are cast to Store and Clock; any other type there throws ClassCastException.
    Store store = (Store) cipherState.params;
    Clock clock = (Clock) cipherState.keys;
    DependencyHolder dependency = new DependencyHolder(baseState, intSerializer, frameProto, clientOptions, store, clock);
    Clock clock_ = dependency.clock;
    Channel channel = new Channel(clock_);
    Configuration config = configuration;
    // Each Holder gets its own Template clone, while the same configuration object is passed to
    // every Holder.
    Template template = (Template) this.template.clone();
    return new Holder(dependency, config, template, channel);
  }

  public TransportClient createTransport() {
    // Each call builds a new LocationModule, so createTransport and createChannel never share one.
    return new TransportClient(new LocationAdapter(new LocationModule()));
  }

  public Channel createChannel() {
    return new Channel(new LocationModule());
  }
}
