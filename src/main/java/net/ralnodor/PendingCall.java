/*
 * Handle for an asynchronous call that exposes a String token and a Promise of its String result,
 * and that can be cancelled.
 */
package net.ralnodor;

import async.Promise;

public interface PendingCall {
    String getToken();

    Promise<String> getResult();

    void cancel();
}
