/*
 * A subclass receives the adapter's new state as an int, and intents with any other action are
 * ignored.
 */
package receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands each adapter state change to {@link #onAdapterStateChanged(int)}. */
public abstract class BluetoothStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // If the state extra is missing, the state arrives as BluetoothAdapter.ERROR.
            onAdapterStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
        }
    }

    public abstract void onAdapterStateChanged(int currentState);
}
