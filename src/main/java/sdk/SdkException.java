package sdk;

/**
 * A failure of the SDK's own set-up or calls, with its error code.
 */
public final class SdkException extends Exception {
    public final int code;

    public SdkException(String message, int code) {
        super(message);
        this.code = code;
    }
}
