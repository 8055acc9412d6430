package app.keychain;

/**
 * The helper a firmware upload is built with (UpdateFirmwareTask, CsrFirmwareFile); its one job,
 * decoding the base64 image, is done inline by its caller.
 */
public final class KeychainHelper {
}
