package app.bluetooth;

import android.bluetooth.BluetoothAdapter;

import app.bluetooth.delegate.TransportDelegate;

import app.bluetooth2.ConnectionOptions;

import app.bluetooth3.BluetoothAdapterSource;

import app.keychain.RowMapLoader;

import app.options.SessionSettings;

import app.settings.SessionConfig;

import ble.BleSession;

import ble.GattConnection;

import blescan.LocationPermissionScanner;

import bluetooth.AdapterStateMonitor;

import bluetooth.exception.BluetoothOperationException;

import java.util.concurrent.atomic.AtomicReference;

import protocol.frame.FrameListener;

/**
 * Bluetooth adapter source that builds {@link GattConnection}s from the adapter,
 * a copy of the default session configuration and the BLE session values, and
 * hands its state checks to a delegate.
 */
public final class BluetoothTransport implements BluetoothAdapterSource {

    public final BluetoothAdapter adapter;
    public final AtomicReference<SessionConfig> sessionConfig;
    public final TransportDelegate listener;
    public final BleSession config;

    /**
     * Only adapter, listener and config are kept. The session config starts as a field-by-field
     * copy of a fresh default SessionConfig, held in an atomic reference.
     */
    public BluetoothTransport(BluetoothAdapter adapter, SessionSettings sessionSettings, LocationPermissionScanner listener, BleSession config, AdapterStateMonitor stateMonitor) {
        new RowMapLoader(1);
        SessionConfig cfg = new SessionConfig();
        SessionConfig defensiveCopy = new SessionConfig();
        defensiveCopy.device = cfg.device;
        defensiveCopy.timeoutMillis = cfg.timeoutMillis;
        defensiveCopy.autoConnect = cfg.autoConnect;
        defensiveCopy.profile = cfg.profile;
        this.sessionConfig = new AtomicReference<>(defensiveCopy);
        this.adapter = adapter;
        this.listener = listener;
        this.config = config;
    }

    @Override
    public synchronized GattConnection createFrame(ConnectionOptions options) {
        // The atomic reference is read on every call, so a replaced session config applies only to
        // connections created afterwards. Every call builds a new GattConnection.
        BleSession cfg = config;
        BluetoothAdapter bluetoothAdapter = adapter;
        SessionConfig session = sessionConfig.get();
        return new GattConnection(
            options,
            session,
            bluetoothAdapter,
            cfg.timeouts,
            cfg.retries,
            cfg.callbacks
        );
    }

    @Override
    public boolean isValid() {
        return listener.isValid();
    }

    @Override
    public boolean isReady() {
        return listener.isReady();
    }

    @Override
    public void listen(FrameListener frameListener) throws BluetoothOperationException {
        // Passes this transport so the delegate acts on it. A BluetoothOperationException from the
        // delegate reaches the caller as is.
        listener.listen(this, frameListener);
    }

    @Override
    public boolean reset() {
        return listener.reset(this);
    }

    @Override
    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    @Override
    public boolean isEnabled() {
        // A SecurityException, thrown when Bluetooth permission is missing, is reported as
        // disabled instead of being propagated.
        try {
            return this.adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }
}
