/*
 * One click listener class serving several screens, where kind picks the action: kind 0 opens the
 * create screen from an AlbeRexActivity, kind 1 has a RegistrationRequestStatusActivity handle its
 * current request, and any other kind throws IllegalStateException.
 */
package app.alberex.ui;

import android.content.Intent;
import android.view.View;

import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;
import com.calnolix.cornerstone.ui.my_now.AlbeRexActivity;
import com.calnolix.cornerstone.ui.registration_request_status.RegistrationRequestStatusActivity;

public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * target must be an instance of the class that kind expects, or onClick fails with a
     * ClassCastException.
     */
    public ClickRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: //AlbeRexActivity: open the create screen
                AlbeRexActivity act = (AlbeRexActivity) target;
                act.startActivity(new Intent(act, CreateNowActivity.class));
                break;

            case 1: //RegistrationRequestStatusActivity
                RegistrationRequestStatusActivity activity = (RegistrationRequestStatusActivity) target;
                // request is read when the click happens, so the value handled is whatever the
                // activity holds at that moment.
                activity.handleRequest(activity.request);
                break;

            default: // the time picker's own minute-label branch: the library handles it itself
                throw new IllegalStateException("ClickRouter kind " + kind);
        }
    }
}
