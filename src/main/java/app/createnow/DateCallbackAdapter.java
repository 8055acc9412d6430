package app.createnow;

import kotlin.jvm.internal.Intrinsics;
import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

/**
 * Adapts the picker callback to a function of the picked day, passing the picked value on unchanged.
 */
public final class DateCallbackAdapter implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final kotlin.jvm.functions.Function1 handler;

    public DateCallbackAdapter(kotlin.jvm.functions.Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void onPositiveButtonClick(Long obj) {
        kotlin.jvm.functions.Function1 function1 = this.handler;
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(obj);
    }
}
