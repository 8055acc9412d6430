package conversion;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

/**
 * The phone as Atlas knows it: the Bluetooth address sent as MacAddress and the name sent as
 * deviceName.
 */
public final class Converter {
    /** What Android reports for an address that apps may not read. */
    public static final String HIDDEN_ADDRESS = "02:00:00:00:00:00";

    public String getAddress() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String address = adapter != null ? adapter.getAddress() : null;
        return address != null ? address : HIDDEN_ADDRESS;
    }

    public String getDeviceName() {
        return Build.MODEL;
    }
}
