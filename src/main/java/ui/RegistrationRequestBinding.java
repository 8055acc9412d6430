/*
 * Binds the views of the registration request screen. inflate builds the layout with no parent and
 * passes its CoordinatorLayout root to the private constructor, which fills each field through
 * find. Lookups run in field order, and the first id with no view ends construction with a
 * NullPointerException naming that id. A binding therefore either holds all sixteen child views or
 * is never created.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.calnolix.cornerstone.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of activity_registration_request.
 */
public final class RegistrationRequestBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final TextView registrationRequestText;
    public final EditText calnolixIdField;
    public final EditText fullNameField;
    public final TextInputLayout fullNameFieldLayout;
    public final EditText phoneField;
    public final TextInputLayout phoneFieldLayout;
    public final EditText validatorEmailField;
    public final TextInputLayout validatorEmailFieldLayout;
    public final AutoCompleteTextView companySpinnerDropdown;
    public final TextInputLayout companySpinnerLayout;
    public final AutoCompleteTextView networkSpinnerDropdown;
    public final TextInputLayout networkSpinnerLayout;
    public final AutoCompleteTextView roleSpinnerDropdown;
    public final TextInputLayout roleSpinnerLayout;
    public final Button sendButton;
    public final ProgressBar progressBar;

    /**
     * Private, so inflate is the only way to get a binding.
     */
    private RegistrationRequestBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        registrationRequestText = find(rootView, R.id.registration_request_text);
        calnolixIdField = find(rootView, R.id.calnolix_id_field);
        fullNameField = find(rootView, R.id.full_name_field);
        fullNameFieldLayout = find(rootView, R.id.full_name_field_layout);
        phoneField = find(rootView, R.id.phone_field);
        phoneFieldLayout = find(rootView, R.id.phone_field_layout);
        validatorEmailField = find(rootView, R.id.validator_email_field);
        validatorEmailFieldLayout = find(rootView, R.id.validator_email_field_layout);
        companySpinnerDropdown = find(rootView, R.id.company_spinner_dropdown);
        companySpinnerLayout = find(rootView, R.id.company_spinner_layout);
        networkSpinnerDropdown = find(rootView, R.id.network_spinner_dropdown);
        networkSpinnerLayout = find(rootView, R.id.network_spinner_layout);
        roleSpinnerDropdown = find(rootView, R.id.role_spinner_dropdown);
        roleSpinnerLayout = find(rootView, R.id.role_spinner_layout);
        sendButton = find(rootView, R.id.send_button);
        progressBar = find(rootView, R.id.progress_bar);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName yields the "package:id/name" form, so the message names the exact id
            // that was absent.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }

    public static RegistrationRequestBinding inflate(LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the layout's root are not applied. The
        // cast fails if that root is not a CoordinatorLayout.
        return new RegistrationRequestBinding(
                (CoordinatorLayout) inflater.inflate(R.layout.activity_registration_request, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
