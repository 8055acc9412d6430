package app.helpers;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import app.bluetooth.BluetoothTransport;
import app.keychain.RowMapLoader;
import app.model.DataHolder;
import app.store.Store;
import ble.BleSession;
import blescan.LegacyLocationScanner;
import session.ActivityHolder;
import util.timer.Clock;

/**
 * A module of AppComponent that holds no state; AppComponent keeps the instance it is given.
 */
public final class LocationModule implements Clock {

    @Override
    public long now() {
        return System.currentTimeMillis();
    }

    /**
     * The key scanner of the SDK (InitCoroutine): the Bluetooth transport of the activity the SDK
     * was started from, with its scanner and session values, and the keychain database.
     */
    public static DataHolder createConnection() {
        Context context = ActivityHolder.current.getApplicationContext();
        Clock clock = System::currentTimeMillis;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothTransport transport = new BluetoothTransport(bluetoothManager.getAdapter(),
                new LegacyLocationScanner(clock, context), new BleSession(context, clock, new Store(clock)));
        return new DataHolder(new RowMapLoader(context), transport);
    }
}
