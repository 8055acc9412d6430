package keyerrors;

/**
 * A failed key operation with its validation error code (1 to 14, see ErrorCodes).
 */
public final class KeyDeviceException extends Exception {
    public final int keyValidationError;

    public KeyDeviceException(String message, int keyValidationError) {
        super(message);
        this.keyValidationError = keyValidationError;
    }
}
