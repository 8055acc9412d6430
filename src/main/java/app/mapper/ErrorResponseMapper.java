package app.mapper;

import c2.r_2;

import java.io.IOException;

import pf.a0_2;

import dg.f_2;

import app.branelia.ApiErrorResponse;
import app.branelia.BaseResponse;

import apierrors.ApiErrorCode;
import apierrors.ApiErrorDispatcher;
import apierrors.ErrorStrategy;

/**
 * Turns an error response body into an ApiErrorCode, parsing it first as BaseResponse and then as
 * ApiErrorResponse.
 */
public final class ErrorResponseMapper {
    public ErrorResponseMapper(ApiErrorDispatcher apiErrorGenerator) {
        this.apiErrorGenerator = apiErrorGenerator;
    }

    public final r_2 getObjectMapper() {
        return this.objectMapper;
    }

    public final void setObjectMapper(r_2 objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     * Set after construction by the injector. If it is never set, both parse attempts fail inside
     * their catch blocks and map falls back to GENERIC or SERVICE_DOWN.
     */
    public r_2 objectMapper;
    private final ApiErrorDispatcher apiErrorGenerator;

    /**
     * The status code is consulted only when the parsed body carries no code; otherwise the code
     * and message go to the dispatcher with errorStrategy.
     */
    public final ApiErrorCode map(a0_2 response, int statusCode, ErrorStrategy errorStrategy) {
        f_2 source = response.e();
        String body;
        try {
            body = source.R(qf.h_2.g(source, d.b_2.c(response.d())));
        } catch (Throwable e) {
            // close the source, keeping the read failure as the primary exception
            try {
                throw e;
            } finally {
                androidx.activity.r_2.m(source, e);
            }
        }
        // Reached only after a successful read, so the source is closed exactly once on either
        // path.
        androidx.activity.r_2.m(source, null);
        BaseResponse errorResponse;
        try {
            r_2 objectMapper = this.getObjectMapper();
            objectMapper.b("content", (Object) body);
            c2.i_2 valueType = objectMapper.R.k(BaseResponse.class);
            Object value;
            try {
                value = objectMapper.d(objectMapper.Q.q(body), valueType);
            } catch (s1.l_2 e) {
                throw e;
            } catch (IOException e) {
                throw c2.k_2.g(e);
            }
            errorResponse = (BaseResponse) value;
        } catch (Exception e) {
            errorResponse = new BaseResponse();
        }

        // Both fields being null means the body did not fit BaseResponse, so it is retried as
        // ApiErrorResponse.
        if ((errorResponse.getCode() == null) && (errorResponse.getMessage() == null)) {
            try {
                r_2 objectMapper = this.getObjectMapper();
                objectMapper.b("content", (Object) body);
                c2.i_2 valueType = objectMapper.R.k(ApiErrorResponse.class);
                Object value;
                try {
                    value = objectMapper.d(objectMapper.Q.q(body), valueType);
                } catch (s1.l_2 e) {
                    throw e;
                } catch (IOException e) {
                    throw c2.k_2.g(e);
                }

                // If the parsed value is not a BaseResponse, the cast throws and the empty
                // fallback below is used.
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
            // A missing code in the ApiErrorResponse shape is reported with
            // BOOK_ON_REQUEST_OVERLAPPED's id.
            code = responseCode != null ? responseCode.intValue() : ApiErrorCode.BOOK_ON_REQUEST_OVERLAPPED.getId();
            return generator.generateError(errorStrategy, code, errorResponse.getMessage());
        } else if (errorResponse == null) {
            return ApiErrorCode.GENERIC;
        } else if (errorResponse.getCode() == null) {
            // Without a code, a 404 status maps to SERVICE_DOWN and every other status to GENERIC.
            return statusCode == 404 ? ApiErrorCode.SERVICE_DOWN : ApiErrorCode.GENERIC;
        } else {
            ApiErrorDispatcher generator = this.apiErrorGenerator;
            code = errorResponse.getCode();
            return generator.generateError(errorStrategy, code, errorResponse.getMessage());
        }
    }
}
