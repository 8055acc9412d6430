/*
 * ScanWorker set up from a loader and a codec, taking its Bluetooth adapter from the codec.
 */
package app.model;

import app.bluetooth3.BluetoothAdapterSource;
import app.keychain.RowMapLoader;

import connection.worker.ScanWorker;

import protocol.frame.FrameCodec;

public final class DataHolder extends ScanWorker {
    public DataHolder(RowMapLoader loader, FrameCodec connection) {
        this.connection = connection;
        client = loader;
        // The codec must also be a BluetoothAdapterSource, or the cast throws.
        adapter = ((BluetoothAdapterSource) connection).getAdapter();
    }
}
