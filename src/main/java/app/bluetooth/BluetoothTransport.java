/*
 * Supplies Bluetooth connections and scan control behind the BluetoothAdapterSource interface.
 * createFrame builds each GattConnection from the caller's options, the settings currently held in
 * sessionConfig, the adapter, and the context, options and store of the BleSession. The validity,
 * readiness, listen and reset calls go to the scanner, with this transport passed along where the
 * scanner takes it. isEnabled asks the adapter itself.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;

import app.bluetooth2.ConnectionOptions;

import app.bluetooth3.BluetoothAdapterSource;

import app.keychain.RowMapLoader;

import ble.BleSession;

import ble.GattConnection;

import blescan.LocationPermissionScanner;

import bluetooth.exception.BluetoothOperationException;

import java.util.concurrent.atomic.AtomicReference;

import protocol.frame.FrameListener;

import scanner.DeviceScanner;

import settings.ConnectionSettings;

/**
 * Bluetooth adapter source that builds {@link GattConnection}s from the adapter,
 * a copy of the default session configuration and the BLE session values, and
 * hands its state checks to a delegate.
 */
public final class BluetoothTransport implements BluetoothAdapterSource {

    public final BluetoothAdapter adapter;
    /**
     * Read once per createFrame call, so a value set here later affects only connections created
     * afterwards.
     */
    public final AtomicReference<ConnectionSettings> sessionConfig;
    public final DeviceScanner listener;
    public final BleSession config;

    /**
     * Only adapter, listener and config are kept. The connection settings start as a field-by-field
     * copy of fresh default ConnectionSettings, held in an atomic reference.
     */
    public BluetoothTransport(BluetoothAdapter adapter, LocationPermissionScanner listener, BleSession config) {
        new RowMapLoader(1);
        ConnectionSettings cfg = new ConnectionSettings();
        ConnectionSettings defensiveCopy = new ConnectionSettings();
        defensiveCopy.operationTimeoutMillis = cfg.operationTimeoutMillis;
        defensiveCopy.disconnectTimeoutMillis = cfg.disconnectTimeoutMillis;
        defensiveCopy.serviceDiscoveryTimeoutMillis = cfg.serviceDiscoveryTimeoutMillis;
        defensiveCopy.refreshCache = cfg.refreshCache;
        this.sessionConfig = new AtomicReference<>(defensiveCopy);
        this.adapter = adapter;
        this.listener = listener;
        this.config = config;
    }

    @Override
    public synchronized GattConnection createFrame(ConnectionOptions options) {
        BleSession cfg = config;
        BluetoothAdapter bluetoothAdapter = adapter;
        ConnectionSettings session = sessionConfig.get();
        return new GattConnection(
            options,
            session,
            bluetoothAdapter,
            cfg.context,
            cfg.options,
            cfg.store
        );
    }

    @Override
    public boolean isValid() {
        return listener.isScanning();
    }

    @Override
    public boolean isReady() throws BluetoothOperationException {
        // Calls stopScan on the scanner and returns its result, so each readiness check also
        // issues a stop request.
        return listener.stopScan();
    }

    @Override
    public void listen(FrameListener frameListener) throws BluetoothOperationException {
        listener.requestScan(this, frameListener);
    }

    @Override
    public boolean reset() {
        // Nothing is reset here: it returns whether the scanner reports that a scan can start for
        // this source.
        return listener.canStartScan(this);
    }

    @Override
    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    @Override
    public boolean isEnabled() {
        try {
            // A SecurityException from the adapter, for example when a Bluetooth permission is
            // missing, is reported as false rather than thrown.
            return this.adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }
}
