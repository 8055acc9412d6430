package types;

/**
 * Names of the device types sent in urn:deviceType.
 */
public final class DeviceTypes {
    public static String nameOf(int type) {
        if (type == 1) {
            return "ENCODER";
        } else if (type == 2) {
            return "SMARTPHONE";
        } else {
            return "null";
        }
    }
}
