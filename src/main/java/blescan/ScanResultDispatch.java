/*
 * Runnable posted by BaseScanner.dispatch that hands one FrameConfig result to the listener's
 * onConfig on the main looper. The adapter is stored alongside it, but run does not read it.
 */
package blescan;

import app.bluetooth3.BluetoothAdapterSource;
import protocol.frame.FrameConfig;
import protocol.frame.FrameListener;

public final class ScanResultDispatch implements Runnable {
  public final FrameListener callback;
  
  public final BluetoothAdapterSource adapterSource;
  
  public final FrameConfig result;
  
  public ScanResultDispatch(FrameListener listener, BluetoothAdapterSource adapter, FrameConfig result) {
    this.callback = listener;
    this.adapterSource = adapter;
    this.result = result;
  }
  
  @Override
  public final void run() {
    this.callback.onConfig(this.result);
  }
}
