/*
 * Holds the views of activity_edit_user_details: dropdowns for company, network and role, text
 * fields for full name, phone and identifier, a send button and a progress bar, under a
 * CoordinatorLayout root. The views are looked up elsewhere and passed in through the single
 * constructor.
 */
package ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of activity_edit_user_details; EditUserDetailsActivity.createViewBinding looks the
 * views up.
 */
public final class EditUserDetailsBinding implements ViewBinding {
    /**
     * Named rootView here, where the other bindings use root; getRoot returns it.
     */
    public final CoordinatorLayout rootView;

    public final AutoCompleteTextView companySpinnerDropdown;

    /**
     * Each dropdown or text field is paired with its wrapping TextInputLayout, where Material
     * shows hints and errors.
     */
    public final TextInputLayout companySpinnerLayout;

    public final EditText fullNameField;

    public final TextInputLayout fullNameFieldLayout;

    /**
     * The identifier field is the one text input here with no TextInputLayout field.
     */
    public final EditText calnolixIdField;

    public final AutoCompleteTextView networkSpinnerDropdown;

    public final TextInputLayout networkSpinnerLayout;

    public final EditText phoneField;

    public final TextInputLayout phoneFieldLayout;

    public final ProgressBar progressBar;

    public final AutoCompleteTextView roleSpinnerDropdown;

    public final TextInputLayout roleSpinnerLayout;

    public final Button sendButton;

    /**
     * Several parameters share a type (AutoCompleteTextView, TextInputLayout, EditText), so the
     * argument order must match the field order or views end up swapped without a compile error.
     */
    public EditUserDetailsBinding(CoordinatorLayout rootView, AutoCompleteTextView companySpinnerDropdown,
            TextInputLayout companySpinnerLayout, EditText fullNameField, TextInputLayout fullNameFieldLayout,
            EditText calnolixIdField, AutoCompleteTextView networkSpinnerDropdown,
            TextInputLayout networkSpinnerLayout, EditText phoneField, TextInputLayout phoneFieldLayout,
            ProgressBar progressBar, AutoCompleteTextView roleSpinnerDropdown, TextInputLayout roleSpinnerLayout,
            Button sendButton) {
        this.rootView = rootView;
        this.companySpinnerDropdown = companySpinnerDropdown;
        this.companySpinnerLayout = companySpinnerLayout;
        this.fullNameField = fullNameField;
        this.fullNameFieldLayout = fullNameFieldLayout;
        this.calnolixIdField = calnolixIdField;
        this.networkSpinnerDropdown = networkSpinnerDropdown;
        this.networkSpinnerLayout = networkSpinnerLayout;
        this.phoneField = phoneField;
        this.phoneFieldLayout = phoneFieldLayout;
        this.progressBar = progressBar;
        this.roleSpinnerDropdown = roleSpinnerDropdown;
        this.roleSpinnerLayout = roleSpinnerLayout;
        this.sendButton = sendButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
