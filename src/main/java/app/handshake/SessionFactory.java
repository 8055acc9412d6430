/*
 * Turns a completed handshake result into an EstablishedSession. establish checks that the result
 * still has a session ID and that its header names the expected protocol. It then asks the
 * DeviceApi for a frame codec built from the result's key provider and for its callback, and
 * bundles both with the session ID. device exposes the DeviceApi's transport.
 */
package app.handshake;

import app.helpers.Preconditions;
import app.keys.KeyProvider;

import device.DeviceApi;

import callback.Callback;

import codec.types.UnsignedShort;

import pairing.PairingHandler;

import device.Device;
import device.DeviceApi;

import keyerrors.KeyAccessException;
import keyaccess.KeyStateException;

import protocol.codec.FrameProcessor;

import util.timer.Clock;

public abstract class SessionFactory implements PairingHandler {
    public final UnsignedShort expectedProtocol;
    public final DeviceApi handshakeBuilder;
    public final Clock randomSource;

    public SessionFactory(UnsignedShort unsignedShort, DeviceApi deviceClient, Clock clock) {
        Preconditions.checkNotNull(unsignedShort);
        Preconditions.checkNotNull(clock);
        this.expectedProtocol = unsignedShort;
        this.handshakeBuilder = deviceClient;
        this.randomSource = clock;
    }

    @Override
    public final Device device() {
        return this.handshakeBuilder.getTransport();
    }

    @Override
    public final EstablishedSession establish(HandshakeData result) throws KeyStateException, KeyAccessException {
        boolean z;
        Preconditions.checkNotNull(result);
        boolean z10 = false;
        // A null session ID marks the result as invalidated, and it is rejected before anything is
        // built.
        if (result.sessionId != null) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            HandshakeHeader handshakeHeader = result.message;
            UnsignedShort unsignedShort = this.expectedProtocol;
            UnsignedShort unsignedShort2 = handshakeHeader.protocol;
            // Compared with equals, so a result from a handshake under another protocol throws
            // IllegalArgumentException with the header in the message.
            if (unsignedShort.equals(unsignedShort2)) {
                KeyProvider payload = result.payload;
                FrameProcessor createSession;
                try {
                    // Runtime failures while building the codec from the keys are rethrown as
                    // IllegalArgumentException.
                    createSession = this.handshakeBuilder.createSession(payload);
                } catch (RuntimeException e) {
                    throw new IllegalArgumentException("invalid shs result", e);
                }
                Callback callback = this.handshakeBuilder.getCallback();
                // sessionId is a public assignable field and is read again after createSession; if
                // it is null by then, establish fails with "invalidated".
                if (result.sessionId != null) {
                    z10 = true;
                }
                if (z10) {
                    return new EstablishedSession(result.sessionId, handshakeHeader, createSession, callback);
                }
                throw new IllegalStateException("invalidated");
            } else {
                StringBuilder sb2 = new StringBuilder("invalid handshake result - ");
                sb2.append(handshakeHeader);
                throw new IllegalArgumentException(sb2.toString());
            }
        } else {
            throw new IllegalArgumentException("invalidated handshake result");
        }
    }
}
