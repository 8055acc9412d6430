/*
 * Turns the body of a failed HTTP call into an ApiErrorCode. The body is parsed as BaseResponse
 * and then, if that yields neither code nor message, as ApiErrorResponse. The result either goes
 * to the ApiErrorDispatcher with the caller's ErrorStrategy or falls back to a fixed code. The
 * ObjectMapper is set after construction, so setObjectMapper or the injector must run before map.
 */
package app.mapper;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okhttp3.ResponseBody;


import app.branelia.ApiErrorResponse;
import app.branelia.BaseResponse;

import apierrors.ApiErrorCode;
import apierrors.ApiErrorDispatcher;
import apierrors.ErrorStrategy;

public final class ErrorResponseMapper {
    public ErrorResponseMapper(ApiErrorDispatcher apiErrorGenerator) {
        this.apiErrorGenerator = apiErrorGenerator;
    }

    public final ObjectMapper getObjectMapper() {
        return this.objectMapper;
    }

    public final void setObjectMapper(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public ObjectMapper objectMapper;
    private final ApiErrorDispatcher apiErrorGenerator;

    public final ApiErrorCode map(ResponseBody response, int statusCode, ErrorStrategy errorStrategy) {
        String body;
        try {
            // ResponseBody.string() consumes the body, so the text is read once here and reused by
            // both parse attempts.
            body = response.string();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        BaseResponse errorResponse;
        try {
            errorResponse = this.getObjectMapper().readValue(body, BaseResponse.class);
        } catch (Exception e) {
            // Any parse failure, malformed JSON included, yields an empty BaseResponse instead of
            // an exception.
            errorResponse = new BaseResponse();
        }

        // Neither field set means the first parse did not fit the body, so it is read again as
        // ApiErrorResponse.
        if ((errorResponse.getCode() == null) && (errorResponse.getMessage() == null)) {
            try {
                Object value = this.getObjectMapper().readValue(body, ApiErrorResponse.class);

                errorResponse = (BaseResponse) value;
            } catch (Exception e) {
                errorResponse = new BaseResponse();
            }
        }

        int code;
        if (errorResponse instanceof ApiErrorResponse) {
            ((ApiErrorResponse) errorResponse).format();
            ApiErrorDispatcher generator = this.apiErrorGenerator;
            Integer responseCode = errorResponse.getCode();
            // A missing code here falls back to the id of BOOK_ON_REQUEST_OVERLAPPED, not to
            // GENERIC.
            code = responseCode != null ? responseCode.intValue() : ApiErrorCode.BOOK_ON_REQUEST_OVERLAPPED.getId();
            return generator.generateError(errorStrategy, code, errorResponse.getMessage());
        } else if (errorResponse == null) {
            return ApiErrorCode.GENERIC;
        } else if (errorResponse.getCode() == null) {
            // No code from either parse: status 404 gives SERVICE_DOWN and any other status gives
            // GENERIC. For example, an empty body with status 500 fails both parses and returns
            // GENERIC.
            return statusCode == 404 ? ApiErrorCode.SERVICE_DOWN : ApiErrorCode.GENERIC;
        } else {
            ApiErrorDispatcher generator = this.apiErrorGenerator;
            code = errorResponse.getCode();
            return generator.generateError(errorStrategy, code, errorResponse.getMessage());
        }
    }
}
