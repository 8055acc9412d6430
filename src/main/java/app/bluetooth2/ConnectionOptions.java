/*
 * Connection settings whose defaults come from the constructor. Callers fill Builder.params, then
 * build checks that a device is set and at least one PHY is preferred, and copies every field into
 * a new instance. preferredPhysView is a read-only view backed by preferredPhys, so it tracks
 * changes to that set.
 */
package app.bluetooth2;

import callbacks.ResponseHandler;
import app.core.ReflectiveValue;
import app.helpers.Preconditions;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Queue;
import java.util.Set;

public final class ConnectionOptions extends ReflectiveValue {

    public AddressTypeKey device;
    public int timeoutMillis;
    public boolean autoConnect;
    public int mtu;
    public boolean autoRetry;
    public Queue<ResponseHandler> pendingQueue;

    public GattProfile profile;
    public final EnumSet<Phy> preferredPhys;
    public final Set<Phy> preferredPhysView;

    public ConnectionOptions() {
        super(5);
        // Defaults: 20-second timeout, MTU 23, retry on, no auto-connect, and the LE 1M PHY only.
        timeoutMillis = 20000;
        autoConnect = false;
        profile = GattProfile.DEFAULT_PROFILE;
        pendingQueue = null;
        mtu = 23;
        autoRetry = true;
        preferredPhys = EnumSet.of(Phy.LE_1M);
        preferredPhysView = Collections.unmodifiableSet(preferredPhys);
    }

    public static final class Builder {
        public final ConnectionOptions params = new ConnectionOptions();

        public final ConnectionOptions build() {
            if (params.device == null) throw new IllegalStateException("address not set");
            if (params.preferredPhys.isEmpty())
                throw new IllegalStateException("no preferred PHY selected");

            ConnectionOptions value = new ConnectionOptions();
            ConnectionOptions from = params;
            Preconditions.checkNotNull(from);

            value.device = from.device;
            value.timeoutMillis = from.timeoutMillis;
            value.autoConnect = from.autoConnect;
            value.profile = from.profile;
            // The queue reference itself is shared between the builder and the result.
            value.pendingQueue = from.pendingQueue;
            value.mtu = from.mtu;
            value.autoRetry = from.autoRetry;
            // The new instance starts with LE_1M, so the set is cleared first; otherwise the copy
            // would be the union with that default.
            value.preferredPhys.clear();
            value.preferredPhys.addAll(from.preferredPhysView);
            return value;
        }
    }
}
