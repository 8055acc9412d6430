/*
 * Holds the views of activity_lock_operation: an access point label, text and select button, two
 * lock id inputs each with a scan button, a RadioGroup choosing how the lock is identified, a
 * confirm button and a progress bar. The views are found elsewhere and handed to the single
 * constructor.
 */
package ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

/**
 * activity_lock_operation: built by LockOperationActivity.createViewBinding, which looks the views up.
 */
public final class LockOperationBinding implements ViewBinding {
    public final RelativeLayout root;
    public final TextView accessPointText;
    public final TextView accessPointLabel;
    public final Button confirmButton;
    /**
     * A RelativeLayout nested inside the root, separate from it, which holds part of the screen.
     */
    public final RelativeLayout contentLayout;
    /**
     * The second lock id has its own field, layout and scan button, mirroring the first.
     */
    public final EditText lockId2Field;
    public final TextInputLayout lockId2FieldLayout;
    public final Button lockId2ScanButton;
    public final EditText lockIdField;
    public final TextInputLayout lockIdFieldLayout;
    public final Button lockIdScanButton;
    /**
     * A RadioGroup holding the choice of lock identification mode.
     */
    public final RadioGroup lockIdentificationMode;
    public final ProgressBar progressBar;
    public final Button selectAccessPointButton;

    /**
     * Many parameters share a type (Button, EditText, TextView), so arguments must follow the
     * field order or views are swapped silently.
     */
    public LockOperationBinding(
            RelativeLayout root,
            TextView accessPointText,
            TextView accessPointLabel,
            Button confirmButton,
            RelativeLayout contentLayout,
            EditText lockId2Field,
            TextInputLayout lockId2FieldLayout,
            Button lockId2ScanButton,
            EditText lockIdField,
            TextInputLayout lockIdFieldLayout,
            Button lockIdScanButton,
            RadioGroup lockIdentificationMode,
            ProgressBar progressBar,
            Button selectAccessPointButton) {
        this.root = root;
        this.accessPointText = accessPointText;
        this.accessPointLabel = accessPointLabel;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.lockId2Field = lockId2Field;
        this.lockId2FieldLayout = lockId2FieldLayout;
        this.lockId2ScanButton = lockId2ScanButton;
        this.lockIdField = lockIdField;
        this.lockIdFieldLayout = lockIdFieldLayout;
        this.lockIdScanButton = lockIdScanButton;
        this.lockIdentificationMode = lockIdentificationMode;
        this.progressBar = progressBar;
        this.selectAccessPointButton = selectAccessPointButton;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
