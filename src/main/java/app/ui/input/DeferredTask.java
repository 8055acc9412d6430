/*
 * Runs one of three deferred actions chosen by kind. Kind 0 copies whether the dropdown popup is
 * showing into the end icon's checked state and the dismissed flag; kind 1 calls k() on its
 * target; any other kind resolves an enabled flag from the FirebaseMessaging state and calls d()
 * only when that flag is true.
 */
package app.ui.input;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Runnable shared by several callers; {@code kind} selects the behaviour for {@code target}.
 */
public final class DeferredTask implements Runnable {

    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                {
                    DropdownMenuEndIconDelegate dropdown = (DropdownMenuEndIconDelegate) target;
                    boolean showing = dropdown.autoCompleteTextView.isPopupShowing();
                    dropdown.setEndIconChecked(showing);
                    dropdown.isDropdownDismissed = showing;
                    return;
                }
            case 1:
                ((com.google.android.material.timepicker.d_2) target).k();
                return;
            default:
                {
                    FirebaseMessaging messaging = (FirebaseMessaging) target;
                    FirebaseMessaging.a_2 state = messaging.g;
                    boolean enabled;
                    // The lock on state covers state.a() and the reads that decide the flag, and
                    // is released before d() runs.
                    synchronized (state) {
                        state.a();
                        Boolean explicitSetting = state.c;
                        // Without an explicit setting, fall back to the app's default
                        enabled = explicitSetting != null
                                ? explicitSetting.booleanValue()
                                : state.this$0.a.f();
                    }
                    if (enabled) {
                        messaging.d();
                    }
                    return;
                }
        }
    }
}
