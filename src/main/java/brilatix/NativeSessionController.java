/*
 * Implements a_2 by forwarding a, b and d to a delegate held in an AtomicReference, answering
 * NO_OP or false while it is empty. c never reads the delegate: it logs, then passes an
 * OpenSessionTask holding its four arguments to the deferred object's a method.
 */
package brilatix;

import android.util.Log;

import androidx.activity.q_2;

import e6.c0_2;

import java.util.concurrent.atomic.AtomicReference;

import x5.y;
import brilatix.a_2;
import brilatix.e_2;

public final class NativeSessionController implements a_2 {
    public static final NoOpSession NO_OP = new NoOpSession();
    /**
     * Starts empty. a, b and d each read it once and handle null, so they can be called at any
     * time.
     */
    public final AtomicReference<a_2> delegate = new AtomicReference<>(null);
    public final u6.a_2<a_2> deferred;

    /**
     * Empty e_2 that a returns while no delegate is present; one shared instance serves every such
     * call.
     */
    public static final class NoOpSession implements e_2 {
    }

    public NativeSessionController(u6.a_2<a_2> deferred) {
        this.deferred = deferred;
        ((y) deferred).a(new x2.b_2(this));
    }


    @Override
    public final e_2 a(String sessionId) {
        a_2 component = this.delegate.get();
        return component == null ? NO_OP : component.a(sessionId);
    }

    @Override
    public final boolean b() {
        a_2 component = this.delegate.get();
        return component != null && component.b();
    }

    @Override
    public final void c(String sessionId, String sessionName, long timestamp, c0_2 metadata) {
        String message = q_2.a("Deferring native open session: ", sessionId);
        // Level 2 is Log.VERBOSE, so the message is written only when verbose logging is enabled
        // for the FirebaseCrashlytics tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        u6.a_2<a_2> pending = this.deferred;
        OpenSessionTask openSessionTask = new OpenSessionTask(sessionId, sessionName, timestamp, metadata);
        ((y) pending).a(openSessionTask);
    }

    @Override
    public final boolean d(String sessionId) {
        a_2 component = this.delegate.get();
        return component != null && component.d(sessionId);
    }
}
