package pairing;

import app.handshake.EstablishedSession;
import app.handshake.HandshakeData;
import device.Device;
import exchange.Handshake;
import keyerrors.KeyAccessException;
import keyerrors.KeyOperationException;

/**
 * One handshake variant, kept by its protocol id: it starts the variant's handshake and turns
 * its result into an established session.
 */
public interface PairingHandler {
    Device device();

    EstablishedSession establish(HandshakeData result) throws KeyAccessException;

    Handshake createHandshake() throws KeyOperationException;
}
