/*
 * Holds the views of one now_list_item row so that code filling the row needs no repeated lookups.
 * Either inflate overload inflates the layout and hands its root to bind. bind finds the ten child
 * views by id and builds the binding. The constructor can also be called directly with views
 * already at hand. Every reference is final, so one binding stays tied to one inflated row for its
 * whole life.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calnolix.cornerstone.R;

/**
 * now_list_item: one now in the list of nows.
 */
public final class NowListItemBinding implements ViewBinding {
    /**
     * The layout's root; bind casts the view it is given to LinearLayout, so a root of any other
     * type fails there with ClassCastException.
     */
    public final LinearLayout root;
    public final TextView assetNumber;
    public final ImageView asbestosWarning;
    public final TextView endDate;
    public final TextView nowId;
    public final TextView oob;
    public final TextView siteName;
    public final TextView sitePostCode;
    public final TextView siteRef;
    public final TextView startDate;
    public final TextView status;

    public NowListItemBinding(
            LinearLayout root,
            TextView assetNumber,
            ImageView asbestosWarning,
            TextView endDate,
            TextView nowId,
            TextView oob,
            TextView siteName,
            TextView sitePostCode,
            TextView siteRef,
            TextView startDate,
            TextView status) {
        this.root = root;
        this.assetNumber = assetNumber;
        this.asbestosWarning = asbestosWarning;
        this.endDate = endDate;
        this.nowId = nowId;
        this.oob = oob;
        this.siteName = siteName;
        this.sitePostCode = sitePostCode;
        this.siteRef = siteRef;
        this.startDate = startDate;
        this.status = status;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static NowListItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is attached to
        // nothing.
        return inflate(inflater, null, false);
    }

    public static NowListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A parent, when given, lets the inflater build layout params for the root, but attach is
        // always false here. Attaching is done by addView instead, so that bind gets the row's
        // root rather than the parent that inflate returns when it attaches.
        View root = inflater.inflate(R.layout.now_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks each view up by id; the exception names the first one missing.
     */
    public static NowListItemBinding bind(View root) {
        // Each step stores the id before its lookup. When a lookup returns null and breaks out of
        // the block, id still names that view for the message below.
        int id;
        missing: {
            id = R.id.asset_number;
            TextView assetNumber = ViewBindings.findChildViewById(root, id);
            if (assetNumber == null) {
                break missing;
            }
            id = R.id.asbestos_warning;
            ImageView asbestosWarning = ViewBindings.findChildViewById(root, id);
            if (asbestosWarning == null) {
                break missing;
            }
            id = R.id.end_date;
            TextView endDate = ViewBindings.findChildViewById(root, id);
            if (endDate == null) {
                break missing;
            }
            id = R.id.now_id;
            TextView nowId = ViewBindings.findChildViewById(root, id);
            if (nowId == null) {
                break missing;
            }
            id = R.id.oob;
            TextView oob = ViewBindings.findChildViewById(root, id);
            if (oob == null) {
                break missing;
            }
            id = R.id.site_name;
            TextView siteName = ViewBindings.findChildViewById(root, id);
            if (siteName == null) {
                break missing;
            }
            id = R.id.site_post_code;
            TextView sitePostCode = ViewBindings.findChildViewById(root, id);
            if (sitePostCode == null) {
                break missing;
            }
            id = R.id.site_ref;
            TextView siteRef = ViewBindings.findChildViewById(root, id);
            if (siteRef == null) {
                break missing;
            }
            id = R.id.start_date;
            TextView startDate = ViewBindings.findChildViewById(root, id);
            if (startDate == null) {
                break missing;
            }
            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(root, id);
            if (status == null) {
                break missing;
            }
            return new NowListItemBinding((LinearLayout) root, assetNumber, asbestosWarning, endDate, nowId, oob, siteName, sitePostCode, siteRef, startDate, status);
        }
        // getResourceName gives the full "package:id/name" form. For example, if end_date is
        // absent, the first two lookups pass, id is R.id.end_date, and the message ends in
        // ":id/end_date".
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
