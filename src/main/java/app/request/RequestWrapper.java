/*
 * Immutable holder of one non-null OperationRequest. It is the layer between RequestDataWrapper
 * and the operation request itself.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;


public final class RequestWrapper {

    public final OperationRequest getRequest() {
        return request;
    }

    public RequestWrapper(OperationRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        this.request = request;
    }

    private final OperationRequest request;
}
