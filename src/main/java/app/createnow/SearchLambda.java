package app.createnow;

import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

/**
 * Text-change callback. The text is not used; each change re-validates the access type.
 */
public final class SearchLambda extends ve.k_2 implements ue.l_2 {
    public final CreateNowActivity activity;

    public SearchLambda(CreateNowActivity createNowActivity) {
        super(1);
        this.activity = createNowActivity;
    }

    @Override
    public final Object m(Object obj) {
        ve.j_2.f("it", (String) obj);
        CreateNowActivity createNowActivity = this.activity;
        int i = CreateNowActivity.DEFAULT_INDEX;
        createNowActivity.validateAccessType();
        return ke.i_2.a;
    }
}
