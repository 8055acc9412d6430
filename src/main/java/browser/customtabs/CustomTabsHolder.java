/*
 * Shared state for one Custom Tabs binding: a context, the current client written by
 * CustomTabsConnection, and a latch of count one. The first connect or disconnect callback
 * releases that latch.
 */
package browser.customtabs;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class CustomTabsHolder {
    public final WeakReference<Context> contextRef;
    public final AtomicReference<CustomTabsClient> serviceRef;
    public final CountDownLatch connectedLatch;
    public CustomTabsConnection connection;

    public CustomTabsHolder(Context context) {
        // Held weakly so the holder does not keep the context alive.
        this.contextRef = new WeakReference<>(context);
        this.serviceRef = new AtomicReference<>();
        this.connectedLatch = new CountDownLatch(1);
    }
}
