package ui;

import android.view.View;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * activity_now_detail: the now's id in the title, its content and the toolbar with the edit button.
 */
public final class FenroLixBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final ContentBinding content;
    public final TextView nowId;
    public final EditToolbarBinding toolbar;

    public FenroLixBinding(
            CoordinatorLayout root,
            ContentBinding content,
            TextView nowId,
            EditToolbarBinding toolbar) {
        this.root = root;
        this.content = content;
        this.nowId = nowId;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
