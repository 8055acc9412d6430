/*
 * Serves two callback roles. As an ActivityResultCallback it casts target according to kind and
 * hands the ActivityResult to that activity, so kind and target must match or a ClassCastException
 * follows. As a Task continuation it turns a registration reply Bundle into a string, or into an
 * IOException whose message comes from the bundle. c() always throws.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.calnolix.cornerstone.ui.access_points.AccessPointsActivity;
import com.calnolix.cornerstone.ui.lock_operation.LockOperationActivity;
import com.calnolix.cornerstone.ui.now_detail.FenroLixActivity;


import java.io.IOException;

/**
 * kind selects the handler only in onActivityResult(); then() ignores it.
 */
public final class CallbackHandler implements Continuation<Bundle, String>, ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public CallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        switch (this.kind) {
            case 1:
                AccessPointsActivity.handleActivityResult((AccessPointsActivity) this.target, obj);
                return;
            case 2:
                LockOperationActivity.onAccessPointResult((LockOperationActivity) this.target, obj);
                return;
            // Any kind other than 1 or 2, including 0, ends up here and casts target to
            // FenroLixActivity.
            default:
                FenroLixActivity activity = (FenroLixActivity) this.target;
                ActivityResult it = obj;
                int defaultValue = FenroLixActivity.defaultIntValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only when the result code is -1, the value of Activity.RESULT_OK, is a result set and the
                // activity finished. Otherwise nothing happens.
                if (it.getResultCode() == -1) {
                    // A null data intent, or one with no extras, still finishes the activity with
                    // RESULT_OK but passes no intent.
                    Intent extras = it.getData();
                    Intent intent = null;
                    if (extras != null) {
                        Bundle bundle = extras.getExtras();
                        if (bundle != null) {
                            // NowCreated is checked first, so when both flags are true only
                            // NowCreated is forwarded; NowCreated=false with NowUpdated=true
                            // forwards NowUpdated=true.
                            if (bundle.getBoolean("NowCreated")) {
                                intent = new Intent().putExtra("NowCreated", true);
                            } else if (bundle.getBoolean("NowUpdated")) {
                                intent = new Intent().putExtra("NowUpdated", true);
                            }
                        }
                    }
                    if (intent != null) {
                        activity.setResult(-1, intent);
                    } else {
                        activity.setResult(-1);
                    }
                    activity.finish();
                    return;
                }
                return;
        }
    }

    @Override
    public final String then(Task<Bundle> task) {
        try {
            // An IOException failure is rethrown as is; any other task failure arrives as a
            // runtime exception, and the catch below rethrows both unchanged.
            Bundle bundle = task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            String string = bundle.getString("registration_id");
            if (string == null) {
                // A non-null unregistered value is returned in place of a registration id.
                string = bundle.getString("unregistered");
                if (string == null) {
                    String error = bundle.getString("error");
                    // RST maps to INSTANCE_ID_RESET, and any other error string becomes the
                    // message as is, so error=TOO_MANY_REGISTRATIONS throws
                    // IOException("TOO_MANY_REGISTRATIONS").
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }
                    // A bundle with none of the three keys is logged with a stack trace and
                    // reported as SERVICE_NOT_AVAILABLE.
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return string;
        } catch (Throwable thrown) {
            // T is inferred as RuntimeException here, so a checked IOException leaves then()
            // undeclared; the throw keyword only satisfies the compiler, because sneakyThrow never
            // returns.
            throw sneakyThrow(thrown);
        }
    }

    // The time picker's own selection check: the library handles it itself.
    public final boolean c(int selection) {
        throw new IllegalStateException("CallbackHandler.c");
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable passes through unchanged.
        throw (T) thrown;
    }
}
