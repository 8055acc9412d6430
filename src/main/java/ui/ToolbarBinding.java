/*
 * Checks that an AppBarLayout root holds an icon layout, toolbar, back button, toolbar icon and
 * title, then wraps the root in a binding. bind looks the children up in that order and throws
 * NullPointerException naming the first missing one. None of the children is kept, only the root.
 */
package ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnolix.cornerstone.R;

public final class ToolbarBinding implements ViewBinding {
    public final AppBarLayout rootView;

    /**
     * bind fills this from the same root object as rootView.
     */
    public final AppBarLayout appBar;

    public ToolbarBinding(
            AppBarLayout rootView,
            AppBarLayout appBar) {
        this.rootView = rootView;
        this.appBar = appBar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ToolbarBinding bind(View rootView) {
        // The cast happens first, so a root that is not an AppBarLayout fails with
        // ClassCastException before any lookup.
        AppBarLayout castView = (AppBarLayout) rootView;

        int id;
        // The labelled block gives every failed lookup one shared exit to the throw below.
        missingId: {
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

            return new ToolbarBinding(castView, castView);
        }
        // For example, with toolbar_back_button absent, id still holds that id when the block is
        // left, so the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
