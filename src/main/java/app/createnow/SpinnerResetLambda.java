package app.createnow;

import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

/**
 * Text-change callback with the same effect as SpinnerSyncLambda: the confirm button follows
 * isFormValid.
 */
public final class SpinnerResetLambda extends ve.k_2 implements ue.l_2 {
    public final CreateNowActivity activity;

    public SpinnerResetLambda(CreateNowActivity createNowActivity) {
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
