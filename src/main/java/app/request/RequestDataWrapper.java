/*
 * Use-case parameter that wraps a RequestWrapper, which in turn holds an OperationRequest.
 * AccessPointDataRequest nests this type, so the chain has four levels.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class RequestDataWrapper extends UseCaseParams {

    public final RequestWrapper getData() {
        return data;
    }

    public RequestDataWrapper(RequestWrapper data) {
        super();
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    private final RequestWrapper data;

}
