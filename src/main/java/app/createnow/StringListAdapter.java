/*
 * ArrayAdapter for the spinner_drop layout that takes its count and items from its own items list
 * rather than the adapter's internal storage, so replacing items changes what the adapter reports.
 */
package app.createnow;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.calnolix.cornerstone.R;

import java.util.ArrayList;
import java.util.List;

public final class StringListAdapter extends ArrayAdapter {
    /**
     * Starts empty; getItem throws for an index at or past its size.
     */
    public List<String> items;

    public StringListAdapter(Context context) {
        super(context, R.layout.spinner_drop);
        Intrinsics.checkNotNullParameter(context, "context");
        this.items = new ArrayList<>();
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final Object getItem(int i) {
        return this.items.get(i);
    }
}
