package compat;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

/** Connects GATT over LE with the given preferred PHY mask (API 26 and later). */
public final class ConnectGattCompat {

    private ConnectGattCompat() {
    }

    public static BluetoothGatt connectGatt(final BluetoothDevice device, final Context context, final BluetoothGattCallback callback, final int phyMask) {
        return device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE, phyMask);
    }
}
