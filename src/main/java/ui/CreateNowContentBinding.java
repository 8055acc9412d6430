/*
 * Holds the views of the scrolling content of activity_create_now_summary: text views for each
 * detail of the now being created or edited, a fault row, confirm and cancel buttons and a
 * progress bar. It is close to ContentBinding but has a site text instead of siteRef and no
 * message about dates; a NestedScrollView root lets the content scroll.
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
 * The scrolling content of activity_create_now_summary.
 */
public final class CreateNowContentBinding implements ViewBinding {
    public final NestedScrollView root;
    public final TextView accessType;
    public final Button cancelButton;
    public final TextView company;
    public final Button confirmButton;
    public final TextView description;
    public final TextView endDate;
    public final TextView fault;
    /**
     * The fault row is a separate LinearLayout from the fault text, so the row can be handled as
     * one unit.
     */
    public final LinearLayout faultLayout;
    public final TextView operator;
    public final TextView picw;
    public final ProgressBar progressBar;
    public final TextView site;
    public final TextView startDate;
    public final TextView workOrderRef;
    public final TextView workType;

    /**
     * Most parameters are TextViews; the order must match the field list, as swapped arguments of
     * the same type still compile.
     */
    public CreateNowContentBinding(
            NestedScrollView root,
            TextView accessType,
            Button cancelButton,
            TextView company,
            Button confirmButton,
            TextView description,
            TextView endDate,
            TextView fault,
            LinearLayout faultLayout,
            TextView operator,
            TextView picw,
            ProgressBar progressBar,
            TextView site,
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
        this.operator = operator;
        this.picw = picw;
        this.progressBar = progressBar;
        this.site = site;
        this.startDate = startDate;
        this.workOrderRef = workOrderRef;
        this.workType = workType;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
