/*
 * Mode 0 validates the create screen's end date. Other modes disable the detail screen's confirm
 * button and then ask for confirmation in a yes/no dialog. The dialog's message is the
 * confirm_now_text format filled with the site reference of nowDetails.
 */
package app.createnow;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.lock.operation.DialogClickHandler;
import app.model2.Site;
import app.alberex.ui.DialogClickListener;
import app.ui.listeners.BaseViewBindingActivity;
import app.util.DialogUtils;
import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;
import com.calnolix.cornerstone.ui.now_detail.FenroLixActivity;
import ui.FenroLixBinding;

import java.util.Arrays;

/**
 * Shared click handler whose behaviour depends on mode. Mode 0 expects a CreateNowActivity host
 * and any other mode expects a FenroLixActivity host. A host of the wrong type throws
 * ClassCastException on click.
 */
public final class NowActionClickListener implements View.OnClickListener {
    /**
     * Host activity, cast on each click to the type the mode needs.
     */
    public final BaseViewBindingActivity host;
    public final int mode;

    public NowActionClickListener(BaseViewBindingActivity baseViewBindingActivity, int i) {
        this.mode = i;
        this.host = baseViewBindingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CreateNowActivity createNowActivity = (CreateNowActivity) this.host;
                Intrinsics.checkNotNullParameter(createNowActivity, "this$0");
                createNowActivity.validateEndDate();
                return;
            default:
                FenroLixActivity fenroLixActivity = (FenroLixActivity) this.host;
                int i2 = FenroLixActivity.defaultIntValue;
                Intrinsics.checkNotNullParameter(fenroLixActivity, "this$0");
                ((FenroLixBinding) fenroLixActivity.getViewBinding()).content.confirmButton.setEnabled(false);
                String string = fenroLixActivity.getString(R.string.confirm_now_text);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.confirm_now_text)");
                Object[] objArr = new Object[1];
                Site site = fenroLixActivity.nowDetails;
                // An unset nowDetails throws UninitializedPropertyAccessException naming site, so
                // this mode needs nowDetails set before any click. The throw null after it is
                // never reached.
                if (site == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("site");
                    throw null;
                }
                objArr[0] = site.getSiteRef2();
                // The site reference fills the single format argument of confirm_now_text.
                String format = String.format(string, Arrays.copyOf(objArr, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                String string2 = fenroLixActivity.getString(R.string.yes);
                DialogClickHandler dialogClickHandler = new DialogClickHandler(fenroLixActivity, 2);
                String string3 = fenroLixActivity.getString(R.string.no);
                DialogClickListener dialogClickListener = new DialogClickListener(fenroLixActivity, 1);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.yes)");
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.no)");
                // DialogClickHandler in mode 2 answers yes, and DialogClickListener in mode 1
                // answers no.
                DialogUtils.showDialog(fenroLixActivity, format, string2, string3, dialogClickHandler, dialogClickListener);
                return;
        }
    }
}
