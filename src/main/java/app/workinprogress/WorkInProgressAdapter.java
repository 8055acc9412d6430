/*
 * Shows work-in-progress entries in a RecyclerView and reports taps as LiveData events.
 * onCreateViewHolder inflates a row and looks up five child views, throwing with the missing
 * view's resource name if any is absent. onBindViewHolder sets the row's title, icon and active
 * marker from the item at that position, colours BOOK_OFF differently and attaches a click
 * handler. That handler posts WipEvent.ItemClicked to clickEvents, and setItems replaces the list
 * reference without notifying the RecyclerView.
 */
package app.workinprogress;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

import ui.WipItemBinding;
import app.util.DialogUtils;

public final class WorkInProgressAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keeps only the latest event, so an observer that attaches later receives the last click
     * again; setValue must be called on the main thread.
     */
    public final MutableLiveData<WipEvent> clickEvents = new MutableLiveData<>();
    /**
     * Starts empty, so getItemCount() reports no items until a list is assigned.
     */
    public List<? extends WorkInProgressItem> items = new ArrayList();

    /**
     * Keeps the caller's list itself rather than a copy, so binds read whatever that list holds at
     * the time.
     */
    public final void setItems(List<? extends WorkInProgressItem> items) {
        this.items = items;
    }

    /**
     * Caches the row binding so binds reach child views without searching the hierarchy.
     */
    public final class WipViewHolder extends RecyclerView.ViewHolder {
        public final WipItemBinding binding;

        public WipViewHolder(WipItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public static abstract class WipEvent {

        public static final class ItemClicked
        extends WipEvent {
            public final WorkInProgressItem item;

            public ItemClicked(WorkInProgressItem item) {
                this.item = item;
            }
            @Override
            public final String toString() {
                return new StringBuilder("ItemClicked(workInProgressItem=").append(
                        this.item
                ).append(')').toString();
            }
            @Override
            public final boolean equals(Object object) {
                if (this == object) {
                    return true;
                }
                if (!(object instanceof
                        WorkInProgressAdapter.WipEvent.ItemClicked)) {
                    return false;
                }
                ItemClicked itemClicked = (
                        ItemClicked
                    ) object;
                // Compares items by reference, so two events are equal only when they carry the
                // same item object.
                return this.item == itemClicked.item;
            }
            @Override
            public final int hashCode() {
                // Uses the item's own hash; equal events hold the same object and so hash alike,
                // while a null item would throw here.
                return this.item.hashCode();
            }
        }
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int item
    ) {
        WipViewHolder wipViewHolder = (WipViewHolder) holder;
        // RecyclerView binds only positions below getItemCount, so the index stays within items.
        WorkInProgressItem wipItem = items.get(item);
        WipItemBinding wipItemBinding = wipViewHolder.binding;
        {
            TextView wipItemView1 = wipItemBinding.name;
            // The title is resolved through the row's context on every bind, so it follows the
            // current locale.
            String string = wipItemBinding.root.getContext()
                    .getString(wipItem.titleRes);
            wipItemView1.setText(
                    (CharSequence) string
            );
            {
                ImageView wipItemView2 = wipItemBinding.icon;
                wipItemView2.setImageDrawable(
                        DialogUtils.loadDrawable(
                                wipItemBinding.root.getContext(),
                                wipItem.iconRes
                        )
                );
                // Both branches are needed because rows are recycled; a row reused from an active
                // item would otherwise keep its marker visible.
                if (wipItem.active) {
                    ImageView wipItemView4 = wipItemBinding.active;
                    wipItemView4.setVisibility(View.VISIBLE);
                } else {
                    ImageView wipItemView4 = wipItemBinding.active;
                    DialogUtils.hide((View)wipItemView4);
                }
                // The inactive marker is hidden on every bind, whatever the item's state.
                ImageView wipItemView5 = wipItemBinding.inactive;
                DialogUtils.hide((View)wipItemView5);
                // BOOK_OFF gets the highlight colour on icon and text, and every other item resets
                // both to the text colour. That reset also clears a highlight left by a recycled
                // BOOK_OFF row.
                if (wipItem == WorkInProgressItem.BOOK_OFF) {
                    wipItemBinding.icon.setColorFilter(
                            DialogUtils.getColor(
                                    wipItemBinding.root.getContext(),
                                    com.calnolix.cornerstone.R.color.highlightColor
                            )
                    );
                    wipItemView1.setTextColor(
                            DialogUtils.getColor(
                                    wipItemBinding.root.getContext(),
                                    com.calnolix.cornerstone.R.color.highlightColor
                            )
                    );
                } else {
                    wipItemBinding.icon.setColorFilter(
                            DialogUtils.getColor(
                                    wipItemBinding.root.getContext(),
                                    com.calnolix.cornerstone.R.color.textColor
                            )
                    );
                    wipItemView1.setTextColor(
                            DialogUtils.getColor(
                                    wipItemBinding.root.getContext(),
                                    com.calnolix.cornerstone.R.color.textColor
                            )
                    );
                }
                // The lambda captures this bind's wipItem, so each rebind replaces the listener
                // with one for the row's current item.
                wipItemBinding.root.setOnClickListener(
                        view -> clickEvents.setValue(new WipEvent.ItemClicked(wipItem))
                );
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(
                viewGroup.getContext()
        ).inflate(
                com.calnolix.cornerstone.R.layout.work_in_progress_list_item,
                viewGroup,
                false
        );
        // Tracks the id last looked up, so the throw below names the first view that was missing.
        int id;

        // Lookups run in the order active, icon, inactive, name, status, and the first null leaves
        // the block. For example, if wip_item_name is absent, id still holds wip_item_name and the
        // message ends with that resource's name.
        tryBind:
        {
            id = com.calnolix.cornerstone.R.id.wip_item_active;
            ImageView wipItemActiveView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (wipItemActiveView == null) {
                break tryBind;
            }

            id = com.calnolix.cornerstone.R.id.wip_item_icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (icon == null) {
                break tryBind;
            }

            id = com.calnolix.cornerstone.R.id.wip_item_inactive;
            ImageView inactive = (ImageView) ViewBindings.findChildViewById(view, id);
            if (inactive == null) {
                break tryBind;
            }

            id = com.calnolix.cornerstone.R.id.wip_item_name;
            TextView name = (TextView) ViewBindings.findChildViewById(view, id);
            if (name == null) {
                break tryBind;
            }

            // The status layout must exist even though the binding built below does not keep it.
            id = com.calnolix.cornerstone.R.id.wip_item_status;
            LinearLayout status = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (status == null) {
                break tryBind;
            }
            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            RelativeLayout castView = (RelativeLayout) view;
            WipItemBinding wipItemBinding = new WipItemBinding(
                    castView,
                    wipItemActiveView,
                    icon,
                    inactive,
                    name
            );
            return new WipViewHolder(wipItemBinding);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String s = view.getResources().getResourceName(id);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(s)
        );
    }

    @Override
    public final int getItemCount() {
        // Reads the field each time, so the count follows the list last passed to setItems; an
        // empty list shows no rows.
        return this.items.size();
    }
}
