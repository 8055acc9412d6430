/*
 * Holds the views of activity_create_now_summary: the operation title, the nested content binding
 * and the toolbar binding, under a CoordinatorLayout root.
 */
package ui;

import android.view.View;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * activity_create_now_summary: the operation title, the content and the toolbar.
 */
public final class CreateNowSummaryBinding implements ViewBinding {
    public final CoordinatorLayout root;
    /**
     * A nested binding, reached through this field rather than looked up again.
     */
    public final CreateNowContentBinding content;
    public final TextView operationTitle;
    public final EditToolbarBinding toolbar;

    /**
     * Only a constructor is given, so the caller must find the views and nested bindings first.
     */
    public CreateNowSummaryBinding(
            CoordinatorLayout root,
            CreateNowContentBinding content,
            TextView operationTitle,
            EditToolbarBinding toolbar) {
        this.root = root;
        this.content = content;
        this.operationTitle = operationTitle;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
