/*
 * Chooses the location permission to require by the app's target SDK. Apps that target below API
 * level 29 keep the parent's rule that either coarse or fine location is enough. Newer targets
 * must hold ACCESS_FINE_LOCATION. Throttling and the adapter-enabled check are inherited
 * unchanged.
 */
package blescan;

import android.content.Context;

import app.bluetooth3.BluetoothAdapterSource;
import bluetooth.exception.BluetoothConnectException;
import app.helpers.Preconditions;
import util.timer.Clock;

public final class LegacyLocationScanner extends ThrottledScanner {
   /**
    * Fixed at construction: true when targetSdkVersion is below 29. For example, a target of 28
    * gives true and a target of 29 gives false.
    */
   public final boolean legacyLocationCheck;

   public LegacyLocationScanner(Clock options, Context context) {
      super(options, context);
      boolean legacy;
      if (context.getApplicationInfo().targetSdkVersion < 29) {
         legacy = true;
      } else {
         legacy = false;
      }

      this.legacyLocationCheck = legacy;
   }

   @Override
   public final void checkLocationPermission(BluetoothAdapterSource adapter) throws BluetoothConnectException {
      if (this.legacyLocationCheck) {
         super.checkLocationPermission(adapter);
      } else {
         Preconditions.checkNotNull(adapter);
         Context context = this.context;
         Preconditions.checkNotNull(context);
         Preconditions.checkNotEmpty("android.permission.ACCESS_FINE_LOCATION");
         // A result of 0 is PackageManager.PERMISSION_GRANTED. Any other result throws
         // BluetoothConnectException, which fails checkPreconditions and so the start.
         int result = context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION");
         boolean granted = true;
         if (result != 0) {
            granted = false;
         }

         if (!granted) {
            throw new BluetoothConnectException("ACCESS_FINE_LOCATION permission needed");
         }
      }
   }
}
