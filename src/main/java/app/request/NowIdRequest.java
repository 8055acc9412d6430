package app.request;

import app.usecase.UseCaseParams;

/**
 * Mutable holder for one nowId string.
 */
public final class NowIdRequest extends UseCaseParams {

    public final String getNowId() {
        return nowId;
    }

    public final void setNowId(String nowId) {
        // Both the setter and the constructor pass the value to j_2.f before storing it.
        j_2.f("<set-?>", nowId);
        this.nowId = nowId;
    }

    public NowIdRequest( String nowId) {
        super();
        j_2.f("nowId", nowId);
        this.nowId = nowId;
    }

    private String nowId;

}
