/*
 * Session exception for protocol errors, built from an ErrorDetail, with no arguments, or from an
 * int code.
 */
package app.session.error;

import app.auth.ErrorDetail;

public class ProtocolException2 extends SessionException {

    public ProtocolException2(ErrorDetail detail) {
        super(detail);
    }

    public ProtocolException2() {
        super();
    }

    public ProtocolException2(int code) {
        super(0);
    }
}
