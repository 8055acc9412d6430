/*
 * A status exception whose constructor always sets the message "stream is empty".
 */
package errors2;

public final class EmptyStreamException extends StatusException {
    public EmptyStreamException() {
        super("stream is empty");
    }
}
