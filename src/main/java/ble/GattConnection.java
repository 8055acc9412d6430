/*
 * Manages a single BLE GATT link to the configured device and exposes it as a FrameHandler.
 * connect runs connectOnce inside a retry loop. connectOnce connects, optionally negotiates the
 * MTU, discovers services, looks up the configured service and its four characteristics, maps the
 * notification queues and enables notifications, then moves the state from CONNECTING to
 * CONNECTED. Every wait goes through the shared GattCallback, and a status check after each step
 * aborts with a coded BluetoothErrorCodeException. disconnectAndClose is the single teardown path,
 * used by failures, cancellation, Bluetooth-off detection and disconnect. GattWriter sends
 * outgoing bytes to the stored write characteristic in blocks of MTU minus 3 bytes.
 */
package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Pair;

import app.bluetooth2.AddressTypeKey;
import app.bluetooth2.BleConstants;
import app.bluetooth2.BluetoothAddress;
import app.bluetooth2.BluetoothUuid;
import app.bluetooth2.ConnectionOptions;
import app.bluetooth2.GattProfile;
import app.bluetooth2.GattTag;
import app.bluetooth2.Phy;
import app.bytes2.HexBytes;
import app.gl.TextureParameters;
import app.keychain.BleOptions;
import bluetooth.exception.BluetoothDisabledException;
import bluetooth.exception.BluetoothErrorCodeException;
import bluetooth.exception.BluetoothStatusException;
import bluetooth.exception.GattWriteException;
import bytes.BufferReader;
import callbacks.ResponseHandler;
import compat.ConnectGattCompat;
import protocol.frame.FrameHandler;
import receiver.BluetoothStateReceiver;
import settings.ConnectionSettings;
import app.store.Store;
import app.helpers.Preconditions;
import util.timer.Clock;
import util.timer.Timeout;
import app.transport.MessageChannel;

import logging.Logger2;
import logging.LoggerFactory;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implements a generic BLE connection using the Android GATT API.
 */
public final class GattConnection implements FrameHandler {

    /**
     * Shared logger channel bound to {@link GattConnection} instances.
     */
    public static final Logger2 LOG = LoggerFactory.getLogger(GattConnection.class);

    /**
     * Null address instance to use as fallback.
     */
    public static final AddressTypeKey NULL_ADDRESS = new AddressTypeKey(2, BluetoothAddress.parse("00:00:00:00:00:00"));

    /**
     * Data block sequence for disconnect signalling.
     */
    public static final HexBytes DISCONNECT_PACKET = BleConstants.ZERO_PAIR;


    /**
     * Connection state.
     */
    public enum ConnectionState {
        /**
         * connect moves DISCONNECTED to CONNECTING, and the end of connectOnce moves CONNECTING to
         * CONNECTED. disconnectAndClose passes through DISCONNECTING and always ends at
         * DISCONNECTED. Any change away from CONNECTING during a connect attempt is treated as a
         * cancellation.
         */
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED
    }

    /**
     * Connection options.
     */
    public final ConnectionOptions config;

    /**
     * Connection settings.
     */
    public final ConnectionSettings settings;

    /**
     * Bluetooth adapter used to reach the remote device.
     */
    public final BluetoothAdapter bluetoothAdapter;

    /**
     * Context used to connect GATT and to register the state receiver.
     */
    public final Context context;

    /**
     * Holds the clock used for the retry timeout.
     */
    public final Store waiter;

    /**
     * Calback invoked for GATT events.
     */
    public final GattCallback gattCallback;

    /**
     * Data block writer.
     */
    public final GattWriter writer;

    /**
     * Current state of the connection.
     */
    public final AtomicReference<ConnectionState> state = new AtomicReference<>(ConnectionState.DISCONNECTED);

    /**
     * GATT instance acquired via {@code connectGatt()}.
     */
    public final AtomicReference<BluetoothGatt> gatt = new AtomicReference<>(null);

    /**
     * Characteristic that outgoing data blocks are written to.
     */
    public final AtomicReference<BluetoothGattCharacteristic> writeCharacteristic = new AtomicReference<>(null);

    /**
     * Special characteristic reference to use when actively disconnecting.
     */
    public final AtomicReference<BluetoothGattCharacteristic> disconnectCharacteristic = new AtomicReference<>(null);

    /**
     * Adapter address.
     */
    public final AtomicReference<GattTag> localAddress = new AtomicReference<>(null);

    /**
     * Peer address.
     */
    public final AtomicReference<GattTag> remoteAddress = new AtomicReference<>(null);

    /**
     * Queue for notifications received on the RX characteristic.
     */
    public final ConcurrentLinkedQueue<HexBytes> writeQueue;

    /**
     * BroadcastReceiver instance used to sense Bluetooth disabled events.
     */
    public final StateReceiver stateReceiver = new StateReceiver();

    /**
     * PHY mask encoder instance.
     */
    public final BleOptions phyMaskEncoder = new BleOptions();

    /**
     * MTU negotiated with the peer, 23 until changed.
     */
    public final AtomicInteger mtu = new AtomicInteger(23);

    /**
     * config is not checked here, but connect dereferences it on its first use. The same waiter
     * Store is shared by the retry timeout and the writer, and the callback gets its own clock.
     */
    public GattConnection(final ConnectionOptions config, final ConnectionSettings settings, final BluetoothAdapter bluetoothAdapter, final Context context, final Clock clock, final Store waiter)
    {
        Preconditions.checkNotNull(settings);
        Preconditions.checkNotNull(bluetoothAdapter);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(clock);
        Preconditions.checkNotNull(waiter);

        this.config = config;
        this.settings = settings;
        this.bluetoothAdapter = bluetoothAdapter;
        this.context = context;
        this.writeQueue = new ConcurrentLinkedQueue<>();
        this.waiter = waiter;

        this.gattCallback = new GattCallback(clock);
        // The writer is built over the same queue that connectOnce later maps to the RX
        // characteristic, so RX notifications land in the queue the writer's channel holds.
        this.writer = new GattWriter(this.writeQueue, waiter);
    }

    /**
     * This check has a side effect. If the state says CONNECTED but the callback reports the link
     * down, the connection is torn down right here, so the second state read returns false.
     */
    @Override
    public final boolean isConnected() {
        final ConnectionState currentState = this.state.get();

        if (ConnectionState.CONNECTED.equals(currentState)) {
            final Pair<Boolean, Integer> gattStatus = this.gattCallback.getConnectionStatus();
            if ((gattStatus != null) && !gattStatus.first) {
                // bluetooth turned off or GATT connection lost
                this.disconnectAndClose();
            }
        }

        return ConnectionState.CONNECTED.equals(this.state.get());
    }

    @Override
    public final void connect() throws BluetoothErrorCodeException {
        // The compare-and-set ensures only one connect runs at a time. A second call, or a call
        // made while connected or tearing down, fails at once.
        if (!this.state.compareAndSet(ConnectionState.DISCONNECTED, ConnectionState.CONNECTING)) {
            throw new IllegalStateException("not in disconnected state");
        }

        // retries are only allowed with autoConnect, within the configured
        // timeout minus one second.
        int timeoutMillis = 0;
        // The retry window is the timeout minus 1000 ms. For example, timeoutMillis 5000 gives
        // 4000 ms, while 800, or autoConnect being off, leaves it at 0.
        if (this.config.autoConnect) {
            final int autoRetryTimeoutMillis = this.config.timeoutMillis - 1000;
            if (autoRetryTimeoutMillis >= 0) {
                timeoutMillis = autoRetryTimeoutMillis;
            }
        }

        final Timeout retryTimeout = new Timeout((Clock) this.waiter.clock, timeoutMillis);

        boolean doRetry = true;
        while (doRetry) {
            try {
                this.connectOnce();

                return;

            } catch (final RuntimeException rte) {
                this.disconnectAndClose();
                throw new BluetoothErrorCodeException(1, rte.getMessage(), rte);

            } catch (final BluetoothErrorCodeException bee) {
                // connectOnce may already have torn down, for example on cancellation. Teardown
                // runs only if it has not, so close and unregister are not repeated.
                if (!ConnectionState.DISCONNECTED.equals(this.state.get())) {
                    this.disconnectAndClose();
                }
                if (retryTimeout.isExpired()) {
                    throw bee;
                }

                // Only codes 11 and 12 are retried. Every other code, including the connect
                // timeout code 10 and cancellation code 4, is thrown straight away.
                doRetry = ((bee.errorCode == 11) || (bee.errorCode == 12));
                if (!doRetry) {
                    throw bee;

                } else {
                    LOG.info("connect attempt failed, retrying.. (" + bee.toString() + ")");

                    // disconnectAndClose left the state at DISCONNECTED. Setting CONNECTING again
                    // is needed, or the next connectOnce would fail its cancellation checks.
                    this.state.set(ConnectionState.CONNECTING);

                    try {
                        Thread.sleep(500);
                    } catch (final InterruptedException ie) {
                        throw new BluetoothErrorCodeException(3, "interrupted before connect retry", ie);
                    }
                }
            }
        }

        // The loop exits only when doRetry is false, and that branch already throws. Reaching this
        // line therefore means the loop logic was changed.
        throw new BluetoothErrorCodeException(1, "connect retry loop exited unexpectedly", null);
    }

    /**
     * Receiver class for the connection's lifetime. Used to detect when Bluetooth is turned off
     * to terminate the connection if that happens.
     */
    public final class StateReceiver extends BluetoothStateReceiver {

        StateReceiver() {
            super();
        }

        /**
         * Only STATE_OFF is handled, and other adapter states are ignored.
         */
        @Override
        public final void onAdapterStateChanged(final int currentState) {
            switch (currentState) {

                case BluetoothAdapter.STATE_OFF:
                    // bluetooth is turned off, signal trouble by
                    // triggering the GATT error callback.
                    final BluetoothGatt bluetoothGatt = GattConnection.this.gatt.get();
                    final ConnectionState currentConnectionState = GattConnection.this.state.get();
                    // A GATT handle must exist, and teardown must not already be in progress. In
                    // that case a disconnect with GATT_FAILURE is injected into the callback, just
                    // like a real link loss, so later status checks report the connection as dead.
                    if ((bluetoothGatt != null) && !ConnectionState.DISCONNECTING.equals(currentConnectionState)) {
                        LOG.info("BT turned off -> connection lost");
                        GattConnection.this.gattCallback.onConnectionStateChange(bluetoothGatt, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
                    }
                    return;
            }
        }
    }

    /**
     * Any state other than CONNECTING means something else has moved the state during the attempt.
     * In that case the attempt is torn down and reported with code 4.
     */
    public final void checkNotCanceled() throws BluetoothErrorCodeException {
        // fails if the user canceled the connection attempt.
        if (!ConnectionState.CONNECTING.equals(this.state.get())) {
            this.disconnectAndClose();
            throw new BluetoothErrorCodeException(4, "connect canceled by user", null);
        }
    }

    /**
     * A null status means no connection state has been reported yet, and that is not treated as a
     * failure. Only an explicit false aborts, with retriable code 11.
     */
    public final void checkConnectionAlive() throws BluetoothErrorCodeException {
        final Pair<Boolean, Integer> gattStatus = this.gattCallback.getConnectionStatus();
        if (gattStatus != null) {
            if (!gattStatus.first) {
                // the GATT connection was lost.
                this.disconnectAndClose();
                throw new BluetoothErrorCodeException(11, "gatt connection lost - GATT status: " + gattStatus.second, null);
            }
        }
    }

    /**
     * Makes a single connection attempt: connects GATT, optionally requests the MTU,
     * discovers services, verifies the configured profile and enables notifications.
     * @throws BluetoothErrorCodeException Thrown for any error; the kind of error is
     *          given by its {@code errorCode}.
     */
    public final void connectOnce() throws BluetoothErrorCodeException {
        // A disabled adapter fails with code 2, which connect does not retry.
        if (!this.bluetoothAdapter.isEnabled()) {
            final BluetoothDisabledException disabled = new BluetoothDisabledException();
            throw new BluetoothErrorCodeException(2, disabled.toString(), disabled);
        }

        final AddressTypeKey device = this.config.device;

        // reset the MTU before connection.
        this.mtu.set(23);

        try {
            // register receiver to listen for Bluetooth state changes.
            Preconditions.checkNotNull(this.context);
            // The receiver is registered before connectGatt. Once gatt is set, any later failure
            // reaches disconnectAndClose, which unregisters it. Before that point, only the
            // null-result path below has to unregister it itself.
            this.context.registerReceiver(this.stateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));

        } catch (final RuntimeException rte) {
            throw new BluetoothErrorCodeException(1, "failed to register BroadcastReceiver", rte);
        }

        // connectGatt()
        final BluetoothAddress bluetoothAddress = device.address;
        Preconditions.checkNotNull(bluetoothAddress);

        LOG.info("connecting to: {}", bluetoothAddress);

        final BluetoothDevice bluetoothDevice = this.bluetoothAdapter.getRemoteDevice(bluetoothAddress.bytes.toByteArray());
        // The callback is reset before a new handle is created, so stale results from an earlier
        // attempt cannot satisfy this attempt's waits.
        this.gattCallback.reset();

        BluetoothGatt connectedGatt = null;
        boolean connectWithPreferredPhys = false;
        // Preferred PHYs are used only on Android O and later. When the configured set is exactly
        // {LE_1M}, the plain connectGatt path below is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // use the preferred PHYs unless only LE 1M is configured
            final boolean areStrictDefaultPhys = (this.config.preferredPhysView.size() == 1) && this.config.preferredPhysView.contains(Phy.LE_1M);
            final Set<Phy> optionalPreferredPhys = this.config.preferredPhysView;
            if (!areStrictDefaultPhys) {
                connectWithPreferredPhys = true;
                LOG.debug("using preferred PHYs: {}", optionalPreferredPhys);

                // bit 1: LE 1M, bit 2: LE 2M
                Preconditions.checkNotNull(optionalPreferredPhys);
                // The mask uses bit 1 for LE 1M and bit 2 for LE 2M. For example, {LE_1M, LE_2M}
                // gives 3 and {LE_2M} gives 2.
                int preferredPhyMask = optionalPreferredPhys.contains(Phy.LE_1M) ? 1 : 0;
                if (optionalPreferredPhys.contains(Phy.LE_2M)) {
                    preferredPhyMask |= 2;
                }

                connectedGatt = ConnectGattCompat.connectGatt(bluetoothDevice, this.context, this.gattCallback, preferredPhyMask);

                if (connectedGatt != null) {
                    LOG.debug("requesting connection priority: high");
                    connectedGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                }
            }
        }

        if (!connectWithPreferredPhys) {
            // This is the fallback for pre-O devices or the strict 1M case. It connects directly
            // with autoConnect false and over LE transport.
            connectedGatt = bluetoothDevice.connectGatt(this.context, false, this.gattCallback, BluetoothDevice.TRANSPORT_LE);
            if (connectedGatt != null) {
                LOG.debug("requesting connection priority: high");
                connectedGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            }
        }

        if (connectedGatt == null) {
            try {
                this.context.unregisterReceiver(this.stateReceiver);

            } catch (final RuntimeException rte) {
                LOG.warn("internal error while unregistering BroadcastReceiver", rte);
            }
            throw new BluetoothErrorCodeException(2, "connectGatt() returned null", null);
        }

        // The handle is stored before waiting, so teardown triggered from here on can disconnect
        // and close it.
        this.gatt.set(connectedGatt);

        // evaluate callback result
        LOG.debug("waiting for connectGatt() result..");

        final Pair<Boolean, Integer> connectionResult;
        final int connectTimeout = this.config.timeoutMillis;
        try {
            connectionResult = this.gattCallback.awaitStateChange(connectTimeout);

        } catch (final InterruptedException ie) {
            throw new BluetoothErrorCodeException(3, "interrupted while waiting for connectGatt() result", ie);
        }

        // A timeout disconnects the handle but does not close it. connect's catch then runs
        // disconnectAndClose, because the state is still CONNECTING, and that closes it. Code 10
        // is not retried.
        if (connectionResult == null) {
            LOG.debug("timeout while waiting for connectGatt() result");
            connectedGatt.disconnect();

            throw new BluetoothErrorCodeException(10, "timeout while waiting for connectGatt() result", null);
        }

        LOG.debugPair(connectionResult.first, connectionResult.second, "evaluating connectGatt() result: [{}, {}]");
        // A reported connection failure uses code 11, so connect may retry it within the retry
        // window.
        if (!connectionResult.first) {
            throw new BluetoothErrorCodeException(11, "connectGatt() failed with GATT status: " + connectionResult.second, null);

        } else {
            // check if cancellation has occured during connect
            this.checkNotCanceled();

            LOG.debug("connectGatt() succeeded");
        }

        // --------------------------------- requestMtu (optional) ----------------------------------
        final int mtuRequest = this.config.mtu;
        // 23 is the default ATT MTU, so a request is made only when a different value is
        // configured. If requestMtu returns false, the reset value of 23 stays in place and no
        // error is raised.
        if (mtuRequest != 23) {
            LOG.debug("requesting MTU: {}", mtuRequest);
            final BluetoothGatt bluetoothGatt = this.gatt.get();

            final boolean success = bluetoothGatt.requestMtu(mtuRequest);
            LOG.debug("requestMtu() result: {}", success);

            if (success) {
                final Pair<BluetoothGatt, Integer> mtuResult;
                try {
                    mtuResult = this.gattCallback.awaitResult(this.gattCallback.mtuResult, this.settings.operationTimeoutMillis);

                } catch (final InterruptedException ie) {
                    throw new BluetoothErrorCodeException(3, "interrupted while waiting for requestMtu() result", ie);
                }

                this.checkCallbackResult(mtuResult, bluetoothGatt, "requestMtu()");

                // The negotiated value can differ from the request. For example, a request of 247
                // answered with 185 sets mtu to 185, which gives GattWriter a block size of 182.
                final int actualMtu = this.gattCallback.mtu.get();
                LOG.debug("changed MTU value: {}", actualMtu);

                // keep the previous MTU if the reported value is invalid
                if (actualMtu != 0) {
                    this.mtu.set(actualMtu);
                }
            }
        }

        // -------------------------------------- discoverServices ----------------------------------
        // check if cancellation has occured during connect
        this.checkNotCanceled();

        // if the connection was lost during MTU reconfiguration,
        // it makes sense to bail at this point.
        this.checkConnectionAlive();

        LOG.debug("discovering services..");

        // Any failure of the reflective refresh is only logged, and discovery goes on. The
        // InterruptedException catch has to come before the general Exception catch, so that an
        // interrupted sleep still aborts with code 3.
        if (this.settings.refreshCache) {
            // refresh() is not public API and is called via reflection
            final BluetoothGatt bluetoothGatt = this.gatt.get();
            try {
                final Method refreshMethod = bluetoothGatt.getClass().getMethod("refresh");

                if (refreshMethod != null) {
                    LOG.info("triggering (BluetoothGatt) cache refresh..");

                    final boolean result = (boolean) refreshMethod.invoke(bluetoothGatt);
                    LOG.info("(BluetoothGatt) cache refresh result: {}", result);

                    if (result) {
                        // The code pauses one second before discovery, and only when refresh
                        // reports true.
                        Thread.sleep(1000L);
                    }

                } else {
                    LOG.info("skipping (BluetoothGatt) cache refresh, method not found");
                }

            } catch (final InterruptedException ie) {
                throw new BluetoothErrorCodeException(3, "interrupted after (BluetoothGatt) cache refresh", ie);

            } catch (final Exception e) {
                LOG.warn("FAILED to trigger (BluetoothGatt) cache refresh", e);
            }
        }

        // check if cancellation has occured during connect
        this.checkNotCanceled();

        this.checkConnectionAlive();

        final BluetoothGatt callback = this.gatt.get();
        // A false return means the discovery request could not be started. It is reported with
        // code 2, which is not retried.
        if (!callback.discoverServices()) {
            throw new BluetoothErrorCodeException(2, "discoverServices() failed", null);
        }

        LOG.debug("waiting for discoverServices() result..");

        final Pair<BluetoothGatt, Integer> discoverResult;
        try {
            discoverResult = this.gattCallback.awaitResult(this.gattCallback.servicesResult, this.settings.serviceDiscoveryTimeoutMillis);

        } catch (final InterruptedException ie) {
            throw new BluetoothErrorCodeException(3, "interrupted while waiting for discoverServices() result", ie);
        }

        // The callback's handle is compared by identity with the handle discovery was started on.
        // A result from a different BluetoothGatt is rejected.
        this.checkCallbackResult(discoverResult, callback, "discoverServices()");

        LOG.debug("discoverServices() succeeeded, verifying device compatibility..");

        // -----------------------------------------------------------------------------------------
        // ------------------ at this point, service discovery has been successful -----------------
        // ---------------------- we now verify the provided device configuration -----------------
        // -----------------------------------------------------------------------------------------

        // check again for cancellation or connection loss
        this.checkNotCanceled();
        this.checkConnectionAlive();

        final GattProfile gattProfile = this.config.profile;
        final Queue<ResponseHandler> requestQueue = this.config.pendingQueue;

        final BluetoothGattCharacteristic rxCharacteristic;
        final BluetoothGattCharacteristic syncCharacteristic;
        final BluetoothGattCharacteristic scanCharacteristic;
        final BluetoothGattCharacteristic bondCharacteristic;

        final BluetoothGatt gatt = this.gatt.get();
        final BluetoothUuid transportProfileUuid = gattProfile.txProfile;

        // The service and all four characteristics below are required. A missing one fails with
        // code 13, which is not retried.
        final BluetoothGattService txProfile = gatt.getService(transportProfileUuid.uuid);
        if (txProfile == null) {
            throw new BluetoothErrorCodeException(13, "GATT service not found: " + transportProfileUuid, null);
        }

        rxCharacteristic = findCharacteristic(txProfile, gattProfile.rxProfile);
        syncCharacteristic = findCharacteristic(txProfile, gattProfile.syncProfile);
        scanCharacteristic = findCharacteristic(txProfile, gattProfile.scanProfile);
        bondCharacteristic = findCharacteristic(txProfile, gattProfile.bondProfile);

        // Persist all relevant characteristics
        this.writeCharacteristic.set(syncCharacteristic);
        this.disconnectCharacteristic.set(bondCharacteristic);

        // enable notifications for the RX and scan characteristics

        // set notification queue for the RX characteristic
        if (this.writeQueue != null) {
            // Queues are mapped before the matching notifications are enabled, so a characteristic
            // already has its destination once its descriptor write completes.
            this.gattCallback.notificationQueues.put(rxCharacteristic, this.writeQueue);
        } else {
            this.gattCallback.notificationQueues.remove(rxCharacteristic);
        }

        this.enableNotifications(gatt, rxCharacteristic);

        // The scan queue is mapped only when a pending queue is configured. Notifications on the
        // scan characteristic are enabled either way.
        if (requestQueue != null) {
            // set notification queue to deliver incoming request blocks onto
            final CharacteristicWriteQueue notificationQueue = new CharacteristicWriteQueue(requestQueue, this.gattCallback.clock, this.localAddress, this.remoteAddress);

            this.gattCallback.notificationQueues.put(scanCharacteristic, notificationQueue);
        }

        this.enableNotifications(gatt, scanCharacteristic);

        // mark the connection as established unless the user canceled meanwhile
        boolean canceled = true;
        // The compare-and-set is retried while the state still reads CONNECTING. Any other state
        // means a concurrent change, which is treated as cancellation and torn down.
        do {
            if (this.state.compareAndSet(ConnectionState.CONNECTING, ConnectionState.CONNECTED)) {
                canceled = false;
                break;
            }
        } while (this.state.get() == ConnectionState.CONNECTING);

        if (canceled) {
            this.disconnectAndClose();
            throw new BluetoothErrorCodeException(4, "connect canceled by user", null);
        }

        this.checkConnectionAlive();

        // the adapter address falls back to NULL_ADDRESS if it cannot be read.
        AddressTypeKey localDevice;
        try {
            // Any runtime failure while reading or parsing the adapter address falls back to
            // NULL_ADDRESS, and the connection itself is not failed.
            final String address = this.bluetoothAdapter.getAddress();
            localDevice = new AddressTypeKey(1, BluetoothAddress.parse(address));

        } catch (final RuntimeException rte) {
            LOG.warn("FAILED to obtain adapter address", rte);
            localDevice = NULL_ADDRESS;
        }

        // The addresses are set only after CONNECTED has been reached. Blocks that arrive on the
        // scan queue before this point carry null tags.
        this.remoteAddress.set(new GattTag(device));
        this.localAddress.set(new GattTag(localDevice));

        LOG.info("successfully connected and verified");
    }

    /**
     * Missing characteristics fail with code 13, the same code used for a missing service, so
     * callers get one category for any incompatible device layout.
     */
    public static BluetoothGattCharacteristic findCharacteristic(final BluetoothGattService service, final BluetoothUuid characteristicUuid) throws BluetoothErrorCodeException {
        final BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid.uuid);

        if (characteristic == null) {
            throw new BluetoothErrorCodeException(13, "GATT characteristic not found: " + characteristicUuid, null);
        }

        return characteristic;
    }

    /**
     * A null result is sorted into three cases. If no connection status has been reported, it
     * counts as lost. If the status is false, the link has dropped. Otherwise it is a timeout. All
     * three use code 11.
     */
    public final <T> void checkCallbackResult(final Pair<T, Integer> callbackResult, final T expected, final String processName) throws BluetoothErrorCodeException {
        if (callbackResult == null) {
            final Pair<Boolean, Integer> gattStatus = this.gattCallback.getConnectionStatus();
            if (gattStatus == null) {
                throw new BluetoothErrorCodeException(11, "connection lost while waiting for " + processName + " result", null);
            }

            if (!gattStatus.first) {
                // the GATT connection was lost.
                throw new BluetoothErrorCodeException(11, "connection lost while waiting for " + processName + " result, GATT status: " + gattStatus.second, null);
            }

            throw new BluetoothErrorCodeException(11, "timeout while waiting for " + processName + " result", null);
        }

        // The callback's object is compared by identity with the expected handle or descriptor,
        // not with equals.
        if (callbackResult.first != expected) {
            throw new BluetoothErrorCodeException(11, processName + " failed due to callback ref mismatch - exp: " + expected + ", got: " + callbackResult.first, null);
        }

        if (callbackResult.second != BluetoothGatt.GATT_SUCCESS) {
            throw new BluetoothErrorCodeException(11, processName + " failed with GATT status: " + callbackResult.second, null);
        }
    }

    /**
     * The method is synchronized, and getAndSet(null) hands the handle to exactly one caller, so
     * close and unregister run at most once per handle. Setting DISCONNECTING first makes
     * StateReceiver ignore adapter-off events and makes a concurrent connectOnce see cancellation.
     */
    public final synchronized void disconnectAndClose() {
        this.state.set(ConnectionState.DISCONNECTING);
        this.writeCharacteristic.set(null);

        final BluetoothGattCharacteristic disconnectCharacteristicRef = this.disconnectCharacteristic.getAndSet(null);

        final BluetoothGatt currentGatt = this.gatt.getAndSet(null);
        if (currentGatt != null) {
            // The special disconnect is sent only when autoRetry is on and the bond characteristic
            // was found. It is written before the link is dropped, while it can still be
            // delivered.
            if (this.config.autoRetry && (disconnectCharacteristicRef != null)) {
                this.sendSpecialDisconnect(currentGatt, disconnectCharacteristicRef);
            }

            this.disconnectGatt(currentGatt);

            // close even if disconnect fails.
            try {
                LOG.debug("closing GATT..");
                currentGatt.close();

                LOG.debug("GATT closed successfully");

            } catch (final RuntimeException rte) {
                LOG.warn("internal error while closing GATT", rte);
            }

            // unregister receiver
            try {
                // The receiver is unregistered only on this branch. Without a handle there is
                // nothing registered by this path to undo, because the connectGatt-null case
                // unregisters it itself.
                this.context.unregisterReceiver(this.stateReceiver);

            } catch (final RuntimeException rte) {
                LOG.warn("internal error while unregistering BroadcastReceiver", rte);
            }

            // reset GATT callback refs once all GATT refs have been discarded
            this.gattCallback.reset();
        }

        this.localAddress.set(null);
        this.remoteAddress.set(null);

        // Addresses are cleared and DISCONNECTED is set even when there was no handle, so a
        // repeated call leaves the same end state.
        this.state.set(ConnectionState.DISCONNECTED);
    }

    /**
     * Disconnect is attempted only when the callback reports the link as alive. A non-null result
     * with first still true means the link did not go down, and that is only logged.
     */
    public final synchronized void disconnectGatt(final BluetoothGatt gatt) {
        final Pair<Boolean, Integer> gattStatus = this.gattCallback.getConnectionStatus();

        // only disconnect while the connection is alive
        if ((gattStatus != null) && gattStatus.first) {
            try {
                LOG.debug("disconnecting GATT..");

                gatt.disconnect();

                final Pair<Boolean, Integer> disconnectResult = this.gattCallback.awaitStateChange(this.settings.disconnectTimeoutMillis);
                if ((disconnectResult == null) || disconnectResult.first) {
                    LOG.info((disconnectResult == null) ? "timeout while waiting for GATT disconnect" : "GATT disconnect failed");

                } else {
                    LOG.debug("GATT disconnected successfully");
                }

            } catch (final InterruptedException | RuntimeException ex) {
                // Errors are logged and not rethrown, so teardown always goes on to close.
                LOG.warn("internal error while disconnecting GATT", ex);
            }

        } else {
            LOG.debug("skipping GATT disconnect");
        }
    }

    /**
     * The method writes DISCONNECT_PACKET to the given characteristic and waits at most 500 ms for
     * the write result. Every failure is only logged, so teardown is never blocked by it.
     */
    public final synchronized void sendSpecialDisconnect(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        final Pair<Boolean, Integer> gattStatus = this.gattCallback.getConnectionStatus();

        // only send the request while the connection is alive
        if ((gattStatus != null) && gattStatus.first) {
            try {
                LOG.debug("sending special disconnect request..");

                characteristic.setValue(DISCONNECT_PACKET.toByteArray());
                if (!gatt.writeCharacteristic(characteristic)) {
                    LOG.debug("failed to write to characteristic");
                    return;
                }

                final Pair<BluetoothGattCharacteristic, Integer> result = this.gattCallback.awaitResult(this.gattCallback.characteristicWriteResult, 500);

                final String status;
                if (result == null) {
                    status = "timeout while waiting write result";
                } else if (result.first != characteristic) {
                    status = "got unexpected write result";
                } else if (result.second != BluetoothGatt.GATT_SUCCESS) {
                    LOG.debug("failed with GATT status: {}", result.second);
                    return;
                } else {
                    status = "succeeded";
                }
                LOG.debug(status);

            } catch (final RuntimeException | InterruptedException ex) {
                LOG.error("FAILED to send special disconnect request", ex);
            }
        }
    }

    /**
     * Notification setup follows a fixed order: enable locally, set the descriptor value, write
     * the descriptor, then wait for the write result. Any step that fails throws, with code 13 for
     * a missing descriptor and code 11 otherwise.
     */
    public final void enableNotifications(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) throws BluetoothErrorCodeException {
        // The descriptor is looked up through the UUID held by TextureParameters.textureParam,
        // which the error messages refer to as 0x2902.
        final UUID clientConfigUuid = TextureParameters.textureParam.uuid;
        final UUID characteristicUuid = characteristic.getUuid();
        final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(clientConfigUuid);

        if (descriptor == null) {
            throw new BluetoothErrorCodeException(13, "unable to enable notification, descriptor 0x2902 not found for GATT characteristic: " + characteristicUuid, null);
        }

        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            throw new BluetoothErrorCodeException(11, "failed to enable notification for GATT characteristic: " + characteristicUuid, null);

        } else if (!descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            throw new BluetoothErrorCodeException(11, "failed to update descriptor 0x2902 for GATT characteristic: " + characteristicUuid, null);

        } else if (!gatt.writeDescriptor(descriptor)) {
            throw new BluetoothErrorCodeException(11, "failed to write descriptor 0x2902 for GATT characteristic: " + characteristicUuid, null);
        }

        final Pair<BluetoothGattDescriptor, Integer> descriptorWriteResult;
        try {
            descriptorWriteResult = this.gattCallback.awaitResult(this.gattCallback.descriptorWriteResult, this.settings.operationTimeoutMillis);

        } catch (final InterruptedException ie) {
            throw new BluetoothErrorCodeException(3, "interrupted while waiting for writeDescriptor() result", ie);
        }

        try {
            this.checkCallbackResult(descriptorWriteResult, descriptor, "writeDescriptor()");

        } catch (final BluetoothErrorCodeException gce) {
            // The original error code is kept so connect can still decide whether to retry, and
            // only the message is replaced.
            throw new BluetoothErrorCodeException(gce.errorCode, "failed to enable notification for GATT characteristic: " + characteristicUuid, gce);
        }
    }

    @Override
    public final void disconnect() {
        if (ConnectionState.CONNECTED.equals(this.state.get())) {
            LOG.info("disconnecting..");
            this.disconnectAndClose();

            LOG.info("disconnected");
        }
    }

    @Override
    public final GattWriter getWriter() throws BluetoothStatusException {
        // isConnected may itself tear down a connection whose link has dropped, in which case this
        // throws instead of returning the writer.
        if (this.isConnected()) {
            return this.writer;
        }

        throw new BluetoothStatusException();
    }

    /**
     * A GattWriter is bound to this connection and reads its current handle, write characteristic
     * and MTU on every write, so it always targets the characteristic stored by the last
     * successful connect.
     */
    public final class GattWriter extends MessageChannel {

        public GattWriter(final ConcurrentLinkedQueue<HexBytes> writeQueue, final Store waiter) {
            super(writeQueue, waiter);
        }

        /** The connection that owns this writer. */
        public final GattConnection connection() {
            return GattConnection.this;
        }

        @Override
        public final void writeBytes(final byte[] packetBytes) throws BluetoothStatusException, GattWriteException {
            // Null or empty input is ignored without any error.
            if ((packetBytes == null) || (packetBytes.length == 0)) {
                return;
            }

            final BluetoothGatt bluetoothGatt = GattConnection.this.gatt.get();
            final BluetoothGattCharacteristic characteristic = GattConnection.this.writeCharacteristic.get();
            final boolean isAlive = GattConnection.this.isConnected();
            if ((bluetoothGatt == null) || (characteristic == null) || !isAlive) {
                throw new BluetoothStatusException("connection lost during write");
            }

            // data is sent as blocks in GATT context, so we have to chop it up
            final int writeTimeoutMillis = GattConnection.this.settings.operationTimeoutMillis;
            final boolean isATTProtocol = GattConnection.this.isConnected();
            if (!isATTProtocol) {
                throw new BluetoothStatusException();
            }

            /**
             * The maximum number of bytes which can be transferred with a single ATT
             * operation equals the negotiated MTU size minus 3 bytes. Those 3 bytes
             * are used for the Attribute Opcode and Attribute Handle ID.
             */
            final int blockSize = GattConnection.this.mtu.get() - 3;
            LOG.debugPair(blockSize, writeTimeoutMillis, "using block size: {} - timeout (ms): {}");

            // Input at least one block long is sliced. For example, 50 bytes at block size 20 go
            // out as 20, 20 and 10, and exactly 20 bytes go out as one block of 20.
            if (packetBytes.length >= blockSize) {
                final BufferReader reader = new BufferReader(packetBytes);

                int remaining;
                while ((remaining = reader.remaining()) > 0) {
                    LOG.debug("writing in blocks, remaining bytes: {}", remaining);

                    if (remaining > blockSize) {
                        remaining = blockSize;
                    }

                    // Each block waits for its write result before the next one is sliced, so at
                    // most one characteristic write from this writer is outstanding at a time.
                    this.writeBlock(bluetoothGatt, characteristic, writeTimeoutMillis, reader.readSlice(remaining));
                }

            } else {
                // packet length smaller than block size
                LOG.debug("writing at once, bytes: {}", packetBytes.length);
                this.writeBlock(bluetoothGatt, characteristic, writeTimeoutMillis, HexBytes.wrap(packetBytes));
            }
        }

        /**
         * Writes one block and waits for its callback result. A missing result while the link
         * still looks alive counts as a write timeout (GattWriteException), a missing result with
         * the link reported down counts as connection loss (BluetoothStatusException), and any
         * non-success status is a GattWriteException.
         */
        public final void writeBlock(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int writeTimeoutMillis, final HexBytes dataBlock)
                throws BluetoothStatusException, GattWriteException
        {
            LOG.info("writing characteristic value - size: {}", dataBlock.size);
            LOG.debug("data block: {}", dataBlock);
            // The value is set on the shared characteristic object immediately before the write,
            // so the write sends exactly this block.
            characteristic.setValue(dataBlock.toByteArray());

            // the result arrives via the GATT callback
            if (!gatt.writeCharacteristic(characteristic)) {
                throw new GattWriteException("writeCharacteristic() could not be started");
            }

            // error checking logic: expect a write operation to finish
            LOG.debug("written, waiting for result");

            Pair<BluetoothGattCharacteristic, Integer> writeDescriptorResult = null;
            try {
                writeDescriptorResult = GattConnection.this.gattCallback.awaitResult(GattConnection.this.gattCallback.characteristicWriteResult, writeTimeoutMillis);

            } catch (final InterruptedException ie) {
                throw new GattWriteException(ie);
            }

            final String errorMessage;
            if (writeDescriptorResult == null) {
                final Pair<Boolean, Integer> gattStatus = GattConnection.this.gattCallback.getConnectionStatus();
                // An unknown connection status counts as alive here, so the missing result is
                // reported as a timeout rather than as connection loss.
                if ((gattStatus == null) || gattStatus.first) {
                    errorMessage = "timeout while waiting for writeCharacteristic() result";

                    throw new GattWriteException(errorMessage);
                }

                errorMessage = "connection lost while waiting for writeCharacteristic() result, GATT status: " + gattStatus.second;

                throw new BluetoothStatusException(errorMessage);
            }

            LOG.debug("got write result - GATT status: {}", writeDescriptorResult.second);

            if (writeDescriptorResult.second != BluetoothGatt.GATT_SUCCESS) {
                throw new GattWriteException("writeCharacteristic() failed with GATT status: " + writeDescriptorResult.second);
            }
        }
    }
}
