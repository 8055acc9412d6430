package keyerrors;

/**
 * A key provider does not hold the asked key, or holds an invalid one.
 */
public class KeyAccessException extends KeyOperationException {
    public KeyAccessException(String message) {
        super(message);
    }

    public KeyAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
