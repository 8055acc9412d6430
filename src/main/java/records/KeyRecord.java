package records;

/**
 * A key restarted in its bootloader for a firmware update: its serial number and the Bluetooth
 * address its bootloader advertises from.
 */
public final class KeyRecord {
    public final String serial;
    public final String address;

    public KeyRecord(String serial, String address) {
        this.serial = serial;
        this.address = address;
    }
}
