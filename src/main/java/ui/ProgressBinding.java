/*
 * View binding for a FrameLayout root holding a ProgressBar. Both references come from the caller,
 * and getRoot returns the frame, not the bar.
 */
package ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class ProgressBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout root;

    public final ProgressBar progress;

    public ProgressBinding(
            FrameLayout root,
            ProgressBar progress) {
        this.root = root;
        this.progress = progress;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
