/*
 * Binds a layout whose root is an AppBarLayout and checks that it holds an edit button, icon
 * layout, toolbar, back button, toolbar icon and title. bind looks each child up in turn and
 * throws with the first missing view's resource name. Only the edit button is kept, alongside the
 * root.
 */
package ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.cornerstone.R;

public final class EditToolbarBinding implements ViewBinding {
    public final AppBarLayout rootView;

    public final AppBarLayout appBar;

    public final Button editButton;

    public EditToolbarBinding(
            AppBarLayout rootView,
            AppBarLayout appBar,
            Button editButton) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.editButton = editButton;
    }

    /**
     * Returns the AppBarLayout the binding was built from.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * rootView must be the AppBarLayout itself; any other type throws ClassCastException here,
     * before any lookup.
     */
    public static EditToolbarBinding bind(View rootView) {
        AppBarLayout castView = (AppBarLayout) rootView;

        // Holds the id of the current lookup, so after a break it names the missing view.
        int id;
        // Each child is only checked for presence; apart from the edit button, the views found are
        // not kept.
        missingId: {
            id = R.id.edit_button;
            Button editButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.icon_layout;
            FrameLayout iconLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (iconLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_back_button;
            ImageView toolbarBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackButton == null) {
                break missingId;
            }

            id = R.id.toolbar_icon;
            ImageView toolbarIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarIcon == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // rootView and appBar are the same object.
            return new EditToolbarBinding(castView, castView, editButton);
        }
        // For example, if the toolbar is missing, id is R.id.toolbar and the NullPointerException
        // message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
