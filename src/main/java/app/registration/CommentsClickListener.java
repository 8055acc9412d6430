/*
 * Click handler that shows a registration request's rejection cause in a cancelable dialog titled
 * with the comments string. The activity serves as the dialog's context.
 */
package app.registration;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calnolix.cornerstone.R;
import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusActivity;

import app.model2.RegistrationRequestStatus;

public final class CommentsClickListener implements View.OnClickListener {
    public final RegistrationRequestStatusActivity activity;
    public final RegistrationRequestStatus request;

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        RegistrationRequestStatus request = this.request;
        Intrinsics.checkNotNullParameter(context, "this$0");
        Intrinsics.checkNotNullParameter(request, "$request");

        String title = context.getString(R.string.comments);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.comments)");

        // checkNotNull throws on a request without a rejection cause, so the click fails rather
        // than showing an empty dialog.
        String message = request.getRejectionCause();
        Intrinsics.checkNotNull(message);

        // The dialog is not kept anywhere; being cancelable lets a back press close it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle(title)
                .setMessage(message)
                .create();
        dialog.show();
    }

    public CommentsClickListener(RegistrationRequestStatusActivity activity, RegistrationRequestStatus request) {
        this.activity = activity;
        this.request = request;
    }
}
