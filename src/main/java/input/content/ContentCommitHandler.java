/*
 * One class serving three callback roles, depending on what target holds. As a LiveData Observer
 * it hands each value to a Kotlin Function1. As a Task Continuation it counts down a
 * CountDownLatch. As an OnCommitContentListener it turns content committed by an input method into
 * a ContentInfoCompat for a View. Each method casts target to the type its role needs, so a method
 * whose role does not match target throws ClassCastException.
 */
package input.content;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;


public final class ContentCommitHandler implements InputConnectionCompat.OnCommitContentListener, Continuation<Object, Object>, Observer<Object> {
    public final Object target;

    public ContentCommitHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        Function1 tmp0 = (Function1) target;
        // Throws when target is null, before invoking.
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(obj);
    }

    @Override
    public final Object then(Task<Object> it) {
        CountDownLatch latch = (CountDownLatch) target;
        // The task's result is ignored; only its completion is signalled.
        latch.countDown();
        return null;
    }

    @Override
    public final boolean onCommitContent(
            InputContentInfoCompat inputContentInfo, int flags, Bundle opts
    ) {
        View view = (View) target;
        boolean supported = false;
        // On API 25 and above, flag bit 1 asks for temporary read permission on the content URI.
        // If that request throws, the content is refused by returning false.
        if (Build.VERSION.SDK_INT >= 25) {
            if ((flags & 1) != 0) {
                try {
                    inputContentInfo.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    return false;
                }
                InputContentInfo inputContentInfoFwk = (InputContentInfo) inputContentInfo.unwrap();
                // The caller's bundle is copied rather than edited before the framework
                // InputContentInfo is added to it.
                if (opts == null) {
                    opts = new Bundle();
                } else {
                    opts = new Bundle(opts);
                }
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoFwk);
            }
        }
        ClipData clip = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, 2);
        builder.setLinkUri(inputContentInfo.getLinkUri());
        builder.setExtras(opts);
        // performReceiveContent returns the part the view did not consume, so null means
        // everything was accepted and true is reported.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }
}
