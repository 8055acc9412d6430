package app.keychain;

import android.database.ContentObserver;

import java.util.ArrayList;

/**
 * On any change notification, clears the owning ContentQuery's cached values and runs its
 * invalidate hook under the cache lock. It then calls each registered ChangeListener while holding
 * the query's own monitor.
 */
public final class ContentChangeObserver extends ContentObserver {
    public final ContentQuery owner;
    public ContentChangeObserver(ContentQuery contentQuery) {
        // No Handler is given, so onChange runs directly on the thread that delivers the
        // notification.
        super(null);
        this.owner = contentQuery;
    }

    @Override
    public final void onChange(boolean z) {
        ContentQuery contentQuery = this.owner;
        synchronized (contentQuery.cacheLock) {
            contentQuery.cachedValues = null;
            contentQuery.onInvalidate.run();
        }
        synchronized (contentQuery) {
            for (ChangeListener listener : (ArrayList<ChangeListener>) contentQuery.listeners) {
                listener.onConfigChanged();
            }
        }
    }
}
