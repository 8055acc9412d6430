/*
 * Shows a yes/no confirmation dialog when its view is clicked, with the message filled from the
 * activity's loaded details. The message is the cancel_now_text template formatted with the site's
 * getSiteRef2 value. The yes handler calls cancelNow on the activity's view model with the id of
 * activity.now. The activity's nowDetails must be set before any click, otherwise the click throws
 * instead of showing the dialog.
 */
package app.fenrolix;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;


import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.now_detail.FenroLixActivity;

import android.content.DialogInterface;
import com.calnolix.cornerstone.ui.now_detail.FenroLixViewModel;

import app.util.DialogUtils;

import java.util.Arrays;

import app.model2.Site;

public final class CancelNowClickListener implements View.OnClickListener {
   public final FenroLixActivity activity;

   public CancelNowClickListener(FenroLixActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      FenroLixActivity activity = this.activity;
      int defaultIntValue = FenroLixActivity.defaultIntValue;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      String template = activity.getString(R.string.cancel_now_text);
      Intrinsics.checkNotNullExpressionValue(template, "getString(R.string.cancel_now_text)");
      // Single-slot argument array for the template's one placeholder, filled only after
      // nowDetails is known to be non-null.
      Object[] args = new Object[]{null};
      Site site = activity.nowDetails;
      if (site != null) {
         args[0] = site.getSiteRef2();
         String text = String.format(template, Arrays.copyOf(args, args.length));
         Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
         String ok = activity.getString(R.string.yes);
         // Yes cancels the now through the view model.
         DialogInterface.OnClickListener listener = (dialog, which) ->
               ((FenroLixViewModel) activity.viewModel.getValue()).cancelNow(activity.now.getId());
         String cancel = activity.getString(R.string.no);
         Intrinsics.checkNotNullExpressionValue(ok, "getString(R.string.yes)");
         Intrinsics.checkNotNullExpressionValue(cancel, "getString(R.string.no)");
         // The trailing null is passed for the second listener, so no handler from this class runs
         // when no is chosen.
         DialogUtils.showDialog(activity, text, ok, cancel, listener, null);
      } else {
         // When nowDetails is unset, throws the Kotlin uninitialized-property exception naming
         // "site", and no dialog appears.
         Intrinsics.throwUninitializedPropertyAccessException("site");
         throw null;
      }
   }
}
