/*
 * Applies the LOCK_INSTALLER mapping. The error id is compared, in order, with the ids of seven
 * ApiErrorCode values, from USER_NOT_FOUND to NO_RECENT_EVENTS_OF_KEY, and the first equal one is
 * returned. Any other id falls back to GENERIC, with str set as its API message.
 */
package apierrors;

/**
* Create and customize errors to the top level API.
*/
public final class LockInstallerErrorGenerator implements ErrorGenerator {

    @Override
    public ApiErrorCode generateError(int errorId, String str) {
        ApiErrorCode apiError;
        apiError = ApiErrorCode.GENERIC;
        // Example: an id equal to CYLINDER_NOT_FOUND's id fails the first two checks and returns
        // CYLINDER_NOT_FOUND; str is not used.
        if (errorId == ApiErrorCode.USER_NOT_FOUND.getId()) {
            apiError = ApiErrorCode.USER_NOT_FOUND;
        } else if (errorId == ApiErrorCode.USER_IS_NOT_INSTALLER.getId()) {
            apiError = ApiErrorCode.USER_IS_NOT_INSTALLER;
        } else if (errorId == ApiErrorCode.CYLINDER_NOT_FOUND.getId()) {
            apiError = ApiErrorCode.CYLINDER_NOT_FOUND;
        } else if (errorId == ApiErrorCode.LOCK_BELONGS_TO_ANOTHER_SYSTEM.getId()) {
            apiError = ApiErrorCode.LOCK_BELONGS_TO_ANOTHER_SYSTEM;
        } else if (errorId == ApiErrorCode.ACCESS_POINT_NOT_FOUND.getId()) {
            apiError = ApiErrorCode.ACCESS_POINT_NOT_FOUND;
        } else if (errorId == ApiErrorCode.KEY_NOT_FOUND_IN_SYSTEM.getId()) {
            apiError = ApiErrorCode.KEY_NOT_FOUND_IN_SYSTEM;
        } else if (errorId == ApiErrorCode.NO_RECENT_EVENTS_OF_KEY.getId()) {
            apiError = ApiErrorCode.NO_RECENT_EVENTS_OF_KEY;
        } else {
            // Only the generic error carries the API's own message.
            apiError.setApiMessage(str);
        }
        return apiError;
    }
}
