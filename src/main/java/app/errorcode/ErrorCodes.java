package app.errorcode;

/**
 * Names of the key validation error codes 1 to 14, in the order DeviceController.reportError maps
 * them; any other code gives "null".
 */
public final class ErrorCodes {
    private static final String[] NAMES = {"GENERIC", "MALFORMED_URL", "CONTEXT_ERROR", "NO_CONNECTION", "UNREACHABLE", "ENROLL_ERROR", "KEY_NOT_FOUND", "KEY_ERROR", "KEY_CONNECTION_FAIL", "KEY_BOOTLOADER_MODE", "BT_OFF", "VALIDATION_NULL_RESULT", "INVALID_INIT_CODE", "DEVICE_ALREADY_INITIALIZED"};

    public static String name(int code) {
        return code >= 1 && code <= NAMES.length ? NAMES[code - 1] : "null";
    }
}
