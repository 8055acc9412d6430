/*
 * Supplies a BluetoothAdapterSource, which gives callers the adapter and the FrameCodec contract
 * together.
 */
package app.bluetooth3;

public interface BluetoothProvider {

    BluetoothAdapterSource getSource();

}
