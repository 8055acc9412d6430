/*
 * Creates ECDH SAS initiators. Each createHandshake call builds a new EcdhKeyAgreement from the
 * expected protocol, the handshakeBuilder's config and the stored local key and key bundle, then
 * wraps it with handshakeBuilder and randomSource in a new EcdhSasInitiator. A KeyAccessException
 * from the agreement constructor, such as for an invalid local key, reaches the caller unchanged.
 */
package app.handshake;

import app.helpers.Preconditions;
import app.keychain.RowMapLoader;
import app.keys.KeyBundle;
import app.keys.KeyProvider;
import codec.types.UnsignedShort;
import device.DeviceApi;
import exchange.Handshake;
import keyerrors.KeyAccessException;
import util.timer.Clock;

public final class EcdhSasInitiatorFactory extends SessionFactory {

    public final KeyProvider localKeyParams;
    public final KeyBundle remoteKeyParams;

    public EcdhSasInitiatorFactory(UnsignedShort protocol, DeviceApi invite, KeyProvider localKey, KeyBundle remoteKey,
                                 Clock nonceGenerator) {
        super(protocol, invite, nonceGenerator);

        // Null keys are rejected here rather than later, on the first createHandshake.
        Preconditions.checkNotNull(localKey);
        Preconditions.checkNotNull(remoteKey);

        this.localKeyParams = localKey;
        this.remoteKeyParams = remoteKey;
    }

    //region factory methods

    @Override
    public final Handshake createHandshake() throws KeyAccessException {
        final RowMapLoader paramsProvider = this.handshakeBuilder.getConfig();
        final EcdhKeyAgreement keyAgreement = new EcdhKeyAgreement(this.expectedProtocol, paramsProvider, this.localKeyParams,
                this.remoteKeyParams);

        return new EcdhSasInitiator(keyAgreement, this.handshakeBuilder, this.randomSource);
    }

    //endregion
}
