/*
 * Gives typed access to the views of activity_my_now: the extended create button, the RecyclerView
 * of nows and its SwipeRefreshLayout, under a CoordinatorLayout root. inflate builds the layout
 * and hands its root to bind, which looks each view up by id and either returns a binding or
 * throws naming the first id not found.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calnolix.cornerstone.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * activity_my_now: the list of nows, its swipe refresh and the create button.
 */
public final class ActivityMyNowBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final ExtendedFloatingActionButton createNowButton;
    public final RecyclerView nowList;
    public final SwipeRefreshLayout nowsSwipeLayout;

    public ActivityMyNowBinding(
            CoordinatorLayout root,
            ExtendedFloatingActionButton createNowButton,
            RecyclerView nowList,
            SwipeRefreshLayout nowsSwipeLayout) {
        this.root = root;
        this.createNowButton = createNowButton;
        this.nowList = nowList;
        this.nowsSwipeLayout = nowsSwipeLayout;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root is left detached and gets no layout params from a
     * container.
     */
    public static ActivityMyNowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMyNowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the layout's own root rather than parent; bind and the root
        // cast depend on that.
        View root = inflater.inflate(R.layout.activity_my_now, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks each view up by id; the exception names the first one missing.
     */
    public static ActivityMyNowBinding bind(View root) {
        // Holds the id of the current lookup; after a break it is the id named in the exception.
        int id;
        // Checks run in field order, so if both create_now_button and now_list are missing, only
        // create_now_button is reported.
        missing: {
            id = R.id.create_now_button;
            ExtendedFloatingActionButton createNowButton = ViewBindings.findChildViewById(root, id);
            if (createNowButton == null) {
                break missing;
            }
            id = R.id.now_list;
            RecyclerView nowList = ViewBindings.findChildViewById(root, id);
            if (nowList == null) {
                break missing;
            }
            id = R.id.nows_swipe_layout;
            SwipeRefreshLayout nowsSwipeLayout = ViewBindings.findChildViewById(root, id);
            if (nowsSwipeLayout == null) {
                break missing;
            }
            // The cast requires the layout's root to be a CoordinatorLayout, or ClassCastException
            // is thrown.
            return new ActivityMyNowBinding((CoordinatorLayout) root, createNowButton, nowList, nowsSwipeLayout);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
