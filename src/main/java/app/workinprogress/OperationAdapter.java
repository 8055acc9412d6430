/*
 * Shows a list of cylinder operations in a RecyclerView and reports taps through LiveData.
 * onCreateViewHolder inflates a row and finds its icon and text views, throwing at once if either
 * is absent. onBindViewHolder fills them from the operation at that position and attaches an
 * OperationClickListener, which posts an ItemClicked event to clickEvents. setItems swaps the
 * backing list without notifying the RecyclerView itself.
 */
package app.workinprogress;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

import ui.CylinderOperationBinding;
import app.util.DialogUtils;

public final class OperationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount() reports no items until a list is assigned.
     */
    public List<? extends CylinderOperation> operations = new ArrayList();
    /**
     * LiveData keeps only the latest event, so a new click replaces an earlier one nobody
     * observed; setValue must be called on the main thread.
     */
    public final MutableLiveData<OperationEvent> clickEvents = new MutableLiveData<>();

    public final void setItems(List<? extends CylinderOperation> operations) {
        // Stores the caller's list reference, not a copy, so later changes to that list are what
        // the next bind reads.
        this.operations = operations;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OperationViewHolder viewHolder = (OperationViewHolder) holder;
        // RecyclerView binds only positions below getItemCount, so the index stays within
        // operations.
        final CylinderOperation operation = operations.get(position);
        View itemView = viewHolder.itemView;
        viewHolder.binding.icon.setImageDrawable(
            DialogUtils.loadDrawable(
                itemView.getContext(),
                operation.iconRes
            )
        );
        viewHolder.binding.text.setText(
            operation.getTitle(itemView.getContext())
        );
        // A new listener is attached on every bind with this row's current operation, so a
        // recycled view never reports the operation it showed before.
        viewHolder.binding.root.setOnClickListener(
                new OperationClickListener(
                        OperationAdapter.this, operation
                )
        );
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
            .inflate(
                com.calnolix.cornerstone.R.layout.cylinder_operation_list_item,
                viewGroup,
                false
            );

        // Holds the id last looked up, so after a break it names the view that was missing.
        int binding;
        // The labelled block lets each failed lookup jump to the single throw below instead of
        // repeating it.
        tryBind: {
            binding = com.calnolix.cornerstone.R.id.cylinder_operation_icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, binding);
            if (icon == null) {
                break tryBind;
            }

            binding = com.calnolix.cornerstone.R.id.cylinder_operation_text;
            TextView text = (TextView) ViewBindings.findChildViewById(view, binding);

            if(text == null) {
                break tryBind;
            }

            // The inflated root must be a LinearLayout; any other root type throws
            // ClassCastException here.
            LinearLayout castView = (LinearLayout) view;
            CylinderOperationBinding operationBinding = new CylinderOperationBinding(
                    castView, icon, text
            );
            return new OperationViewHolder(operationBinding);
        }
        // For example, if the text view is absent, binding still holds cylinder_operation_text and
        // the message names that resource.
        String missingId = view.getResources().getResourceName(binding);
        throw new NullPointerException(
                "Missing required view with ID: ".concat(missingId)
        );
    }

    @Override
    public final int getItemCount() {
        return operations.size();
    }

    /**
     * Base type of the events posted to clickEvents.
     */
    public static abstract class OperationEvent {
        public static final class ItemClicked extends OperationEvent {
            public final CylinderOperation operation;

            public ItemClicked(CylinderOperation operation) {
                this.operation = operation;
            }

            @Override
            public final String toString() {
                return new StringBuilder("ItemClicked(lockOperationItem=").append(
                        this.operation
                ).append(')').toString();
            }

            @Override
            public final boolean equals(Object object) {
                if (this == object) {
                    return true;
                }
                if (!(object instanceof
                        OperationAdapter.OperationEvent.ItemClicked)) {
                    return false;
                }
                OperationAdapter.OperationEvent.ItemClicked badgeClicked = (
                        OperationAdapter.OperationEvent.ItemClicked
                    ) object;
                // Compares by reference, which is exact for enum constants, so two events for the
                // same operation are equal.
                return this.operation == badgeClicked.operation;
            }

            @Override
            public final int hashCode() {
                // Consistent with equals because equal events hold the same enum constant; a null
                // operation would throw here.
                return this.operation.hashCode();
            }
        }
    }

    /**
     * Inner holder that keeps the row binding, so binding a row needs no further view lookups.
     */
    public final class OperationViewHolder extends RecyclerView.ViewHolder {
        public final CylinderOperationBinding binding;

        public OperationViewHolder(CylinderOperationBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
