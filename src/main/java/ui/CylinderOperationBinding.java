/*
 * Holds the icon and text views of one cylinder_operation_list_item row, under a LinearLayout
 * root.
 */
package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * cylinder_operation_list_item: one cylinder operation of the installer's dialog.
 */
public final class CylinderOperationBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView text;

    /**
     * Built from views the caller has already found; there is no inflate or bind here.
     */
    public CylinderOperationBinding(
            LinearLayout root,
            ImageView icon,
            TextView text) {
        this.root = root;
        this.icon = icon;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
