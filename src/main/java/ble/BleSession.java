/*
 * Bundles the Android context, clock and store a BLE session uses into one holder with final
 * fields; the constructor rejects null for each argument before assigning any.
 */
package ble;

import static app.helpers.Preconditions.checkNotNull;

import android.content.Context;

import app.store.Store;

import util.timer.Clock;

/**
 * Holds the context, clock and store used by a BLE session.
 */
public final class BleSession {

    public final Context context;

    public final Clock options;

    public final Store store;

    public BleSession(Context context, Clock options, Store store) {
        checkNotNull(context);
        checkNotNull(options);
        checkNotNull(store);
        this.context = context;
        this.options = options;
        this.store = store;
    }
}
