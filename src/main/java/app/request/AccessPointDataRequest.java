/*
 * Use-case parameter that pairs an integer id with a RequestDataWrapper payload. Both are fixed at
 * construction.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class AccessPointDataRequest extends UseCaseParams {

    public final RequestDataWrapper getData() {
        return data;
    }

    public final int getId() {
        return id;
    }

    public AccessPointDataRequest( int id, RequestDataWrapper data) {
        super();
        // A null data argument is rejected before any field is set. The id is a primitive and
        // needs no check.
        Intrinsics.checkNotNullParameter(data, "data");
        this.id = id;
        this.data = data;
    }

    private final int id;

    private final RequestDataWrapper data;

}
