/*
 * Holds the four views of one work in progress list row beside its RelativeLayout root. The views
 * are passed in already found, and getRoot returns the row itself.
 */
package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * work_in_progress_list_item: one option of the work in progress screen.
 */
public final class WipItemBinding implements ViewBinding {
    public final RelativeLayout root;
    public final ImageView active;
    public final ImageView icon;
    public final ImageView inactive;
    public final TextView name;

    /**
     * Arguments are positional and three share the ImageView type, so active, icon and inactive
     * must be passed in that order.
     */
    public WipItemBinding(
            RelativeLayout root,
            ImageView active,
            ImageView icon,
            ImageView inactive,
            TextView name) {
        this.root = root;
        this.active = active;
        this.icon = icon;
        this.inactive = inactive;
        this.name = name;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
