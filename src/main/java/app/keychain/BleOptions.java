package app.keychain;

/**
 * Options the codecs and the session's dependencies are created with.
 */
public final class BleOptions {
}
