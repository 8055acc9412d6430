/*
 * Bridges Android GATT callbacks, which arrive on another thread, to caller threads that block in
 * awaitStateChange or awaitResult. Each operation type has its own AtomicReference slot. A
 * callback stores a (subject, status) pair through setResult, which notifies on that reference's
 * monitor, and awaitResult takes and clears the slot so each result is consumed once. Connection
 * changes update connected, connectionStatus and stateChanged together under the stateChanged
 * monitor, and a disconnect pushes null into every slot so blocked callers return null.
 * Notifications go only to queues callers have put in notificationQueues, and reset clears all of
 * this state.
 */
package ble;

import static app.helpers.Preconditions.checkNonNegative;
import static app.helpers.Preconditions.checkNotNull;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.util.Pair;

import app.bytes2.HexBytes;

import logging.Logger2;
import logging.LoggerFactory;

import util.timer.Clock;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Thread-safe wrapper for GATT operation results.
 */
public final class GattCallback extends BluetoothGattCallback {

    public static final Logger2 log = LoggerFactory.getLogger(GattCallback.class);

    public final Clock clock;

    /**
     * Latest (connected, GATT status) pair; null until the first connection change and after
     * reset.
     */
    public final AtomicReference<Pair<Boolean, Integer>> connectionStatus = new AtomicReference<>(null);

    public final AtomicBoolean connected = new AtomicBoolean(false);

    /**
     * Both the flag that a connection change has arrived and the monitor awaitStateChange waits
     * on; awaitStateChange clears it when it returns.
     */
    public final AtomicBoolean stateChanged = new AtomicBoolean(false);

    /**
     * Each result slot below stays null until its callback fires and is emptied again when
     * awaitResult returns it.
     */
    public final AtomicReference<Pair<BluetoothGatt, Integer>> mtuResult = new AtomicReference<>(null);

    /**
     * MTU reported by the last onMtuChanged, whatever its status; 0 before that and after reset.
     */
    public final AtomicInteger mtu = new AtomicInteger(0);

    public final AtomicInteger rxPhy = new AtomicInteger(BluetoothDevice.PHY_LE_1M);

    public final AtomicInteger txPhy = new AtomicInteger(BluetoothDevice.PHY_LE_1M);

    public final AtomicReference<Pair<BluetoothGatt, Integer>> servicesResult = new AtomicReference<>(null);

    public final AtomicReference<Pair<BluetoothGattCharacteristic, Integer>> characteristicReadResult = new AtomicReference<>(null);

    public final AtomicReference<Pair<BluetoothGattCharacteristic, Integer>> characteristicWriteResult = new AtomicReference<>(null);

    public final AtomicReference<Pair<BluetoothGattDescriptor, Integer>> descriptorReadResult = new AtomicReference<>(null);

    public final AtomicReference<Pair<BluetoothGattDescriptor, Integer>> descriptorWriteResult = new AtomicReference<>(null);

    /**
     * Values for a characteristic without an entry are dropped; whether offer can fail depends on
     * the queue the caller supplies.
     */
    public final ConcurrentHashMap<BluetoothGattCharacteristic, Queue<HexBytes>> notificationQueues = new ConcurrentHashMap<>();

    /**
     * @param clock used for waiting on results
     */
    public GattCallback(Clock clock) {
        checkNotNull(clock);
        this.clock = clock;
    }

    /**
     * Setting the value under the reference's own monitor means a waiter cannot miss the notify
     * between testing the slot and calling wait. Raw types let every slot share this method; a
     * null result just wakes waiters.
     */
    public static void setResult(AtomicReference reference, Pair result) {
        checkNotNull(reference);
        synchronized (reference) {
            reference.set(result);
            reference.notifyAll();
        }
    }

    /**
     * Blocks caller thread until state change or timeout elapsed.
     *
     * @param timeout milliseconds
     */
    public Pair<Boolean, Integer> awaitStateChange(int timeout) throws InterruptedException {
        checkNonNegative(timeout);
        // Waiting runs against an absolute deadline so an early or spurious wakeup does not
        // lengthen the total. Example: timeout 500 at time 1000 targets 1500; if woken at 1200, it
        // waits 300 more.
        long timeoutRemaining = timeout;
        long timeoutTarget = clock.now() + timeoutRemaining;
        synchronized (stateChanged) {
            while (timeoutRemaining >= 0 && !stateChanged.get()) {
                // A remainder of exactly 0 waits 1 ms, because wait(0) would block with no limit;
                // the next pass then sees a negative remainder and stops.
                stateChanged.wait(timeoutRemaining == 0 ? 1 : timeoutRemaining);
                timeoutRemaining = timeoutTarget - clock.now();
            }
            // Consuming the flag makes the next call wait for a new change. Several changes since
            // the last call yield only the latest status, and a timeout yields null.
            return stateChanged.getAndSet(false) ? connectionStatus.get() : null;
        }
    }

    /**
     * Blocks caller thread until result, disconnection or timeout elapsed.
     *
     * @param reference non-null
     * @param timeout milliseconds
     */
    public <T> T awaitResult(AtomicReference<T> reference, int timeout) throws InterruptedException {
        Clock w = clock;
        AtomicBoolean c = connected;
        checkNotNull(reference);
        checkNonNegative(timeout);
        checkNotNull(w);
        checkNotNull(c);
        long timeoutRemaining = timeout;
        long timeoutTarget = clock.now() + timeoutRemaining;
        synchronized (reference) {
            // The loop also stops when connected is false, so a call made while disconnected
            // returns the slot's current content, possibly null, without waiting.
            while (timeoutRemaining >= 0 && c.get() && reference.get() == null) {
                reference.wait(timeoutRemaining == 0 ? 1 : timeoutRemaining);
                timeoutRemaining = timeoutTarget - clock.now();
            }
            // getAndSet empties the slot so the next request cannot receive this result again;
            // null means timeout or disconnection.
            return reference.getAndSet(null);
        }
    }

    public Pair<Boolean, Integer> getConnectionStatus() {
        return connectionStatus.get();
    }

    /**
     * Clears any state or pending callback data.
     */
    public void reset() {
        // Values are set without notifying, so a thread already blocked in either await method
        // keeps waiting until its timeout.
        connected.set(false);
        mtu.set(0);
        rxPhy.set(BluetoothDevice.PHY_LE_1M);
        txPhy.set(BluetoothDevice.PHY_LE_1M);
        connectionStatus.set(null);
        stateChanged.set(false);
        mtuResult.set(null);
        servicesResult.set(null);
        characteristicReadResult.set(null);
        characteristicWriteResult.set(null);
        descriptorReadResult.set(null);
        descriptorWriteResult.set(null);
        notificationQueues.clear();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        log.trace("onCharacteristicChanged()");
        try {
            // Characteristics not registered in notificationQueues are ignored.
            Queue<HexBytes> queue = notificationQueues.get(characteristic);
            if (queue == null) {
                return;
            }
            UUID uuid = characteristic.getUuid();
            byte[] bytes = characteristic.getValue();
            // A notification with a null value is logged by UUID and dropped.
            if (bytes == null) {
                log.warn(uuid);
                return;
            }
            HexBytes data = HexBytes.wrap(bytes);
            // offer returns false when a bounded queue is full; the value is then lost after a
            // debug log.
            if (!queue.offer(data)) {
                log.debug(uuid, data, "FAILED to enqueue changed characteristic value - ch: {}, value: {}");
            }
        } catch (RuntimeException e) {
            log.error("FAILED to enqueue changed characteristic value", e);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        log.debug("onCharacteristicRead() - status: {}", status);
        try {
            setResult(characteristicReadResult, new Pair<>(characteristic, status));
        } catch (RuntimeException e) {
            log.error("FAILED to notify handler", e);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        log.debug("onCharacteristicWrite() - status: {}", status);
        try {
            setResult(characteristicWriteResult, new Pair<>(characteristic, status));
        } catch (RuntimeException e) {
            log.error("FAILED to notify handler", e);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        log.debug(status, newState, "onConnectionStateChange() - status: {}, newState: {}");
        // Any state other than STATE_CONNECTED, such as connecting or disconnecting, counts as
        // disconnected.
        boolean connected = BluetoothProfile.STATE_CONNECTED == newState;
        try {
            // The three fields change under the monitor awaitStateChange holds, so it never sees
            // the flag without the matching status.
            synchronized (stateChanged) {
                this.connected.set(connected);
                connectionStatus.set(Pair.create(connected, status));
                stateChanged.set(true);
                stateChanged.notifyAll();
            }
            // On disconnect each slot is set to null with a notify, which wakes any awaitResult
            // caller. That caller then sees connected false and returns null, and any result not
            // yet taken is discarded.
            if (!connected) {
                setResult(mtuResult, null);
                setResult(servicesResult, null);
                setResult(characteristicReadResult, null);
                setResult(characteristicWriteResult, null);
                setResult(descriptorReadResult, null);
                setResult(descriptorWriteResult, null);
            }
        } catch (RuntimeException e) {
            log.error("FAILED to notify handler", e);
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        log.debug("onDescriptorRead() - status: {}", status);
        try {
            setResult(descriptorReadResult, new Pair<>(descriptor, status));
        } catch (RuntimeException e) {
            log.error("FAILED to notify handler", e);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        log.debug("onDescriptorWrite() - status: {}", status);
        try {
            setResult(descriptorWriteResult, new Pair<>(descriptor, status));
        } catch (RuntimeException e) {
            log.error("FAILED to notify handler", e);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        log.debug(status, mtu, "onMtuChanged() - status: {}, mtu: {}");
        try {
            // The MTU is stored before the slot is set, so a caller woken through mtuResult reads
            // the new value.
            this.mtu.set(mtu);
            setResult(mtuResult, new Pair<>(gatt, status));
        } catch (RuntimeException e) {
            log.error("FAILED to notify handler", e);
        }
    }

    @Override
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        log.debug("onPhyRead() - status: {}, txPhy: {}, rxPhy: {}", status, txPhy, rxPhy);
        // No slot exists for PHY results, so the reported values are only stored for later reads
        // and nothing is woken.
        this.rxPhy.set(rxPhy);
        this.txPhy.set(txPhy);
    }

    @Override
    public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
        log.debug("onPhyUpdate() - status: {}, txPhy: {}, rxPhy: {}", status, txPhy, rxPhy);
        this.rxPhy.set(rxPhy);
        this.txPhy.set(txPhy);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        log.debug("onServicesDiscovered() - status: {}", status);
        try {
            setResult(servicesResult, new Pair<>(gatt, status));
        } catch (RuntimeException e) {
            log.error("FAILED to notify handler", e);
        }
    }
}
