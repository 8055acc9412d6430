package app.createnow;

import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

/**
 * Adapts the picker callback to a DateSelectionSink, passing the picked value on unchanged.
 */
public final class DateCallbackAdapter implements com.google.android.material.datepicker.y {
    public final ue.l_2 handler;

    public DateCallbackAdapter(DateSelectionSink dateSelectionSink) {
        this.handler = dateSelectionSink;
    }

    @Override
    public final void a(Object obj) {
        ue.l_2 function1 = this.handler;
        int i = CreateNowActivity.DEFAULT_INDEX;
        ve.j_2.f("$tmp0", function1);
        function1.m(obj);
    }
}
