package app.createnow;

import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

/**
 * Text-change callback that recomputes the confirm button's state from the whole form on every
 * change.
 */
public final class SpinnerSyncLambda extends ve.k_2 implements ue.l_2 {
    public final CreateNowActivity activity;

    public SpinnerSyncLambda(CreateNowActivity createNowActivity) {
        super(1);
        this.activity = createNowActivity;
    }

    @Override
    public final Object m(Object obj) {
        ve.j_2.f("it", (String) obj);
        CreateNowActivity createNowActivity = this.activity;
        int i = CreateNowActivity.DEFAULT_INDEX;
        createNowActivity.updateConfirmButton(createNowActivity.isFormValid());
        return ke.i_2.a;
    }
}
