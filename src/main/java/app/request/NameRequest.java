/*
 * Immutable use-case parameter that holds one name string. Construction rejects null, so getName
 * never returns null.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class NameRequest extends UseCaseParams {

    public final String getName() {
        return name;
    }

    public NameRequest(String name) {
        super();
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    private final String name;

}
