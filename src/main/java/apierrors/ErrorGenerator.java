package apierrors;

/**
 * Implementations map unknown errorId values to GENERIC carrying errorMessage.
 */
public interface ErrorGenerator {

    //Create error accessing different fields.
    ApiErrorCode generateError(int errorId, String errorMessage);
}
