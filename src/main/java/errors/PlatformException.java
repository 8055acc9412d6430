package errors;

/**
 * An Atlas call that failed, with the failure's message.
 */
public final class PlatformException extends Exception {
    public PlatformException(String message) {
        super(message);
    }
}
