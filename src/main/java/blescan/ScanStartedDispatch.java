/*
 * Runnable posted after a platform scan has started. run calls the listener's onStart on the main
 * looper, and the stored adapter is not read.
 */
package blescan;

import app.bluetooth3.BluetoothAdapterSource;
import protocol.frame.FrameListener;

public final class ScanStartedDispatch implements Runnable {
  public final FrameListener callback;
  
  public final BluetoothAdapterSource adapterSource;
  
  public ScanStartedDispatch(FrameListener listener, BluetoothAdapterSource adapter) {
    this.callback = listener;
    this.adapterSource = adapter;
  }
  
  @Override
  public final void run() {
    this.callback.onStart();
  }
}
