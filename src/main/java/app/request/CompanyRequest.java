/*
 * Immutable use-case parameter that holds a single company string. The constructor rejects null,
 * so getCompany never returns null.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class CompanyRequest extends UseCaseParams {

    public final String getCompany() {
        return company;
    }

    public CompanyRequest(String company) {
        super();
        Intrinsics.checkNotNullParameter(company, "company");
        this.company = company;
    }


    private final String company;
}
