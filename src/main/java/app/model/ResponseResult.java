package app.model;

/**
 * The number in an ns:Result element (0 to 3).
 */
public final class ResponseResult {
    public final int value;

    public ResponseResult(String text) {
        this.value = Integer.parseInt(text.trim());
    }
}
