package keyerrors;

/**
 * A key could not be read, built or used in a cipher operation.
 */
public class KeyOperationException extends Exception {
    public KeyOperationException(String message) {
        super(message);
    }

    public KeyOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
