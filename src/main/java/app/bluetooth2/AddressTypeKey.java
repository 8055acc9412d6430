/*
 * Sortable key pairing an integer type with a Bluetooth address: compareTo orders first by type4,
 * then by address, so keys with the same type group together.
 */
package app.bluetooth2;


import app.core.ReflectiveValue;

public final class AddressTypeKey extends ReflectiveValue implements Comparable {

    public final BluetoothAddress address;
    public final int type4;

    public AddressTypeKey(int type4, BluetoothAddress address) {
        super(5);
        this.address = address;
        this.type4 = type4;
    }

    @Override
    public int compareTo(Object that0) {
        AddressTypeKey that = (AddressTypeKey) that0;
        if (that == null) return 1;

        int cmt = Integer.compare(type4, that.type4);
        if (cmt != 0) return cmt;

        // A key with no address sorts before this one.
        if (that.address == null) return 1;
        return address.compareTo(that.address);
    }
}
