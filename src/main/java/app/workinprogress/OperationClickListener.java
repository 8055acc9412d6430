/*
 * Click listener tied to one row that posts an ItemClicked event carrying that row's operation to
 * the adapter's clickEvents.
 */
package app.workinprogress;

import android.view.View;

public final class OperationClickListener implements View.OnClickListener {
    public final OperationAdapter adapter;
    public final CylinderOperation operation;

    public OperationClickListener(
            OperationAdapter adapter,
            CylinderOperation operation) {
        this.adapter = adapter;
        this.operation = operation;
    }

    @Override
    public final void onClick(View view) {
        // setValue must run on the main thread, which holds for view click callbacks.
        adapter.clickEvents.setValue(
                new OperationAdapter.OperationEvent.ItemClicked(operation)
        );
    }
}
