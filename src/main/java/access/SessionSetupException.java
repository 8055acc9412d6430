package access;

/**
 * The base session of a key connection could not be prepared.
 */
public class SessionSetupException extends Exception {
    public SessionSetupException(String message, Throwable cause) {
        super(message, cause);
    }
}
