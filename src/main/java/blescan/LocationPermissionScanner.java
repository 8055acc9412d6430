/*
 * Adds scan preconditions and narrows the scan settings. Before a start, the adapter must be
 * enabled and the app must hold coarse or fine location permission. The settings add all-matches
 * callbacks, aggressive matching and the maximum match count on top of BleScanner's low-latency,
 * no-delay defaults.
 */
package blescan;

import android.bluetooth.le.ScanSettings;
import android.content.Context;

import app.bluetooth3.BluetoothAdapterSource;
import bluetooth.exception.BluetoothConnectException;
import bluetooth.exception.BluetoothDisabledException;
import app.helpers.Preconditions;
import logging.LoggerFactory;
import util.timer.Clock;

public class LocationPermissionScanner extends BleScanner {
   static {
      LoggerFactory.getLogger(BaseScanner.className);
   }

   public LocationPermissionScanner(Clock options, Context context) {
      super(options, context);
   }

   /**
    * Coarse permission is checked first and, if granted, ends the check. Fine permission is
    * checked only after that. For example, with coarse denied and fine granted the check passes,
    * and it throws only when both are denied.
    */
   public void checkLocationPermission(BluetoothAdapterSource adapter) throws BluetoothConnectException {
      Preconditions.checkNotNull(adapter);
      Context coarseContext = this.context;
      Preconditions.checkNotNull(coarseContext);
      Preconditions.checkNotEmpty("android.permission.ACCESS_COARSE_LOCATION");
      int coarseResult = coarseContext.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION");
      if (coarseResult == 0) {
         return;
      }

      Context fineContext = this.context;
      Preconditions.checkNotNull(fineContext);
      Preconditions.checkNotEmpty("android.permission.ACCESS_FINE_LOCATION");
      int fineResult = fineContext.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION");
      if (fineResult != 0) {
         throw new BluetoothConnectException("ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission needed");
      }

   }

   @Override
   public void checkPreconditions(BluetoothAdapterSource adapter) throws BluetoothDisabledException, BluetoothConnectException {
      // Enablement is checked first, so a disabled adapter is reported as
      // BluetoothDisabledException even when permissions are also missing.
      BaseScanner.checkEnabled(adapter);
      this.checkLocationPermission(adapter);
   }

   @Override
   public final void configureSettings(ScanSettings.Builder builder) {
      super.configureSettings(builder);
      // These values are the platform constants for all-matches callbacks (1), aggressive match
      // mode (1) and maximum advertisements per filter (3). The method is final, so subclasses
      // keep exactly these settings.
      builder.setCallbackType(1).setMatchMode(1).setNumOfMatches(3);
   }
}
