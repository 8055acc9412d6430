package polling;

import bluetooth.exception.BluetoothOperationException;

import protocol.frame.FrameListener;
import frames.FrameTask;

import java.util.concurrent.Callable;

public final class PollingTask implements Callable {
  public FrameTask task;
  public FrameListener listener;
  public Boolean stopped = false;

  public PollingTask(FrameTask task, FrameListener l) {
    this.task = task;
    listener = l;
  }

  @Override
  public final Object call() throws InterruptedException, BluetoothOperationException {
    stopped = false;
    // Starting at 100 refreshes on the first pass; afterwards every 100 sleeps of 100 ms, about 10
    // s. stopped is checked only after sleeping.
    int ticks = 100;
    do {
      if (ticks >= 100) {
        ticks = 0;
        task.refresh();
        if (task.isReady()) {
          task.listen(listener);
        }
      }
      Thread.sleep(100L);
      ticks++;
    } while (!stopped);
    return null;
  }
}
