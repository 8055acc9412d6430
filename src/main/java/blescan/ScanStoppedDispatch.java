/*
 * Runnable posted by stopScan and by the scan-failure callback. run calls the listener's onStop on
 * the main looper, and the stored adapter is not read.
 */
package blescan;

import app.bluetooth3.BluetoothAdapterSource;
import protocol.frame.FrameListener;

public final class ScanStoppedDispatch implements Runnable {
  public final FrameListener callback;
  
  public final BluetoothAdapterSource adapterSource;
  
  public ScanStoppedDispatch(FrameListener listener, BluetoothAdapterSource adapter) {
    this.callback = listener;
    this.adapterSource = adapter;
  }
  
  @Override
  public final void run() {
    this.callback.onStop();
  }
}
