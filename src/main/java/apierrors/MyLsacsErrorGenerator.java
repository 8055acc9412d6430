package apierrors;

/**
* Create and customize errors to the top level API.
*/
public final class MyLsacsErrorGenerator implements ErrorGenerator {
    /**
     * Unlike the other generators, USER_NOT_FOUND is not listed here, so its id yields GENERIC
     * with str attached.
     */
    @Override
    public ApiErrorCode generateError(int errorId, String str) {
        ApiErrorCode apiError;
        apiError = ApiErrorCode.GENERIC;
        if (errorId == ApiErrorCode.REGISTRATION_REQUEST_NOT_FOUND.getId()) {
            apiError = ApiErrorCode.REGISTRATION_REQUEST_NOT_FOUND;
        } else if (errorId == ApiErrorCode.BOOK_ON_REQUEST_OVERLAPPED.getId()) {
            apiError = ApiErrorCode.BOOK_ON_REQUEST_OVERLAPPED;
            // The overlapped dates that ApiErrorResponse.format() left as the message; the summary
            // screen shows them.
            apiError.setApiMessage(str);
        } else {
            // The generic error carries the API's own message.
            apiError.setApiMessage(str);
        }
        return apiError;
    }
}
