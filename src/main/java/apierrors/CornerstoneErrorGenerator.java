/*
 * Maps a numeric error id onto the matching ApiErrorCode by comparing it with each listed code's
 * getId value in turn, starting from GENERIC as the fallback. The first equal id wins, and that
 * code is returned without the message text. An id that matches none of the eleven listed codes
 * returns GENERIC, with the supplied text stored through setApiMessage.
 */
package apierrors;

/**
* Create and customize errors to the top level API.
*/
public final class CornerstoneErrorGenerator implements ErrorGenerator {

    @Override
    public ApiErrorCode generateError(int errorId, String str) {
        ApiErrorCode apiError;
        apiError = ApiErrorCode.GENERIC;
        // If two listed codes shared an id, the earlier branch would win. For example, an id equal
        // to PIN_NOT_VALID's id returns PIN_NOT_VALID and ignores str.
        if (errorId == ApiErrorCode.USER_NOT_FOUND.getId()) {
            apiError = ApiErrorCode.USER_NOT_FOUND;
        } else if (errorId == ApiErrorCode.SITE_NOT_FOUND.getId()) {
            apiError = ApiErrorCode.SITE_NOT_FOUND;
        } else if (errorId == ApiErrorCode.USER_IS_ALREADY_BOOKED_ON.getId()) {
            apiError = ApiErrorCode.USER_IS_ALREADY_BOOKED_ON;
        } else if (errorId == ApiErrorCode.USER_IS_NOT_BOOKED_ON.getId()) {
            apiError = ApiErrorCode.USER_IS_NOT_BOOKED_ON;
        } else if (errorId == ApiErrorCode.ACCESS_POINT_ALREADY_EXISTS.getId()) {
            apiError = ApiErrorCode.ACCESS_POINT_ALREADY_EXISTS;
        } else if (errorId == ApiErrorCode.PIN_NOT_VALID.getId()) {
            apiError = ApiErrorCode.PIN_NOT_VALID;
        } else if (errorId == ApiErrorCode.PIN_HAS_EXPIRED.getId()) {
            apiError = ApiErrorCode.PIN_HAS_EXPIRED;
        } else if (errorId == ApiErrorCode.NO_PHONE_NUMBER.getId()) {
            apiError = ApiErrorCode.NO_PHONE_NUMBER;
        } else if (errorId == ApiErrorCode.TWO_PASSWORDS_GENERATION.getId()) {
            apiError = ApiErrorCode.TWO_PASSWORDS_GENERATION;
        } else if (errorId == ApiErrorCode.MAXIMUM_OF_PASSWORDS_GENERATED.getId()) {
            apiError = ApiErrorCode.MAXIMUM_OF_PASSWORDS_GENERATED;
        } else if (errorId == ApiErrorCode.OTP_GENERIC_ERROR.getId()) {
            apiError = ApiErrorCode.OTP_GENERIC_ERROR;
        } else {
            // Only the generic error carries the API's own message.
            apiError.setApiMessage(str);
        }
        return apiError;
    }
}
