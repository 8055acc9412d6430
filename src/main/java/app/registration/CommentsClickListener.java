package app.registration;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertController;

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

        // The rejection cause must not be null; if it is, this throws and no dialog is shown.
        String message = request.getRejectionCause();
        Intrinsics.checkNotNull(message);

        // Builds and shows an alert dialog whose title is the comments string and whose message is
        // the rejection cause.
        androidx.appcompat.app.b_2.a_2 alertDialogBuilder = new androidx.appcompat.app.b_2.a_2(context);
        AlertController.b_2 params = alertDialogBuilder.a;
        params.k = true;
        params.d = title;
        params.f = message;
        androidx.appcompat.app.b_2 dialog = alertDialogBuilder.a();
        dialog.show();
    }

    public CommentsClickListener(RegistrationRequestStatusActivity activity, RegistrationRequestStatus request) {
        this.activity = activity;
        this.request = request;
    }
}
