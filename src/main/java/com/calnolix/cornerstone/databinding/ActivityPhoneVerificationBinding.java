/*
 * Inflates the phone verification layout and looks up its code field, two buttons and progress bar
 * by id, once, in the constructor. getRoot returns the LinearLayout root.
 */
package com.calnolix.cornerstone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.calnolix.cornerstone.R;

/**
 * View binding of activity_phone_verification.
 */
public final class ActivityPhoneVerificationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText phoneVerificationField;
    public final Button phoneVerificationButton;
    public final Button resendNewCodeButton;
    public final ProgressBar phoneVerificationProgressBar;

    private ActivityPhoneVerificationBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an id the inflated layout does not contain, so a field
        // would then hold null.
        phoneVerificationField = rootView.findViewById(R.id.phone_verification_field);
        phoneVerificationButton = rootView.findViewById(R.id.phone_verification_button);
        resendNewCodeButton = rootView.findViewById(R.id.resend_new_code_button);
        phoneVerificationProgressBar = rootView.findViewById(R.id.phone_verification_progress_bar);
    }

    public static ActivityPhoneVerificationBinding inflate(LayoutInflater inflater) {
        // The inflated view is not attached to any parent, so the caller must attach it. The cast
        // fails if the layout's root is not a LinearLayout.
        return new ActivityPhoneVerificationBinding(
                (LinearLayout) inflater.inflate(R.layout.activity_phone_verification, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
