/*
 * Checked exception carrying a message plus a public, mutable integer code.
 */
package errors3;

public final class CodedException extends Exception {
    public int code;

    public CodedException(String message, int code) {
        super(message);
        this.code = code;
    }
}
