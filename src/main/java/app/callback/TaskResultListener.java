/*
 * Declares an interface for registering a callback with an executor and for receiving a result.
 */
package app.callback;

import app.messaging.AutoInitChangeListener;

import java.util.concurrent.Executor;

public interface TaskResultListener {
  void addListener(Executor executor, ListenerCallback callback);

  void notifyResult(AutoInitChangeListener result);
}
