/*
 * Immutable triple of a name, an Operation and a list of RequestParam entries, all required to be
 * non-null. RequestWrapper holds one of these as its request.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OperationRequest {

    public final String getName() {
        return name;
    }


    public final Operation getOperation() {
        return operation;
    }


    public final List<RequestParam> getRequestParams() {
        return requestParams;
    }


    public OperationRequest(String name, Operation operation, List<RequestParam> requestParams) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(operation, "operation");
        Intrinsics.checkNotNullParameter(requestParams, "requestParams");
        this.name = name;
        this.operation = operation;
        // The list reference is stored as given, with no copy, so later changes to that same list
        // are visible through getRequestParams.
        this.requestParams = requestParams;
    }

    private final String name;
    private final Operation operation;
    private final List<RequestParam> requestParams;

}
