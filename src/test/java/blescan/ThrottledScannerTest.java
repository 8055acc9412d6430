/*
 * Checks that the Bluetooth transport refuses a sixth scan start while the five earlier starts
 * fall within 30 s, and accepts it once the oldest is 30 s old. One fake clock is shared by the
 * scanner, session and store, so moving it moves time for all three. The clock is an AtomicLong
 * read through a method reference.
 */
package blescan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import app.bluetooth.BluetoothTransport;
import app.store.Store;
import ble.BleSession;
import bluetooth.exception.BluetoothAdapterException;
import protocol.frame.FrameConfig;
import protocol.frame.FrameListener;
import util.timer.Clock;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The key scan may start at most five times in 30 s; the sixth start waits for the oldest to age out. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ThrottledScannerTest {

    @Test
    public void sixthStartWithinThirtySecondsIsRefusedUntilTheOldestAgesOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // The clock starts at 100 000 ms. The loop starts scans at 100 000, 105 000, 110 000, 115
        // 000 and 120 000, leaving the clock at 125 000.
        AtomicLong now = new AtomicLong(100_000);
        Clock clock = now::get;
        BluetoothTransport transport = new BluetoothTransport(adapter, new LegacyLocationScanner(clock, app), new BleSession(app, clock, new Store(clock)));
        // The listener's callbacks do nothing; only whether listen throws matters.
        FrameListener listener = new FrameListener() {
            @Override
            public void onConfig(FrameConfig config) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        };

        // Five starts, 5 s apart, each stopped again, as the polling task restarts the scan.
        for (int start = 0; start < 5; start++) {
            transport.listen(listener);
            assertTrue(transport.isReady());
            now.addAndGet(5_000);
        }

        // 25 s after the first start.
        assertFalse(transport.reset());
        // The refusal comes as a BluetoothAdapterException from listen; fail runs only if listen
        // returns normally.
        try {
            transport.listen(listener);
            fail("a sixth start within 30 s must be refused");
        } catch (BluetoothAdapterException expected) {
        }
        assertFalse(transport.isValid());

        // 130 000 is exactly 30 s after the first start, so a start that old no longer counts.
        // reset and listen are then expected to succeed.
        now.set(130_000);
        assertTrue(transport.reset());
        transport.listen(listener);
        assertTrue(transport.isValid());
    }
}
