/*
 * Same contents as NowIdChangeRequest: a mutable nowId string. Neither the constructor nor the
 * setter accepts null, so getNowId always returns a non-null string.
 */
package app.request;

import kotlin.jvm.internal.Intrinsics;

import app.usecase.UseCaseParams;

public final class NowIdRequest extends UseCaseParams {

    public final String getNowId() {
        return nowId;
    }

    public final void setNowId(String nowId) {
        Intrinsics.checkNotNullParameter(nowId, "<set-?>");
        this.nowId = nowId;
    }

    public NowIdRequest( String nowId) {
        super();
        Intrinsics.checkNotNullParameter(nowId, "nowId");
        this.nowId = nowId;
    }

    private String nowId;

}
