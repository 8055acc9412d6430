package browser.customtabs;

import android.content.ComponentName;

public final class CustomTabsConnection extends n.e_2 {
    public final CustomTabsHolder holder;

    public CustomTabsConnection(CustomTabsHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        of.a_2.a("CustomTabsService is disconnected");
        // Clears the service and releases the latch, so a thread waiting on connection stops
        // blocking.
        holder.serviceRef.set(null);
        holder.connectedLatch.countDown();
    }
}
