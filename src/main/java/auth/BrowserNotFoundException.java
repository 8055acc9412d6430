package auth;

/**
 * Thrown when no suitable browser could be selected.
 */
public final class BrowserNotFoundException extends Exception {
    /**
     * No message or cause; the type alone says that no browser was found.
     */
    public BrowserNotFoundException() {
        super();
    }
}
