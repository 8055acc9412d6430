package resets;

/**
 * The Bluetooth adapter could not be reset before a key lookup.
 */
public final class ResetException extends Exception {
    public ResetException(String message) {
        super(message);
    }
}
