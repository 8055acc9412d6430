/*
 * Limits how often scans can start. startPlatformScan records the clock time of each successful
 * start in a list that holds at most five entries, oldest first. checkPreconditions reads the
 * first entry to refuse a start while the oldest of five recorded starts is less than 30 seconds
 * old. Canceling a scan does not remove its entry, so stops do not reset the limit.
 */
package blescan;

import android.content.Context;

import app.bluetooth3.BluetoothAdapterSource;
import bluetooth.exception.BluetoothAdapterException;
import bluetooth.exception.BluetoothConnectException;
import bluetooth.exception.BluetoothDisabledException;
import bluetooth.exception.BluetoothOperationException;

import util.timer.Clock;

import java.util.ArrayList;

public class ThrottledScanner extends LocationPermissionScanner {
   private static final long APP_THROTTLE = 30000L;
   private static final int MAX_RECENT_START_TIMES = 5;
   /**
    * Holds Long timestamps in start order, and is trimmed to five entries by startPlatformScan.
    */
   public final ArrayList recentStartTimes;

   public ThrottledScanner(Clock options, Context context) {
      super(options, context);
      this.recentStartTimes = new ArrayList(5);
   }

   // Refuses a start when the last five starts all fall within the throttle window.
   @Override
   public final void checkPreconditions(BluetoothAdapterSource adapter) throws BluetoothDisabledException, BluetoothConnectException {
      // The inherited enablement and permission checks run before the throttle check.
      super.checkPreconditions(adapter);
      if (this.recentStartTimes.size() >= MAX_RECENT_START_TIMES) {
         long now = this.scanProvider.now();
         long oldestStart = (Long) this.recentStartTimes.get(0);
         // For example, with starts at 0, 5, 10, 15 and 20 seconds and the time now at 25 seconds,
         // 25000 minus 0 is below 30000, so the start is refused and the next possible start is
         // 30000. At 31 seconds the start is allowed.
         if (now - oldestStart < APP_THROTTLE) {
            throw new BluetoothAdapterException("app is scanning too frequently, next possible start ts: ".concat(Long.toString(oldestStart + APP_THROTTLE)));
         }
      }

   }

   @Override
   public final void startPlatformScan(BluetoothAdapterSource adapter) throws BluetoothOperationException {
      super.startPlatformScan(adapter);
      // The time is read only after the platform start returns, so a start that throws is never
      // counted.
      long now = this.scanProvider.now();
      if (this.recentStartTimes.size() >= MAX_RECENT_START_TIMES) {
         // Removing index 0 drops the oldest entry, keeping the list at five with the newest entry
         // last.
         this.recentStartTimes.remove(0);
      }

      this.recentStartTimes.add(Long.valueOf(now));
   }
}
