package app.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

public final class TokenFetchTask implements Runnable {
    public final FirebaseMessaging messaging;
    public final TaskCompletionSource<String> completion;

    public TokenFetchTask(FirebaseMessaging firebaseMessaging, TaskCompletionSource<String> completionSource) {
        this.messaging = firebaseMessaging;
        this.completion = completionSource;
    }

    @Override
    public final void run() {
        FirebaseMessaging firebaseMessaging = this.messaging;
        TaskCompletionSource<String> completionSource = this.completion;
        firebaseMessaging.getClass();
        try {
            // Any exception while waiting for the token goes to the completion's setException
            // instead of escaping run(), so the executing thread never sees it.
            completionSource.setResult(Tasks.await(firebaseMessaging.getToken()));
        } catch (Exception e) {
            completionSource.setException(e);
        }
    }
}
