/*
 * Immutable named value whose name must be non-null. Unlike most request types here, it does not
 * extend UseCaseParams.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;


public final class Operation {


    public final String getName() {
        return name;
    }


    public Operation(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    private final String name;
}
