package app.session.error;

import androidx.activity.p_2;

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
        super(p_2.a("SHS: ", code), cause);
    }
}
