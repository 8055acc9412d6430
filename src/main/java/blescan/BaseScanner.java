/*
 * Base for device scanners. It tracks one active scan through an atomic scanning flag, with the
 * listener and adapter held in atomic references, and leaves the platform start, the platform stop
 * and the precondition checks to subclasses. startScan registers an adapter-state receiver, runs
 * checkPreconditions, stores the listener and adapter, starts the platform scan and posts a start
 * event. stopScan undoes these steps and posts a stop event. Subclasses pass raw results to
 * onDeviceResult, which builds a FrameConfig and posts it to the listener, and every listener
 * event goes to the main looper through dispatch.
 */
package blescan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import app.bluetooth3.BluetoothAdapterSource;
import app.bluetooth2.AddressTypeKey;
import app.bluetooth2.BluetoothAddress;
import app.bytes2.HexBytes;
import app.tagstore.TagStore;
import bluetooth.exception.BluetoothConnectException;
import bluetooth.exception.BluetoothDisabledException;
import bluetooth.exception.BluetoothException;
import bluetooth.exception.BluetoothOperationException;
import protocol.frame.FrameConfig;
import protocol.frame.FrameListener;
import app.helpers.Preconditions;
import scanner.DeviceScanner;
import app.tlv.TagCache;

import logging.Logger2;
import logging.LoggerFactory;
import util.timer.Clock;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseScanner implements DeviceScanner {
   /**
    * Holds the name of DeviceScanner, not of this class, and subclass loggers are created under
    * the same name.
    */
   public static final String className;
   public static final Logger2 log;
   public final Context context;
   /**
    * Bound to the main looper at construction, so every dispatched listener event runs on the main
    * thread.
    */
   public final AtomicReference<Handler> mainHandler;
   /**
    * Adapter of the running scan, or null while idle. onDeviceResult drops results while it is
    * null.
    */
   public final AtomicReference<BluetoothAdapterSource> resultCallback;
   /**
    * One store that is shared by every TagCache built for scan results.
    */
   public final TagStore resultSource;
   /**
    * Listener of the running scan, or null while idle. startScan compares it by identity to decide
    * whether a repeated start is harmless.
    */
   public final AtomicReference<FrameListener> scanCallback;
   /**
    * Read by ThrottledScanner to timestamp scan starts and to measure the throttle window.
    */
   public final Clock scanProvider;
   /**
    * Set to true with getAndSet as the first step of startScan, so at most one caller can claim a
    * scan. stopScan and the scan-failure path reset it.
    */
   public final AtomicBoolean scanning;
   /**
    * Registered when a scan starts, and unregistered by stopScan or by a start that fails.
    */
   private final BaseScanner.AdapterStateReceiver receiver;

   static {
      className = DeviceScanner.class.getName();
      log = LoggerFactory.getLogger(className);
   }

   public BaseScanner(Clock options, Context context) {
      this.receiver = new BaseScanner.AdapterStateReceiver();
      this.resultSource = new TagStore();
      this.scanning = new AtomicBoolean(false);
      this.scanCallback = new AtomicReference<>(null);
      this.resultCallback = new AtomicReference<>(null);
      this.mainHandler = new AtomicReference<>(new Handler(Looper.getMainLooper()));
      // The arguments are checked with Preconditions before they are stored.
      Preconditions.checkNotNull(options);
      Preconditions.checkNotNull(context);
      this.scanProvider = options;
      this.context = context;
   }

   /**
    * Throws BluetoothDisabledException when the adapter reports that it is off.
    * LocationPermissionScanner runs this before its permission check.
    */
   public static void checkEnabled(BluetoothAdapterSource adapter) throws BluetoothDisabledException {
      Preconditions.checkNotNull(adapter);
      if (!adapter.isEnabled()) {
         throw new BluetoothDisabledException();
      }
   }

   /**
    * Handler.post returns false when the main looper is quitting, and the event is then dropped
    * with a warning. Runtime exceptions are logged and not rethrown, so callers on platform
    * callback threads never fail here.
    */
   public final void dispatch(Runnable runnable) {
      try {
         if (!this.mainHandler.get().post(runnable)) {
            log.warn("device scan event dropped, main looper exiting");
         }
      } catch (RuntimeException e) {
         log.warn("FAILED to dispatch device scan result event", e);
      }

   }

   @Override
   public final boolean isScanning() {
      return this.scanning.get();
   }

   @Override
   public final synchronized boolean stopScan() {
      // getAndSet(false) lets only one caller do the teardown. When no scan is running, the method
      // returns false and changes nothing.
      if (!this.scanning.getAndSet(false)) {
         return false;
      } else {
         // The listener and adapter are captured before they are cleared, so the stop event can
         // still carry them after the shared references become null.
         FrameListener listener = this.scanCallback.get();
         BluetoothAdapterSource adapter = this.resultCallback.get();
         // The listener is cleared before the platform scan stops, so late results that reach
         // onDeviceResult find no listener and are dropped.
         this.scanCallback.set(null);
         this.stopPlatformScan(adapter);
         this.context.unregisterReceiver(this.receiver);
         this.resultCallback.set(null);
         this.scanning.set(false);
         // A stop event is posted only when a listener was stored, so a stop that races with
         // scan-failure cleanup produces no event.
         if (listener != null) {
            log.debug("dispatching scan stopped");
            this.dispatch(new ScanStoppedDispatch(listener, adapter));
         }

         return true;
      }
   }

   @Override
   public final synchronized void requestScan(BluetoothAdapterSource adapter, FrameListener listener) throws BluetoothOperationException {
      // startScan is also synchronized, and the lock is reentrant, so this call runs under one
      // lock hold.
      this.startScan(adapter, listener);
   }

   public abstract void checkPreconditions(BluetoothAdapterSource adapter) throws BluetoothDisabledException, BluetoothConnectException;

   @Override
   public final boolean canStartScan(BluetoothAdapterSource adapter) {
      Preconditions.checkNotNull(adapter);
      if (this.scanning.get()) {
         return false;
      } else {
         try {
            this.checkPreconditions(adapter);
         } catch (BluetoothOperationException e) {
            return false;
         }

         return true;
      }
   }

   /**
    * Can be called on platform callback threads. Only LE and dual-mode devices produce a
    * FrameConfig, built from an AddressTypeKey over the parsed address, a TagCache over the record
    * bytes, and the RSSI. A null or zero-length record becomes HexBytes.EMPTY2. A RuntimeException
    * while building, for example from address parsing, is logged and the result is dropped.
    */
   public final void onDeviceResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
      FrameConfig result;
      try {
         this.scanProvider.now();
         int type = device.getType();
         // Classic-only and unknown devices are ignored.
         if (type != BluetoothDevice.DEVICE_TYPE_LE && type != BluetoothDevice.DEVICE_TYPE_DUAL) {
            result = null;
         } else {
            BluetoothAddress address = BluetoothAddress.parse(device.getAddress());
            AddressTypeKey key = new AddressTypeKey(1, address);
            HexBytes recordBytes;
            if (scanRecord != null && scanRecord.length != 0) {
               if (scanRecord.length == 0) {
                  recordBytes = HexBytes.EMPTY2;
               } else {
                  // clone gives the HexBytes its own array, so later changes to the caller's array
                  // do not reach the result.
                  recordBytes = new HexBytes(scanRecord.clone());
               }
            } else {
               recordBytes = HexBytes.EMPTY2;
            }

            TagCache tags = new TagCache(recordBytes, this.resultSource);
            result = new FrameConfig(key, tags, rssi);
         }
      } catch (RuntimeException e) {
         log.warn("FAILED to assemble device scan result", e);
         result = null;
      }

      if (result != null) {
         FrameListener listener = this.scanCallback.get();
         BluetoothAdapterSource adapter = this.resultCallback.get();
         // Both references are null outside a running scan, so results that arrive before the
         // start completes or after a stop are discarded.
         if (listener != null && adapter != null) {
            log.debug("dispatching scan result: {}", result);
            this.dispatch(new ScanResultDispatch(listener, adapter, result));
         }
      }

   }

   public abstract void startPlatformScan(BluetoothAdapterSource adapter) throws BluetoothOperationException;

   /**
    * Calling it again with the same listener object while a scan runs returns quietly. Calling it
    * with a different listener throws IllegalStateException, and that path leaves the running scan
    * untouched.
    */
   public final synchronized void startScan(BluetoothAdapterSource adapter, FrameListener listener) throws BluetoothOperationException {
      Preconditions.checkNotNull(adapter);
      Preconditions.checkNotNull(listener);
      if (this.scanning.getAndSet(true)) {
         if (this.scanCallback.get() == listener) {
            return;
         }

         throw new IllegalStateException("already scanning");
      } else {
         // The receiver is registered before the checks, so an adapter that turns off while the
         // start is in progress still ends the scan.
         this.context.registerReceiver(this.receiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
         try {
            this.checkPreconditions(adapter);
            // The listener and adapter are stored before the platform scan starts, so results
            // delivered right away already pass the null checks in onDeviceResult.
            this.scanCallback.set(listener);
            this.resultCallback.set(adapter);
            this.startPlatformScan(adapter);
            log.debug("dispatching scan started");
            // The start event is posted only after startPlatformScan returns without throwing.
            this.dispatch(new ScanStartedDispatch(listener, adapter));
         } catch (BluetoothOperationException e) {
            // On failure the listener is cleared, the receiver is unregistered and the flag is
            // reset before the same exception is rethrown to the caller.
            this.scanCallback.set(null);
            this.context.unregisterReceiver(this.receiver);
            this.scanning.set(false);
            throw e;
         }
      }
   }

   public abstract void stopPlatformScan(BluetoothAdapterSource adapter);

   // Stops a running scan once the adapter leaves the "on" state.
   public final class AdapterStateReceiver extends BroadcastReceiver {
      @Override
      public final void onReceive(Context context, Intent intent) {
         // Broadcasts that arrive while idle are ignored. stopScan returns false harmlessly if
         // another path already stopped the scan.
         if (BaseScanner.this.isScanning()) {
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
               // hasExtra guards the read, so the Integer.MIN_VALUE default is never compared. Any
               // state other than STATE_ON, including turning off, stops the scan.
               if (intent.hasExtra("android.bluetooth.adapter.extra.STATE")) {
                  int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                  if (state == BluetoothAdapter.STATE_ON) {
                     return;
                  }

                  BaseScanner.log.info("detected BT adapter state change, stopping scan");

                  try {
                     if (false) {
                        throw (BluetoothException) null;
                     }
                     BaseScanner.this.stopScan();
                  } catch (BluetoothException e) {
                     BaseScanner.log.warn("failed to scan", e);
                  }

               }
            }
         }
      }
   }
}
