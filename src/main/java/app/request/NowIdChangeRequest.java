package app.request;

import app.usecase.UseCaseParams;

/**
 * Mutable holder for a nowId, with the same shape as NowIdRequest.
 */
public final class NowIdChangeRequest extends UseCaseParams {

    public final String getNowId() {
        return nowId;
    }

    public final void setNowId( String nowId) {
        j_2.f("<set-?>", nowId);
        this.nowId = nowId;
    }

    public NowIdChangeRequest(String nowId) {
        super();
        j_2.f("nowId", nowId);
        this.nowId = nowId;
    }

    private String nowId;

}
