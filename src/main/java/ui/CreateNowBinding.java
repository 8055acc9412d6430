/*
 * Holds the views of the activity_create_now form: a text field for each free-text detail,
 * dropdowns for access type, fault, network, site and work type, separate date and time fields for
 * start and end, a site details button and a progress bar. Most inputs come as a pair of the inner
 * field and the Material TextInputLayout that wraps it. The binding has only a constructor, so its
 * views must be looked up and passed in by whoever builds it.
 */
package ui;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

/**
 * activity_create_now: the form of a new or edited now.
 */
public final class CreateNowBinding implements ViewBinding {
    public final RelativeLayout root;
    /**
     * Dropdowns are AutoCompleteTextViews held inside TextInputLayouts, the usual Material pattern
     * for an exposed dropdown menu.
     */
    public final AutoCompleteTextView accessTypeDropdown;
    /**
     * The TextInputLayout of each pair is where Material shows hints and errors; text is read from
     * the inner field.
     */
    public final TextInputLayout accessTypeSpinnerLayout;
    public final EditText companyField;
    public final TextInputLayout companyFieldLayout;
    /**
     * Unlike the other text inputs, the description field has no TextInputLayout field of its own
     * here.
     */
    public final EditText descriptionField;
    /**
     * Start and end dates and times are four separate fields, each with its own layout.
     */
    public final EditText endDateField;
    public final TextInputLayout endDateFieldLayout;
    public final EditText endTimeField;
    public final TextInputLayout endTimeFieldLayout;
    public final AutoCompleteTextView faultSpinnerDropdown;
    public final TextInputLayout faultSpinnerLayout;
    public final AutoCompleteTextView networkSpinnerDropdown;
    public final TextInputLayout networkSpinnerLayout;
    public final EditText picwField;
    public final TextInputLayout picwFieldLayout;
    public final ProgressBar progressBar;
    /**
     * A RelativeLayout holding the site row, kept apart from siteSpinnerLayout and
     * seeSiteDetailsButton.
     */
    public final RelativeLayout relativeSiteSpinner;
    public final ImageView seeSiteDetailsButton;
    public final AutoCompleteTextView siteSpinnerDropdown;
    public final TextInputLayout siteSpinnerLayout;
    public final EditText startDateField;
    public final TextInputLayout startDateFieldLayout;
    public final EditText startTimeField;
    public final TextInputLayout startTimeFieldLayout;
    public final EditText workOrderField;
    public final TextInputLayout workOrderFieldLayout;
    public final AutoCompleteTextView workSpinnerDropdown;
    public final TextInputLayout workSpinnerLayout;

    /**
     * Takes 29 views in a fixed order; many share a type, so a swapped pair compiles but binds the
     * wrong view.
     */
    public CreateNowBinding(
            RelativeLayout root,
            AutoCompleteTextView accessTypeDropdown,
            TextInputLayout accessTypeSpinnerLayout,
            EditText companyField,
            TextInputLayout companyFieldLayout,
            EditText descriptionField,
            EditText endDateField,
            TextInputLayout endDateFieldLayout,
            EditText endTimeField,
            TextInputLayout endTimeFieldLayout,
            AutoCompleteTextView faultSpinnerDropdown,
            TextInputLayout faultSpinnerLayout,
            AutoCompleteTextView networkSpinnerDropdown,
            TextInputLayout networkSpinnerLayout,
            EditText picwField,
            TextInputLayout picwFieldLayout,
            ProgressBar progressBar,
            RelativeLayout relativeSiteSpinner,
            ImageView seeSiteDetailsButton,
            AutoCompleteTextView siteSpinnerDropdown,
            TextInputLayout siteSpinnerLayout,
            EditText startDateField,
            TextInputLayout startDateFieldLayout,
            EditText startTimeField,
            TextInputLayout startTimeFieldLayout,
            EditText workOrderField,
            TextInputLayout workOrderFieldLayout,
            AutoCompleteTextView workSpinnerDropdown,
            TextInputLayout workSpinnerLayout) {
        this.root = root;
        this.accessTypeDropdown = accessTypeDropdown;
        this.accessTypeSpinnerLayout = accessTypeSpinnerLayout;
        this.companyField = companyField;
        this.companyFieldLayout = companyFieldLayout;
        this.descriptionField = descriptionField;
        this.endDateField = endDateField;
        this.endDateFieldLayout = endDateFieldLayout;
        this.endTimeField = endTimeField;
        this.endTimeFieldLayout = endTimeFieldLayout;
        this.faultSpinnerDropdown = faultSpinnerDropdown;
        this.faultSpinnerLayout = faultSpinnerLayout;
        this.networkSpinnerDropdown = networkSpinnerDropdown;
        this.networkSpinnerLayout = networkSpinnerLayout;
        this.picwField = picwField;
        this.picwFieldLayout = picwFieldLayout;
        this.progressBar = progressBar;
        this.relativeSiteSpinner = relativeSiteSpinner;
        this.seeSiteDetailsButton = seeSiteDetailsButton;
        this.siteSpinnerDropdown = siteSpinnerDropdown;
        this.siteSpinnerLayout = siteSpinnerLayout;
        this.startDateField = startDateField;
        this.startDateFieldLayout = startDateFieldLayout;
        this.startTimeField = startTimeField;
        this.startTimeFieldLayout = startTimeFieldLayout;
        this.workOrderField = workOrderField;
        this.workOrderFieldLayout = workOrderFieldLayout;
        this.workSpinnerDropdown = workSpinnerDropdown;
        this.workSpinnerLayout = workSpinnerLayout;
    }

    /**
     * Returns the RelativeLayout root of the form.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
