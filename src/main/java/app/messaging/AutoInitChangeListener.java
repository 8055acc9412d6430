/*
 * Handles an r6.a_2 event by reading a flag from the wrapped FirebaseMessaging.a_2 while holding
 * its lock, and calls d() on the outer FirebaseMessaging only when that flag is true.
 */
package app.messaging;

import com.google.firebase.messaging.FirebaseMessaging;

public final class AutoInitChangeListener implements r6.b_2 {
    public final FirebaseMessaging.a_2 autoInitListener;

    public AutoInitChangeListener(FirebaseMessaging.a_2 autoInitListener) {
        this.autoInitListener = autoInitListener;
    }

    @Override
    public final void a(r6.a_2 event) {
        boolean z;
        FirebaseMessaging.a_2 autoInitListener = this.autoInitListener;
        synchronized (autoInitListener) {
            autoInitListener.a();
            Boolean bool = autoInitListener.c;
            // A non-null c takes precedence; only when c is null does the flag fall back to f() on
            // the outer instance's field a.
            z = bool != null ? bool.booleanValue() : autoInitListener.this$0.a.f();
        }
        if (z) {
            FirebaseMessaging firebaseMessaging = autoInitListener.this$0;
            com.google.firebase.messaging.a_2 ignored = FirebaseMessaging.m;
            firebaseMessaging.d();
        }
    }
}
