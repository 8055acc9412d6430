/*
 * Shared Bluetooth constants: a fixed base UUID, four short-form UUIDs expanded onto the standard
 * Bluetooth base, and a two-byte zero value.
 */
package app.bluetooth2;

import app.bytes2.HexBytes;

import java.util.UUID;

public final class BleConstants {

    public static final BluetoothUuid BASE_UUID = new BluetoothUuid(UUID.fromString("00001000-d102-11e1-9b23-00025b00a6a6"));

    /**
     * Each expands as fromShort describes, e.g. 0x01 gives 00000001-0000-1000-8000-00805f9b34fb.
     */
    public static final BluetoothUuid SHORT_UUID_1 = BluetoothUuid.fromShort(0x01);
    public static final BluetoothUuid SHORT_UUID_2 = BluetoothUuid.fromShort(0x02);
    public static final BluetoothUuid SHORT_UUID_3 = BluetoothUuid.fromShort(0x03);
    public static final BluetoothUuid SHORT_UUID_4 = BluetoothUuid.fromShort(0x04);

    public static final HexBytes ZERO_PAIR = HexBytes.wrap(new byte[]{0, 0});
}
