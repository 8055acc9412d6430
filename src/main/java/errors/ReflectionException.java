package errors;

/** A field of a value class could not be read. */
public final class ReflectionException extends RuntimeException {

    public ReflectionException(String fieldName, Exception cause) {
        super("failed to read field '" + fieldName + "'", cause);
    }
}
