package keychain;

/**
 * The SDK context KeyDeviceController is built with (BleOptions.createValidator); the controller
 * keeps it and reads nothing from it.
 */
public final class KeychainContext {
}
