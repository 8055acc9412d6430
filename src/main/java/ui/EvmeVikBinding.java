/*
 * Gives typed access to activity_create_access_point: a site text, a dropdown of access point
 * types, a description field, a container, a send button and a progress bar, under a
 * RelativeLayout root. inflate builds the layout and passes its root to bind, which looks up each
 * view by id in a fixed order and either returns a binding or throws naming the first id it could
 * not find.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calnolix.cornerstone.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * activity_create_access_point: the site, the access point type, the description and send.
 */
public final class EvmeVikBinding implements ViewBinding {
    public final RelativeLayout root;
    /**
     * Each input is paired with its TextInputLayout, the wrapper that shows hints and errors in
     * Material forms.
     */
    public final AutoCompleteTextView accessPointTypesSpinnerDropdown;
    public final TextInputLayout accessPointTypesSpinnerLayout;
    /**
     * A LinearLayout grouping part of the form, kept apart from the root.
     */
    public final LinearLayout container;
    public final EditText descriptionField;
    public final TextInputLayout descriptionFieldLayout;
    public final ProgressBar progressBar;
    public final Button sendButton;
    public final TextView site;

    public EvmeVikBinding(
            RelativeLayout root,
            AutoCompleteTextView accessPointTypesSpinnerDropdown,
            TextInputLayout accessPointTypesSpinnerLayout,
            LinearLayout container,
            EditText descriptionField,
            TextInputLayout descriptionFieldLayout,
            ProgressBar progressBar,
            Button sendButton,
            TextView site) {
        this.root = root;
        this.accessPointTypesSpinnerDropdown = accessPointTypesSpinnerDropdown;
        this.accessPointTypesSpinnerLayout = accessPointTypesSpinnerLayout;
        this.container = container;
        this.descriptionField = descriptionField;
        this.descriptionFieldLayout = descriptionFieldLayout;
        this.progressBar = progressBar;
        this.sendButton = sendButton;
        this.site = site;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root has no container layout params and stays detached.
     */
    public static EvmeVikBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching, when asked, happens after inflation and before bind, so bind sees the same root
     * either way.
     */
    public static EvmeVikBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout's own root; with true it would return parent,
        // which bind and the root cast could not use.
        View root = inflater.inflate(R.layout.activity_create_access_point, parent, false);
        // Requires a non-null parent when attachToParent is true, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks each view up by id; the exception names the first one missing.
     */
    public static EvmeVikBinding bind(View root) {
        // Holds the id of the lookup in progress; the error path after a break reads it to build
        // the message.
        int id;
        // Leaving this labeled block by break skips the return and falls into the exception below.
        missing: {
            // Lookups go in field order; if both the dropdown and the description field are
            // missing, only the dropdown's id is reported.
            id = R.id.access_point_types_spinner_dropdown;
            AutoCompleteTextView accessPointTypesSpinnerDropdown = ViewBindings.findChildViewById(root, id);
            if (accessPointTypesSpinnerDropdown == null) {
                break missing;
            }
            id = R.id.access_point_types_spinner_layout;
            TextInputLayout accessPointTypesSpinnerLayout = ViewBindings.findChildViewById(root, id);
            if (accessPointTypesSpinnerLayout == null) {
                break missing;
            }
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(root, id);
            if (container == null) {
                break missing;
            }
            id = R.id.description_field;
            EditText descriptionField = ViewBindings.findChildViewById(root, id);
            if (descriptionField == null) {
                break missing;
            }
            id = R.id.description_field_layout;
            TextInputLayout descriptionFieldLayout = ViewBindings.findChildViewById(root, id);
            if (descriptionFieldLayout == null) {
                break missing;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
            if (progressBar == null) {
                break missing;
            }
            id = R.id.send_button;
            Button sendButton = ViewBindings.findChildViewById(root, id);
            if (sendButton == null) {
                break missing;
            }
            id = R.id.site;
            TextView site = ViewBindings.findChildViewById(root, id);
            if (site == null) {
                break missing;
            }
            // Casts root, so the layout's root must be a RelativeLayout or this throws
            // ClassCastException.
            return new EvmeVikBinding((RelativeLayout) root, accessPointTypesSpinnerDropdown, accessPointTypesSpinnerLayout, container, descriptionField, descriptionFieldLayout, progressBar, sendButton, site);
        }
        // Looks up the resource name of the missing id so the message says which view was absent
        // rather than a bare number.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
