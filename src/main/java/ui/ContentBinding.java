/*
 * Holds the views of the scrolling content of activity_now_detail: text views for each detail of a
 * now, a fault row, a message about dates, confirm and cancel buttons and a progress bar. A
 * NestedScrollView is the root, so the whole content scrolls as one.
 */
package ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * The scrolling content of activity_now_detail.
 */
public final class ContentBinding implements ViewBinding {
    public final NestedScrollView root;
    public final TextView accessType;
    public final Button cancelButton;
    public final TextView company;
    public final Button confirmButton;
    public final TextView description;
    public final TextView endDate;
    public final TextView fault;
    /**
     * The fault row is kept as its own LinearLayout, separate from the fault TextView, so the row
     * can be handled as a whole.
     */
    public final LinearLayout faultLayout;
    public final TextView nowNotEnabledByDatesText;
    public final TextView operator;
    public final TextView picw;
    public final ProgressBar progressBar;
    public final TextView siteRef;
    public final TextView startDate;
    public final TextView workOrderRef;
    public final TextView workType;

    /**
     * Most parameters are TextViews, so swapping two of them still compiles but binds the wrong
     * view; arguments must follow this order.
     */
    public ContentBinding(
            NestedScrollView root,
            TextView accessType,
            Button cancelButton,
            TextView company,
            Button confirmButton,
            TextView description,
            TextView endDate,
            TextView fault,
            LinearLayout faultLayout,
            TextView nowNotEnabledByDatesText,
            TextView operator,
            TextView picw,
            ProgressBar progressBar,
            TextView siteRef,
            TextView startDate,
            TextView workOrderRef,
            TextView workType) {
        this.root = root;
        this.accessType = accessType;
        this.cancelButton = cancelButton;
        this.company = company;
        this.confirmButton = confirmButton;
        this.description = description;
        this.endDate = endDate;
        this.fault = fault;
        this.faultLayout = faultLayout;
        this.nowNotEnabledByDatesText = nowNotEnabledByDatesText;
        this.operator = operator;
        this.picw = picw;
        this.progressBar = progressBar;
        this.siteRef = siteRef;
        this.startDate = startDate;
        this.workOrderRef = workOrderRef;
        this.workType = workType;
    }

    /**
     * Returns the NestedScrollView, not a child, so adding this root to a parent brings in all the
     * content.
     */
    @Override
    public final View getRoot() {
        return root;
    }
}
