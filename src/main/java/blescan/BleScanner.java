/*
 * Runs the scan through the platform BluetoothLeScanner. startPlatformScan builds ScanSettings
 * through the overridable configureSettings hook and starts an unfiltered scan with one callback
 * object, and stopPlatformScan stops it with that same object. The callback turns each single or
 * batched result into a call to onDeviceResult. On a platform failure, the callback clears the
 * base scanner's state under its lock and posts a stop event.
 */
package blescan;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import app.bluetooth3.BluetoothAdapterSource;
import bluetooth.exception.BluetoothOperationException;
import protocol.frame.FrameListener;

import logging.Logger2;
import logging.LoggerFactory;
import util.timer.Clock;

import java.util.Iterator;
import java.util.List;

public abstract class BleScanner extends BaseScanner {
   public static final Logger2 log2 = LoggerFactory.getLogger(BaseScanner.className);
   /**
    * Created once and passed to both startScan and stopScan, because the platform matches a stop
    * to its start by callback instance.
    */
   public final BleScanner.DeviceScanCallback scanCallback2;

   public BleScanner(Clock options, Context context) {
      super(options, context);
      this.scanCallback2 = new BleScanner.DeviceScanCallback();
   }

   /**
    * A report delay of 0 delivers each result at once instead of in batches, and scan mode 2 is
    * the platform's low-latency mode. Subclasses extend this by calling super first.
    */
   public void configureSettings(ScanSettings.Builder builder) {
      builder.setReportDelay(0L);
      builder.setScanMode(2);
   }

   @Override
   public void startPlatformScan(BluetoothAdapterSource adapter) throws BluetoothOperationException {
      // getBluetoothLeScanner can return null, for example while the adapter is off. The exception
      // then makes startScan roll back its state.
      BluetoothLeScanner leScanner = adapter.getAdapter().getBluetoothLeScanner();
      if (leScanner != null) {
         ScanSettings.Builder builder = new ScanSettings.Builder();
         this.configureSettings(builder);
         // A null filter list means that no filters apply, so every advertisement seen is
         // reported.
         leScanner.startScan((List) null, builder.build(), this.scanCallback2);
      } else {
         throw new BluetoothOperationException("failed to retrieve LeScanner");
      }
   }

   @Override
   public final void stopPlatformScan(BluetoothAdapterSource adapter) {
      // A null scanner means the adapter is already off, so there is nothing to stop.
      BluetoothLeScanner leScanner = adapter.getAdapter().getBluetoothLeScanner();
      if (leScanner == null) {
         return;
      }

      try {
         leScanner.stopScan(this.scanCallback2);
      } catch (RuntimeException e) {
         // A failure to stop is logged and not thrown, so stopScan always goes on to unregister
         // the receiver and clear the adapter.
         log2.warn("FAILED to stop scan", e);
      }
   }

   public final class DeviceScanCallback extends ScanCallback {
      @Override
      public final void onBatchScanResults(List<ScanResult> results) {
         if (results != null) {
            if (!results.isEmpty()) {
               Iterator<ScanResult> iterator = results.iterator();

               while(iterator.hasNext()) {
                  ScanResult result = iterator.next();
                  this.onScanResult(1, result);
               }

            }
         }
      }

      @Override
      public final void onScanFailed(int errorCode) {
         BleScanner scanner = BleScanner.this;
         BluetoothOperationException error = new BluetoothOperationException("Scan Failed - EC: " + errorCode);
         synchronized (scanner) {
            FrameListener listener = scanner.scanCallback.get();
            BluetoothAdapterSource adapter = scanner.resultCallback.get();
            Logger2 logger = BaseScanner.log;
            logger.warn("scan FAILURE, cleaning up..", error);
            scanner.scanCallback.set(null);
            scanner.resultCallback.set(null);
            scanner.scanning.set(false);
            if (listener != null && adapter != null) {
               logger.debug("dispatching scan stopped");
               scanner.dispatch(new ScanStoppedDispatch(listener, adapter));
            }
         }
      }

      @Override
      public final void onScanResult(int callbackType, ScanResult result) {
         // A result without a ScanRecord passes null bytes, which onDeviceResult treats as an
         // empty record.
         if (result != null) {
            ScanRecord record = result.getScanRecord();
            byte[] recordBytes;
            if (record == null) {
               recordBytes = null;
            } else {
               recordBytes = record.getBytes();
            }

            BleScanner.this.onDeviceResult(result.getDevice(), result.getRssi(), recordBytes);
         }
      }
   }
}
