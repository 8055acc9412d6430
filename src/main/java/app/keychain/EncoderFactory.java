package app.keychain;

/**
 * Source of the codecs' encoders; CodecBase creates one with no configuration.
 */
public final class EncoderFactory {
    public final Object config;

    public EncoderFactory(Object config) {
        this.config = config;
    }
}
