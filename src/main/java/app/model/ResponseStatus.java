package app.model;

/**
 * The number in an ns:Status element.
 */
public final class ResponseStatus {
    public final int value;

    public ResponseStatus(String text) {
        this.value = Integer.parseInt(text.trim());
    }
}
