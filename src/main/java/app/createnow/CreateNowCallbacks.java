/*
 * Handles two callbacks for the create screen held in activity: the result of a screen it
 * launched, and the start time picked in a time picker. A result with code -1 (Activity.RESULT_OK)
 * is passed on as this screen's own result, and then the screen finishes. A picked start time is
 * stored in startHour and startMinute and shown as HH:mm. It also clears any end time, so the end
 * has to be picked again after each new start.
 */
package app.createnow;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import com.calnolix.cornerstone.ui.create_now.CreateNowActivity;
import ui.CreateNowBinding;

import java.util.Calendar;
import java.util.Date;

public final class CreateNowCallbacks implements ActivityResultCallback<ActivityResult>, TimePickerDialog.OnTimeSetListener {
    /**
     * The create screen that both callbacks read and write; it is set once in the constructor.
     */
    public final CreateNowActivity activity;

    @Override
    public final void onActivityResult(ActivityResult obj) {
        kotlin.Unit unit;
        CreateNowActivity createNowActivity = this.activity;
        ActivityResult activityResult = obj;
        Intrinsics.checkNotNullParameter(createNowActivity, "this$0");
        // Only a successful result closes this screen; any other result code leaves it open and
        // untouched.
        if (activityResult.getResultCode() == -1) {
            // pass the created/updated flag of the finished screen on to the caller
            Intent intent = null;
            Intent intent2 = activityResult.getData();
            if (intent2 != null) {
                BaseBundle extras = intent2.getExtras();
                if (extras != null) {
                    // NowCreated is checked first, so data with both flags set is passed on as
                    // created only. The new Intent carries just that one flag and none of the
                    // other extras.
                    if (extras.getBoolean("NowCreated")) {
                        intent = new Intent().putExtra("NowCreated", true);
                    } else if (extras.getBoolean("NowUpdated")) {
                        intent = new Intent().putExtra("NowUpdated", true);
                    }
                }
            }
            // unit records whether a result with data was set. With no data, no extras or neither
            // flag, the screen still returns -1, but without data.
            if (intent != null) {
                createNowActivity.setResult(-1, intent);
                unit = kotlin.Unit.INSTANCE;
            } else {
                unit = null;
            }
            if (unit == null) {
                createNowActivity.setResult(-1);
            }
            // finish runs on every successful result, with or without passed-on data.
            createNowActivity.finish();
        }
    }

    public CreateNowCallbacks(CreateNowActivity createNowActivity) {
        this.activity = createNowActivity;
    }

    @Override
    public final void onTimeSet(TimePickerDialog view, int i, int i2, int second) {
        CreateNowActivity createNowActivity = this.activity;
        Intrinsics.checkNotNullParameter(createNowActivity, "this$0");
        createNowActivity.startHour = Integer.valueOf(i);
        createNowActivity.startMinute = Integer.valueOf(i2);
        // Values below 10 get a leading zero so the field reads HH:mm. For example, 9 and 5 give
        // "09:05"; values of 10 or more are used as they are.
        Object valueOf = i < 10 ? "0" + i : Integer.valueOf(i);
        Object valueOf2 = i2 < 10 ? "0" + i2 : Integer.valueOf(i2);
        ((CreateNowBinding) createNowActivity.getViewBinding()).startTimeField.setText(valueOf + ":" + valueOf2);
        ((CreateNowBinding) createNowActivity.getViewBinding()).endTimeField.setText("");
        // The new start is validated first, then endHour and endMinute are reset, so no end time
        // from before stays stored once the start changes.
        createNowActivity.validateStartTime();
        createNowActivity.endHour = null;
        createNowActivity.endMinute = null;
        // When buildStartCalendar gives null, or its time is null, the view model is not told of
        // the new start.
        Calendar buildStartCalendar = createNowActivity.buildStartCalendar();
        if (buildStartCalendar != null) {
            Date time = buildStartCalendar.getTime();
            if (time != null) {
                createNowActivity.getViewModel().onDateSelected(time);
            }
        }
    }
}
