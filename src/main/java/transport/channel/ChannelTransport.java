/*
 * Reads and writes framed messages over a GATT link. read pulls raw bytes from the channel and
 * decodes them with the FrameCodec into a Composite. send encodes a Composite and writes the
 * bytes. Both check the owning GATT connection first and translate lower-level failures into the
 * app's own exceptions.
 */
package transport.channel;

import java.io.IOException;

import logging.Logger2;
import logging.LoggerFactory;

import bluetooth.exception.BluetoothStatusException;
import bluetooth.exception.GattWriteException;

import ble.GattConnection;

import app.error.CommandException;
import app.error.IoErrorException;
import app.error.NotConnectedException;
import app.error.ResponseException;

import app.helpers.Preconditions;

import app.transport.MessageChannel;
import app.bytes2.AbstractBytes;
import app.bytes2.HexBytes;
import bytes.BufferWriter;
import callbacks.FrameChannel;
import errors.BrokenPipeException;
import parseerrors.HeaderParseException;
import protocol.Composite;
import protocol.codec.FrameCodec;
import protocol.reader.FrameSource;

public final class ChannelTransport implements FrameSource {
    public static final Logger2 log = LoggerFactory.getLogger(ChannelTransport.class);

    public final FrameCodec codec;
    public final FrameChannel connection;

    @Override
    public final Composite read() throws InterruptedException, NotConnectedException, IoErrorException, ResponseException {
        try {
            // connection must also be a MessageChannel and a GattConnection.GattWriter. Otherwise
            // these casts throw ClassCastException, which the RuntimeException handler reports as
            // IoErrorException.
            final MessageChannel channel = (MessageChannel) connection;
            // the channel reports the state of the GATT connection that owns it
            if (!((GattConnection.GattWriter) channel).connection().isConnected()) throw new BluetoothStatusException();
            final AbstractBytes received;
            // Bluetooth status and write exceptions from receive are rethrown unchanged, and any
            // other IOException is wrapped in GattWriteException.
            try {
                received = channel.receive();
            } catch (BluetoothStatusException | GattWriteException e) {
                throw e;
            } catch (IOException e) {
                throw new GattWriteException(e);
            }
            // Null or zero-length data means nothing arrived, so read returns null without
            // decoding, and callers must allow a null Composite.
            if (received != null && received.size != 0) {
                // Trace level logs the full bytes and debug level only the count, both through
                // log.debug.
                if (log.isTraceEnabled()) {
                    log.debug("received: {}", received);
                } else if (log.isDebugEnabled()) {
                    log.debug("received {} bytes", received.size);
                }
                return (Composite) codec.convert(received);
            } else {
                return null;
            }
        } catch (HeaderParseException e) {
            // The handlers are tried in order: header parse errors become ResponseException, a
            // broken pipe becomes NotConnectedException, other IOExceptions become
            // IoErrorException, and unchecked exceptions are wrapped as an internal IOException.
            throw new ResponseException(e);
        } catch (BrokenPipeException e) {
            throw new NotConnectedException(e);
        } catch (IOException e) {
            throw new IoErrorException(e);
        } catch (RuntimeException e) {
            throw new IoErrorException(new IOException("internal error", e));
        }
    }

    public final void send(Composite body) throws NotConnectedException, IoErrorException, CommandException {
        try {
            final byte[] bytes;
            try {
                final BufferWriter writer = codec.createEncoder();
                codec.writeFrame(body, writer);
                bytes = writer.toByteArray();
            } catch (RuntimeException e) {
                // Unchecked encoding failures become HeaderParseException, which the outer handler
                // reports as CommandException.
                throw new HeaderParseException("internal error", e);
            }
            final HexBytes sending = HexBytes.wrap(bytes);
            if (log.isTraceEnabled()) {
                log.debug("sending: {}", sending);
            } else if (log.isDebugEnabled()) {
                log.debug("sending {} bytes", sending.size);
            }
            final MessageChannel channel = (MessageChannel) connection;
            // This check comes after encoding, so an encoding error is reported even when the link
            // is down.
            if (!((GattConnection.GattWriter) channel).connection().isConnected()) throw new BluetoothStatusException();
            try {
                channel.send(sending);
            } catch (BluetoothStatusException | GattWriteException e) {
                throw e;
            } catch (IOException e) {
                throw new GattWriteException(e);
            }
        } catch (HeaderParseException e) {
            // send maps parse errors to CommandException where read uses ResponseException, and
            // the other handlers match read.
            throw new CommandException(e);
        } catch (BrokenPipeException e) {
            throw new NotConnectedException(e);
        } catch (IOException e) {
            throw new IoErrorException(e);
        } catch (RuntimeException e) {
            throw new IoErrorException(new IOException("internal error", e));
        }
    }

    public ChannelTransport(FrameCodec codec, FrameChannel connection) {
        Preconditions.checkNotNull(codec);
        Preconditions.checkNotNull(connection);
        this.codec = codec;
        this.connection = connection;
    }

    /**
     * Resets the channel's reader with the new timeout, which needs connection to be a
     * MessageChannel.
     */
    public final void setTimeout(int timeoutMillis) {
        ((MessageChannel) connection).resetReader(timeoutMillis);
    }
}
