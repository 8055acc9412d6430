/*
 * Holds the views of activity_site_detail: the site reference TextView, the nested content and
 * toolbar bindings, under a CoordinatorLayout root.
 */
package ui;

import android.view.View;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * activity_site_detail: the site reference in the title, the content and the toolbar.
 */
public final class ActivitySiteDetailBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final SiteDetailContentBinding content;
    public final TextView siteRef;
    public final EditToolbarBinding toolbar;

    /**
     * No inflate or bind exists here, so whoever builds the binding must look up the views and
     * pass them in.
     */
    public ActivitySiteDetailBinding(
            CoordinatorLayout root,
            SiteDetailContentBinding content,
            TextView siteRef,
            EditToolbarBinding toolbar) {
        this.root = root;
        this.content = content;
        this.siteRef = siteRef;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
