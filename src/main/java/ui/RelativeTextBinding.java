/*
 * View binding holding a RelativeLayout root and one TextView, both supplied by the caller;
 * getRoot returns the RelativeLayout.
 */
package ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class RelativeTextBinding implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout root;

    public final TextView text;

    public RelativeTextBinding(
            RelativeLayout root,
            TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
