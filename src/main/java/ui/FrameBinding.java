/*
 * Minimal view binding whose root is a FrameLayout; getRoot returns that same layout, and no child
 * views are tracked.
 */
package ui;

import android.view.View;
import android.widget.FrameLayout;

public final class FrameBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;

    public FrameBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
