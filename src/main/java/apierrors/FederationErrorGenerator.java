/*
 * Translates the error number passed for the FEDERATION strategy: USER_NOT_FOUND, KEY_NOT_FOUND,
 * KEY_ALREADY_ASSIGNED_TO_ANOTHER_USER or CREDENTIAL_COULDNT_BE_UPLOAD_TO_ATLAS when the number
 * equals that code's id, checked in that order; otherwise GENERIC carrying str.
 */
package apierrors;

/**
* Create and customize errors to the top level API.
*/
public final class FederationErrorGenerator implements ErrorGenerator {

    @Override
    public ApiErrorCode generateError(int errorCode, String str) {
        ApiErrorCode apiError;
        apiError = ApiErrorCode.GENERIC;
        // str is dropped on every matched branch.
        if (errorCode == ApiErrorCode.USER_NOT_FOUND.getId()) {
            apiError = ApiErrorCode.USER_NOT_FOUND;
        } else if (errorCode == ApiErrorCode.KEY_NOT_FOUND.getId()) {
            apiError = ApiErrorCode.KEY_NOT_FOUND;
        } else if (errorCode == ApiErrorCode.KEY_ALREADY_ASSIGNED_TO_ANOTHER_USER.getId()) {
            apiError = ApiErrorCode.KEY_ALREADY_ASSIGNED_TO_ANOTHER_USER;
        } else if (errorCode == ApiErrorCode.CREDENTIAL_COULDNT_BE_UPLOAD_TO_ATLAS.getId()) {
            apiError = ApiErrorCode.CREDENTIAL_COULDNT_BE_UPLOAD_TO_ATLAS;
        } else {
            // Only the generic error carries the API's own message.
            apiError.setApiMessage(str);
        }
        return apiError;
    }
}
