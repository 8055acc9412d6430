package firmware;

/**
 * Names of the firmware update error codes that the update tasks throw; any other code gives
 * "null".
 */
public final class FirmwareErrors {
    private static final String[] NAMES = {"GENERIC", "CONNECTION_FAIL", "FILE_ERROR", "SAME_VERSION", "COMMAND_FAIL", "UPLOAD_FAIL"};

    public static String nameOf(int code) {
        return code >= 1 && code <= NAMES.length ? NAMES[code - 1] : "null";
    }
}
