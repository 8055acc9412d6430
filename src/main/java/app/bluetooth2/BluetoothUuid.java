/*
 * Wraps a java.util.UUID for Bluetooth use: fromShort places a short value onto the Bluetooth base
 * UUID, isShortForm tests for that shape, and compareTo orders by the UUID.
 */
package app.bluetooth2;

import app.core.ReflectiveValue;
import app.helpers.Preconditions;

import java.util.UUID;

public final class BluetoothUuid extends ReflectiveValue implements Comparable {

    public final UUID uuid;

    public BluetoothUuid(UUID uuid) {
        super(5);
        Preconditions.checkNotNull(uuid);
        this.uuid = uuid;
    }

    // expands a 16/32-bit value onto the Bluetooth base UUID
    public static BluetoothUuid fromShort(int value) {
        Preconditions.checkShortValue(value);
        // The value sits from bit 32 upward in the high half, e.g. 0x180D gives
        // 0000180d-0000-1000-8000-00805f9b34fb.
        return new BluetoothUuid(new UUID(0x1000 | ((long) value) << 32, 0x800000805f9b34fbL));
    }

    public final boolean isShortForm() {
        // Only bits 32-47 of the high half are ignored, so the rest must equal 0x1000 and the low
        // half must match the base.
        return uuid.getLeastSignificantBits() == 0x800000805f9b34fbL && (uuid.getMostSignificantBits() & ~0xFFFF00000000L) == 0x1000;
    }

    @Override
    public String toString() {
        return uuid.toString();
    }

    @Override
    public int compareTo(Object that0) {
        BluetoothUuid that = (BluetoothUuid) that0;
        return that == null ? 1 : uuid.compareTo(that.uuid);
    }
}
