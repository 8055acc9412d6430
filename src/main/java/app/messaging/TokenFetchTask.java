package app.messaging;

import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenFetchTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final p4.j_2 completion;

    public TokenFetchTask(FirebaseMessaging firebaseMessaging, p4.j_2 completionSource) {
        this.messaging = firebaseMessaging;
        this.completion = completionSource;
    }

    @Override
    public final void run() {
        FirebaseMessaging firebaseMessaging = this.messaging;
        p4.j_2 completionSource = this.completion;
        com.google.firebase.messaging.a_2 ignored = FirebaseMessaging.m;
        firebaseMessaging.getClass();
        try {
            // Any exception from a() goes to the completion's a() instead of escaping run(), so
            // the executing thread never sees it.
            completionSource.b(firebaseMessaging.a());
        } catch (Exception e) {
            completionSource.a(e);
        }
    }
}
