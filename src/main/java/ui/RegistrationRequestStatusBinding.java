/*
 * Binds the registration request status screen. inflate builds the layout with no parent, and the
 * private constructor looks up the seven child views of its CoordinatorLayout root.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.calnolix.cornerstone.R;

/**
 * View binding of activity_registration_request_status.
 */
public final class RegistrationRequestStatusBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final TextView calnolixIdText;
    public final TextView requestStatusText;
    public final TextView submittedDateText;
    public final Button commentsButton;
    public final Button editButton;
    public final Button newRequestButton;
    public final ProgressBar progressBar;

    /**
     * Private, so a binding is only made through inflate.
     */
    private RegistrationRequestStatusBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        // Plain findViewById gives null for an id the layout lacks, and that null is stored as is
        // in the field; no exception is raised here.
        calnolixIdText = rootView.findViewById(R.id.calnolix_id_text);
        requestStatusText = rootView.findViewById(R.id.request_status_text);
        submittedDateText = rootView.findViewById(R.id.submitted_date_text);
        commentsButton = rootView.findViewById(R.id.comments_button);
        editButton = rootView.findViewById(R.id.edit_button);
        newRequestButton = rootView.findViewById(R.id.new_request_button);
        progressBar = rootView.findViewById(R.id.progress_bar);
    }

    public static RegistrationRequestStatusBinding inflate(LayoutInflater inflater) {
        // The cast assumes the layout's root is a CoordinatorLayout. With no parent, that root's
        // layout_ attributes are not applied.
        return new RegistrationRequestStatusBinding(
                (CoordinatorLayout) inflater.inflate(R.layout.activity_registration_request_status, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
