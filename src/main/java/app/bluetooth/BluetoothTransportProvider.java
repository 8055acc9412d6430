/*
 * Hands out one fixed BluetoothTransport as its BluetoothAdapterSource, so every getSource call
 * returns the same instance.
 */
package app.bluetooth;

import app.bluetooth3.BluetoothAdapterSource;

import app.bluetooth3.BluetoothProvider;

/**
 * Provides the given {@link BluetoothTransport} as a
 * {@link BluetoothAdapterSource}.
 */
public final class BluetoothTransportProvider implements BluetoothProvider {
    
    public final BluetoothAdapterSource transport;

    public BluetoothTransportProvider(BluetoothTransport transport) {
        this.transport = transport;
    }

    @Override
    public final BluetoothAdapterSource getSource() {
        return transport;
    }
}
