/*
 * Gives typed access to activity_work_in_progress: text views for the asset, site name, number and
 * reference, an included toolbar, the list of options and a progress bar, under a RelativeLayout
 * root. inflate builds the layout and passes its root to bind, which looks up each view by id in a
 * fixed order, wraps the toolbar in its own binding, and returns the binding or throws naming the
 * first missing id.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calnolix.cornerstone.R;

/**
 * activity_work_in_progress: the current activity's site and the list of options.
 */
public final class ActivityWorkInProgressBinding implements ViewBinding {
    public final RelativeLayout root;
    public final TextView assetNumber;
    public final TextView siteName;
    public final TextView siteNumber;
    public final TextView siteRef;
    /**
     * A nested binding of the included toolbar rather than a plain view; bind builds it from the
     * view found by toolbar_layout.
     */
    public final ToolbarBinding toolbarLayout;
    public final RecyclerView wipOptionsList;
    public final ProgressBar wipProgressBar;

    public ActivityWorkInProgressBinding(
            RelativeLayout root,
            TextView assetNumber,
            TextView siteName,
            TextView siteNumber,
            TextView siteRef,
            ToolbarBinding toolbarLayout,
            RecyclerView wipOptionsList,
            ProgressBar wipProgressBar) {
        this.root = root;
        this.assetNumber = assetNumber;
        this.siteName = siteName;
        this.siteNumber = siteNumber;
        this.siteRef = siteRef;
        this.toolbarLayout = toolbarLayout;
        this.wipOptionsList = wipOptionsList;
        this.wipProgressBar = wipProgressBar;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates with no parent; the root stays detached and gets no container layout params.
     */
    public static ActivityWorkInProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWorkInProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the returned view is the layout root, not parent;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_work_in_progress, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks each view up by id; the exception names the first one missing.
     */
    public static ActivityWorkInProgressBinding bind(View root) {
        // Tracks which id is being looked up, so the exception after a break names the view that
        // was missing.
        int id;
        missing: {
            // Lookups run top to bottom and the first null breaks out, so only the earliest
            // missing id is ever reported.
            id = R.id.asset_number;
            TextView assetNumber = ViewBindings.findChildViewById(root, id);
            if (assetNumber == null) {
                break missing;
            }
            id = R.id.site_name;
            TextView siteName = ViewBindings.findChildViewById(root, id);
            if (siteName == null) {
                break missing;
            }
            id = R.id.site_number;
            TextView siteNumber = ViewBindings.findChildViewById(root, id);
            if (siteNumber == null) {
                break missing;
            }
            id = R.id.site_ref;
            TextView siteRef = ViewBindings.findChildViewById(root, id);
            if (siteRef == null) {
                break missing;
            }
            id = R.id.toolbar_layout;
            // The include is found as a plain View first, so a missing toolbar is reported through
            // the same missing block as the other views.
            View toolbarLayoutView = ViewBindings.findChildViewById(root, id);
            if (toolbarLayoutView == null) {
                break missing;
            }
            // Only nulls found in this method break to the missing block; whatever
            // ToolbarBinding.bind does with its own inner views is not routed through it.
            ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayoutView);
            id = R.id.wip_options_list;
            RecyclerView wipOptionsList = ViewBindings.findChildViewById(root, id);
            if (wipOptionsList == null) {
                break missing;
            }
            id = R.id.wip_progress_bar;
            ProgressBar wipProgressBar = ViewBindings.findChildViewById(root, id);
            if (wipProgressBar == null) {
                break missing;
            }
            // The root must be a RelativeLayout for this cast to succeed; otherwise
            // ClassCastException is thrown.
            return new ActivityWorkInProgressBinding((RelativeLayout) root, assetNumber, siteName, siteNumber, siteRef, toolbarLayout, wipOptionsList, wipProgressBar);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
