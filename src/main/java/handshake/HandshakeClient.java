/*
 * Runs two request/reply exchanges over a session transport: a session handshake built from a
 * TypedRequest, and a session request encoded from a DefaultRequest. Each exchange builds a frame
 * with buildFrame or encodeRequest. It then calls prepareSession to load the transport's single
 * receiver with the expected message type, session id, reply number, timeout and retry count. Only
 * after that does it send the frame and block on that receiver, and parseResponse turns the reply
 * back into a TypedRequest. Failures surface as WrappedException for frame building,
 * CommandException for encoding and IllegalArgumentException for bad input or replies.
 */
package handshake;

import app.bytes2.HexBytes;
import app.codec.VariableSizeCodec;
import app.convert.Converter;
import app.error.CommandException;
import app.error.ErrorCodeException;
import app.error.IoErrorException;
import app.error.NotConnectedException;
import app.error.WrappedException;
import app.helpers.Preconditions;
import app.holder.Holder;
import app.transport2.FrameReceiver;
import app.transport2.SessionContext;
import bytes.BufferWriter;
import codec.types.DefaultRequest;
import codec.types.TypedRequest;
import frames.FrameBuilder;
import logging.Logger2;
import logging.LoggerFactory;
import parseerrors.HeaderParseException;
import protocol.Counter16;
import protocol.Index;
import protocol.MessageType;
import protocol.Options;
import protocol.Pair2;
import protocol.framing.FrameCauseException;
import common.ReceiverBase;
import exchange.Receiver;
import exchange.Sender;
import settings.Configuration;
import settings.Template;

/**
 * Builds, sends and parses session handshake (SHS) and session request (SHR) frames.
 */
public final class HandshakeClient {

  public static final Logger2 log = LoggerFactory.forClass(HandshakeClient.class);

  public final SessionContext transport;

  public final FrameBuilder keys;

  public final Holder context;

  public HandshakeClient(final SessionContext transport,
      final Holder context, final FrameBuilder keys) {
    super();
    // keys is checked here because both exchanges build their outgoing frame through it.
    Preconditions.checkNotNull(keys);
    this.transport = transport;
    this.context = context;
    this.keys = keys;
  }

  public TypedRequest exchangeHandshake(
      final TypedRequest requestDetail
  ) throws WrappedException, NotConnectedException, IoErrorException, ErrorCodeException, CommandException {
    try {

      final Sender sink = transport.sender;
      final int counter = requestDetail.flags;
      log.debug("creating session handshake - {}", counter);

      final Pair2 syn = buildFrame(requestDetail);
      final Counter16 requestNumber = requestDetail.source;
      // The expected reply number is the request flags plus one, e.g. flags 4 expects 5;
      // buildFrame only accepts even flags, so the expected reply is odd, matching parseResponse's
      // odd-flags check.
      final Index replyNumber = new Index(counter + 1);
      final FrameReceiver response =
          prepareSession(requestNumber, replyNumber);
      sink.send(syn);
      log.debug("sent: {}", syn);

      // The reply is read from the same receiver object that prepareSession just configured,
      // reached through the Receiver interface.
      final Pair2 synAck = ((Receiver) response).receive();
      log.debug("recv: {}", synAck);
      return parseResponse(synAck);
    } catch (ErrorCodeException e) {
      // Remote error codes are logged and rethrown unchanged; all other exceptions propagate
      // without logging.
      log.warn("SHS failed with remote error - {}", e.code);
      throw e;
    }
  }

  public TypedRequest exchangeRequest(
      final DefaultRequest requestDetail
  ) throws WrappedException, NotConnectedException, IoErrorException, ErrorCodeException, CommandException {
    Preconditions.checkNotNull(requestDetail);
    try {

      final Sender sink = transport.sender;
      log.debug("creating session request - {}", requestDetail);

      final Pair2 syn = encodeRequest(requestDetail);
      // For a session request the reply is matched against the max index from the built frame's
      // header, and no session id is expected (null).
      final Index replyNumber = syn.first.max;
      final Counter16 requestNumber = null;
      final FrameReceiver response =
          prepareSession(requestNumber, replyNumber);

      log.debug("sending: {}", syn);
      sink.send(syn);

      final Pair2 synAck = ((Receiver) response).receive();
      log.debug("received: {}", synAck);
      return parseResponse(synAck);
    } catch (ErrorCodeException e) {
      log.warn("SHR failed with remote error - {}", e.code);
      throw e;
    }
  }

  public FrameReceiver prepareSession(
      final Counter16 requestNumber, final Index replyNumber) {
    final MessageType type = MessageType.SESSION_HANDSHAKE;
    final FrameReceiver response = (FrameReceiver) transport.receiver;
    // Timeout and retry count come from the Template held in context.callback; the timeout is
    // validated with checkId and the count with checkCount before being stored.
    final int connectionId = ((Template) context.callback).timeout;
    final ReceiverBase state = (ReceiverBase) response;
    Preconditions.checkId(connectionId);
    state.timeoutMillis = connectionId;
    final int retryCount = ((Template) context.callback).retryCount;
    final FrameReceiver receiver = response;
    Preconditions.checkCount(retryCount);
    receiver.retryCount = retryCount;
    // Each call overwrites these expectation fields on the one receiver held by transport.
    state.expectedType = type;
    state.expectedSessionId = requestNumber;
    state.expectedTaNumber = replyNumber;
    return response;
  }

  public Pair2 buildFrame(
      final TypedRequest requestDetail) throws WrappedException {
    final Counter16 counter = requestDetail.source;
    final int counterNumber = requestDetail.flags;
    final HexBytes bytes =
        requestDetail.config;
    Pair2 syn;
    // Only even flags are accepted, e.g. flags 3 throws IllegalArgumentException before any frame
    // is built.
    final boolean synFlag = counterNumber % 2 != 0;
    if (synFlag) {
      throw new IllegalArgumentException("got invalid SHS: " +
          requestDetail);
    }
    try {
      syn = keys.buildHandshake(counter,
          counterNumber,
          bytes);
    } catch (FrameCauseException | RuntimeException e) {
      // Both checked frame errors and runtime errors from the builder reach the caller as
      // WrappedException.
      throw new WrappedException("failed to create SHS frame ", e);
    }
    return syn;
  }

  public Pair2 encodeRequest(
      final DefaultRequest requestDetail) throws WrappedException, CommandException {
    final Converter codec =
        ((Configuration) context.settings).codec;
    HexBytes shrData;
    try {
      // The configured codec must be a VariableSizeCodec; otherwise the cast fails inside this try
      // and is reported as CommandException.
      final VariableSizeCodec cod = (VariableSizeCodec) codec;
      Preconditions.checkNotNull(requestDetail);
      byte[] encoded;
      try {
        final BufferWriter output = cod.createEncoder();
        cod.encodeBody(requestDetail, output);
        encoded = output.toByteArray();
      } catch (RuntimeException e) {
        // Runtime errors while encoding become HeaderParseException, which the outer catch turns
        // into CommandException, so encoding failures reach the caller as CommandException.
        throw new HeaderParseException("internal error", e);
      }
      shrData = HexBytes.wrap(encoded);
    } catch (HeaderParseException | RuntimeException e) {
      throw new CommandException("failed to encode SHR", e);
    }
    Pair2 shr;
    try {
      shr = keys.buildRequest(shrData);
    } catch (FrameCauseException | RuntimeException e) {
      throw new WrappedException("failed to create SHR frame ", e);
    }
    return shr;
  }

  public static TypedRequest parseResponse(
      final Pair2 response) {
    final TypedRequest result;
    try {
      final Options head = response.first;
      final Options shResp;
      // Replies to both exchanges must carry the SESSION_HANDSHAKE type; the mismatch exception is
      // itself caught below and rewrapped as "invalid SHS frame".
      if (!MessageType.SESSION_HANDSHAKE.equals(head.type2)) {
        throw new IllegalArgumentException("frame type mismatch");
      }
      shResp = response.first;
      // The result is built from the header's min, the numeric value of the header's max and the
      // first element of the frame's second part.
      result = new TypedRequest(
          shResp.min, shResp.max.value, response.second.first
      );
    } catch (RuntimeException e) {
      // Any runtime error while reading the frame, such as a missing part, becomes
      // IllegalArgumentException.
      throw new IllegalArgumentException("invalid SHS frame", e);
    }

    // A valid reply has odd flags, e.g. 5 passes while 4 throws, the counterpart of buildFrame's
    // even-only rule for requests.
    final boolean hasTypedBody = result.flags % 2 != 0;
    if (!hasTypedBody) {
      throw new IllegalArgumentException("invalid SHS frame: no response");
    }
    return result;
  }

}
