/*
 * Holds five BluetoothUuid slots, each set by the constructor to one of the BleConstants UUIDs,
 * plus a shared DEFAULT_PROFILE built once with those defaults.
 */
package app.bluetooth2;

import app.core.ReflectiveValue;

public final class GattProfile extends ReflectiveValue {
    /**
     * txProfile gets the fixed base UUID; the other four slots get short-form UUIDs 1 to 4.
     */
    public static final BluetoothUuid defaultPriority = BleConstants.BASE_UUID;
    public static final BluetoothUuid highPriority = BleConstants.SHORT_UUID_1;
    public static final BluetoothUuid lowPriority = BleConstants.SHORT_UUID_2;
    public static final BluetoothUuid balancedPriority = BleConstants.SHORT_UUID_3;
    public static final BluetoothUuid sessionPriority = BleConstants.SHORT_UUID_4;

    public static final GattProfile DEFAULT_PROFILE;

    public BluetoothUuid txProfile;
    public BluetoothUuid rxProfile;
    public BluetoothUuid syncProfile;
    public BluetoothUuid scanProfile;
    public BluetoothUuid bondProfile;

    public GattProfile() {
        super(5);
        txProfile = defaultPriority;
        rxProfile = highPriority;
        syncProfile = lowPriority;
        scanProfile = balancedPriority;
        bondProfile = sessionPriority;
    }

    static {
        // Copies each field from one fresh instance into another, so DEFAULT_PROFILE matches the
        // constructor's defaults; ConnectionOptions stores this same object, so writing to its
        // public fields changes the profile of those options.
        GattProfile source = new GattProfile();
        GattProfile copy = new GattProfile();
        copy.txProfile = source.txProfile;
        copy.rxProfile = source.rxProfile;
        copy.syncProfile = source.syncProfile;
        copy.scanProfile = source.scanProfile;
        copy.bondProfile = source.bondProfile;
        DEFAULT_PROFILE = copy;
    }
}
