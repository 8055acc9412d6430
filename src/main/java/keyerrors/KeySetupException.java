package keyerrors;

/**
 * A cipher could not be set up over the given keys.
 */
public class KeySetupException extends KeyOperationException {
    public KeySetupException(String message, Throwable cause) {
        super(message, cause);
    }
}
