/*
 * Unchecked exception that carries only a message, with no cause.
 */
package app.core.types;

public final class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(String message) {
        super(message);
    }
}
