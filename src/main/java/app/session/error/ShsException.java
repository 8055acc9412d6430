package app.session.error;


/**
 * Session exception whose message carries an SHS code; the description
 * argument is not used.
 * 
 * @param code The error code.
 * @param cause The underlying cause of the error.
 */
public class ShsException extends SessionException {

    public ShsException(int code, String shsInfo, Exception cause) {
        // Only the prefix and the code form the message. The cause is passed on, but shsInfo is
        // not.
        super("SHS: " + code, cause);
    }
}
