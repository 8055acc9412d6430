package app.createnow;

import kotlin.jvm.internal.Intrinsics;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;

/**
 * Adapts the picker callback to a DateSelectionSink, passing the picked value on unchanged.
 */
public final class DateCallbackAdapter implements com.google.android.material.datepicker.y {
    public final kotlin.jvm.functions.Function1 handler;

    public DateCallbackAdapter(DateSelectionSink dateSelectionSink) {
        this.handler = dateSelectionSink;
    }

    @Override
    public final void a(Object obj) {
        kotlin.jvm.functions.Function1 function1 = this.handler;
        int i = CreateNowActivity.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.m(obj);
    }
}
