package scanner;

import app.bluetooth3.BluetoothAdapterSource;
import bluetooth.exception.BluetoothOperationException;
import protocol.frame.FrameListener;

/** Scans for BLE devices on an adapter and reports each result to a listener. */
public interface DeviceScanner {

    boolean isScanning();

    /** Returns false when no scan was running. */
    boolean stopScan() throws BluetoothOperationException;

    void requestScan(BluetoothAdapterSource adapter, FrameListener listener) throws BluetoothOperationException;

    boolean canStartScan(BluetoothAdapterSource adapter);
}
