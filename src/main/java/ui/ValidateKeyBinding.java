/*
 * Binds the key validation screen. inflate builds activity_validate_key with no parent and hands
 * the root to bind. bind finds the two buttons, the progress bar and the status text by id, and
 * wraps the included toolbar in its own ToolbarBinding. The first id with no view ends bind with a
 * NullPointerException naming it, so a returned binding holds every view.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.cornerstone.R;

/**
 * activity_validate_key: the key state line, the primary (search, stop) button, the validate button.
 */
public final class ValidateKeyBinding implements ViewBinding {
    public final RelativeLayout root;
    public final Button primaryButton;
    public final ProgressBar progressBar;
    public final TextView statusText;
    /**
     * A nested binding for the toolbar include, not a view; the toolbar's own views are reached
     * through it.
     */
    public final ToolbarBinding toolbarLayout;
    public final Button validateButton;

    public ValidateKeyBinding(
            RelativeLayout root,
            Button primaryButton,
            ProgressBar progressBar,
            TextView statusText,
            ToolbarBinding toolbarLayout,
            Button validateButton) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.progressBar = progressBar;
        this.statusText = statusText;
        this.toolbarLayout = toolbarLayout;
        this.validateButton = validateButton;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static ValidateKeyBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied and nothing is
        // attached.
        return bind(inflater.inflate(R.layout.activity_validate_key, null, false));
    }

    /**
     * Looks each view up by id; the exception names the first one missing.
     */
    public static ValidateKeyBinding bind(View root) {
        // Set before each lookup so that after a break it still holds the id whose view was not
        // found.
        int id;
        missing: {
            id = R.id.primary_button;
            Button primaryButton = ViewBindings.findChildViewById(root, id);
            if (primaryButton == null) {
                break missing;
            }
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
            if (progressBar == null) {
                break missing;
            }
            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(root, id);
            if (statusText == null) {
                break missing;
            }
            id = R.id.toolbar_layout;
            // Only its presence is checked here; the view itself is passed on to
            // ToolbarBinding.bind.
            View toolbarLayout = ViewBindings.findChildViewById(root, id);
            if (toolbarLayout == null) {
                break missing;
            }
            id = R.id.validate_button;
            Button validateButton = ViewBindings.findChildViewById(root, id);
            if (validateButton == null) {
                break missing;
            }
            // root is cast to RelativeLayout, so a layout with another root type fails here with
            // ClassCastException.
            return new ValidateKeyBinding((RelativeLayout) root, primaryButton, progressBar, statusText,
                    ToolbarBinding.bind(toolbarLayout), validateButton);
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
