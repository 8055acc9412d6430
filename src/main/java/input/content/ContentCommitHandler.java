package input.content;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.lifecycle.v_2;

import crashreport.o0_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import k0.g0_2;

import p4.i_2;

import kotlin.jvm.functions.Function1;


public final class ContentCommitHandler implements CommitContentListener, p4.a_2, v_2 {
    public final Object target;

    /**
     * The type of target depends on the method used. a needs an l_2, b a CountDownLatch, and
     * commitContentFromIme a View. Any other type throws ClassCastException.
     */
    public ContentCommitHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void a(Object obj) {
        l_2 tmp0 = (l_2) target;
        j_2.f("$tmp0", tmp0);
        tmp0.m(obj);
    }

    @Override
    public final Object b(i_2 it) {
        CountDownLatch latch = (CountDownLatch) target;
        ExecutorService INSTANCE = o0_2.a;
        latch.countDown();
        return null;
    }

    public final boolean commitContentFromIme(
            LockOperationBinding inputContentInfo, int flags, Bundle opts
    ) {
        View view = (View) target;
        boolean supported = false;
        if (Build.VERSION.SDK_INT >= 25) {
            // Flag 1 is INPUT_CONTENT_GRANT_READ_URI_PERMISSION. The read grant must succeed
            // before the content is passed on.
            if ((flags & 1) != 0) {
                try {
                    inputContentInfo.impl.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    // Returning false lets the caller fall back to the wrapped connection.
                    return false;
                }
                InputContentInfo inputContentInfoFwk = (InputContentInfo) inputContentInfo.impl.getInputContentInfo();
                // The bundle is copied so that the caller's opts is never modified.
                if (opts == null) {
                    opts = new Bundle();
                } else {
                    opts = new Bundle(opts);
                }
                opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoFwk);
            }
        }
        ClipData clip = new ClipData(inputContentInfo.impl.getDescription(), new ClipData.Item(inputContentInfo.impl.getContentUri()));
        k0.c_2.b_2 builder = Build.VERSION.SDK_INT >= 31 ?
                new k0.c_2.a_2(clip, 2) : new k0.c_2.c_3(clip, 2);
        builder.a(inputContentInfo.impl.getLinkUri());
        builder.setExtras(opts);
        // Success is reported only when g0_2.g returns null.
        return g0_2.g(view, builder.build()) == null;
    }
}
