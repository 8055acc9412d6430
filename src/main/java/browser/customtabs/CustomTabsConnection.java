/*
 * Service connection that reports the Custom Tabs service state into a shared CustomTabsHolder.
 * That holder owns the client reference and the one-shot latch, and both callbacks update it.
 */
package browser.customtabs;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import timber.log.Timber;

public final class CustomTabsConnection extends CustomTabsServiceConnection {
    public final CustomTabsHolder holder;

    public CustomTabsConnection(CustomTabsHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        Timber.d("CustomTabsService is connected");
        // Keeps the client and releases the latch, so a thread waiting on connection goes on.
        holder.serviceRef.set(client);
        holder.connectedLatch.countDown();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Timber.d("CustomTabsService is disconnected");
        // A disconnect also counts the latch down, so a waiter is released even without a
        // connection and then sees a null client.
        holder.serviceRef.set(null);
        holder.connectedLatch.countDown();
    }
}
