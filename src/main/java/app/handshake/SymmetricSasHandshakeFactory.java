/*
 * Builds SymmetricSasHandshakes. Each createHandshake call makes a channel cipher from the stored
 * key provider through handshakeBuilder, then a SasKeyDeriver from the expected protocol,
 * handshakeBuilder's timeout and config, and wraps it with randomSource in a new handshake.
 */
package app.handshake;

import app.crypto.cmac.MultiKeyCipher;
import app.helpers.Preconditions;
import app.keychain.RowMapLoader;
import app.keys.KeyProvider;
import codec.types.UnsignedShort;
import device.DeviceApi;
import exchange.Handshake;
import keyerrors.KeyAccessException;
import keyerrors.KeySetupException;
import util.timer.Clock;

public final class SymmetricSasHandshakeFactory extends SessionFactory {

    public final KeyProvider keyParams;

    public SymmetricSasHandshakeFactory(UnsignedShort protocol, DeviceApi invite, KeyProvider keyParams,
                                        Clock nonceGenerator) {
        super(protocol, invite, nonceGenerator);

        // A null key provider is rejected at construction.
        Preconditions.checkNotNull(keyParams);
        this.keyParams = keyParams;
    }

    //region factory methods

    @Override
    public final Handshake createHandshake() throws KeySetupException, KeyAccessException {
        final RowMapLoader paramsProvider = this.handshakeBuilder.getConfig();
        // The same keyParams both set up the channel cipher and supply the base keys that
        // deriveKeys later encrypts.
        final MultiKeyCipher sasCipher = this.handshakeBuilder.createChannel(this.keyParams);
        // The timeout becomes keySize, so it must be positive and even or the constructor throws
        // IllegalArgumentException.
        final SasKeyDeriver sasHandler = new SasKeyDeriver(this.expectedProtocol, this.handshakeBuilder.getTimeout(), paramsProvider,
                sasCipher, this.keyParams);

        return new SymmetricSasHandshake(sasHandler, this.randomSource);
    }

    //endregion
}
