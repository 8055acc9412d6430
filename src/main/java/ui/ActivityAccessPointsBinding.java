/*
 * Gives typed access to the views of the activity_access_points layout: a RecyclerView of access
 * points and a SwipeRefreshLayout, under a LinearLayout root. Both inflate overloads inflate the
 * layout and pass its root to bind, which looks each view up by id and either returns a binding or
 * throws naming the id it could not find.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calnolix.cornerstone.R;

/**
 * activity_access_points: the access points of a site, with swipe refresh.
 */
public final class ActivityAccessPointsBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView accessPointList;
    public final SwipeRefreshLayout accessPointsSwipeLayout;

    public ActivityAccessPointsBinding(
            LinearLayout root,
            RecyclerView accessPointList,
            SwipeRefreshLayout accessPointsSwipeLayout) {
        this.root = root;
        this.accessPointList = accessPointList;
        this.accessPointsSwipeLayout = accessPointsSwipeLayout;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached.
     */
    public static ActivityAccessPointsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAccessPointsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout's own root, which bind needs; with true
        // the inflater would return parent instead.
        View root = inflater.inflate(R.layout.activity_access_points, parent, false);
        // With attachToParent true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks each view up by id; the exception names the first one missing.
     */
    public static ActivityAccessPointsBinding bind(View root) {
        // Records the id being looked up so that, after a break, the error path can name the
        // missing view.
        int id;
        missing: {
            id = R.id.access_point_list;
            RecyclerView accessPointList = ViewBindings.findChildViewById(root, id);
            if (accessPointList == null) {
                break missing;
            }
            id = R.id.access_points_swipe_layout;
            SwipeRefreshLayout accessPointsSwipeLayout = ViewBindings.findChildViewById(root, id);
            if (accessPointsSwipeLayout == null) {
                break missing;
            }
            // Assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityAccessPointsBinding((LinearLayout) root, accessPointList, accessPointsSwipeLayout);
        }
        // Converts the numeric id to its resource name so the message is readable.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
