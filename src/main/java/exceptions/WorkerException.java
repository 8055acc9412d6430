package exceptions;

/**
 * A scan worker that could not start or stop, with the cause's message.
 */
public final class WorkerException extends Exception {
    public WorkerException(String message) {
        super(message);
    }
}
