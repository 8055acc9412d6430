/*
 * Combines the FrameCodec contract with access to an Android BluetoothAdapter.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothAdapter;
import protocol.frame.FrameCodec;

public interface BluetoothAdapterSource extends FrameCodec {

    BluetoothAdapter getAdapter();

}
