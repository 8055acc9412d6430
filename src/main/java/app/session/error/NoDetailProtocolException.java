/*
 * Protocol error without detail, built through the parent's code constructor with code 0.
 */
package app.session.error;

public final class NoDetailProtocolException extends ProtocolException2 {

    public NoDetailProtocolException() {
        super(0);
    }
}
