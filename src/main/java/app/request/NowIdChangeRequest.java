/*
 * Use-case parameter that holds one replaceable nowId string. Both the constructor and setNowId
 * reject null, so getNowId never returns null.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class NowIdChangeRequest extends UseCaseParams {

    public final String getNowId() {
        return nowId;
    }

    public final void setNowId( String nowId) {
        Intrinsics.checkNotNullParameter(nowId, "<set-?>");
        this.nowId = nowId;
    }

    public NowIdChangeRequest(String nowId) {
        super();
        Intrinsics.checkNotNullParameter(nowId, "nowId");
        this.nowId = nowId;
    }

    private String nowId;

}
