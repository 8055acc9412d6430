/*
 * Loops until stopped is true, sleeping 100 ms per pass. On the first pass and then every 100th,
 * roughly every ten seconds, it calls task.isReady, and calls task.listen(listener) if task.reset
 * returns true.
 */
package polling;

import bluetooth.exception.BluetoothOperationException;

import protocol.frame.FrameListener;
import protocol.frame.FrameCodec;

import java.util.concurrent.Callable;

public final class PollingTask implements Callable {
  public FrameCodec task;
  public FrameListener listener;
  public Boolean stopped = false;

  public PollingTask(FrameCodec task, FrameListener l) {
    this.task = task;
    listener = l;
  }

  @Override
  public final Object call() throws InterruptedException, BluetoothOperationException {
    // Resetting the flag here means that setting stopped before call begins has no effect.
    stopped = false;
    int ticks = 100;
    do {
      if (ticks >= 100) {
        ticks = 0;
        // The running scan is stopped, and a new one started when the scanner allows it.
        task.isReady();
        if (task.reset()) {
          task.listen(listener);
        }
      }
      Thread.sleep(100L);
      ticks++;
    } while (!stopped);
    return null;
  }
}
