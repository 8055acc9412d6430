/*
 * Callable that returns whether the previous run is judged to have crashed. If the marker file
 * exists, built from directory markerStore.b and name marker.a, it logs at verbose level, deletes
 * the file and returns true. Otherwise it returns true only when the greatest name among the
 * session files is non-null and controller.i.d accepts it.
 */
package crashreport;

import android.util.Log;

import crashreport.u_2;
import crashreport.y;

import java.io.File;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.Callable;

public final class PreviousCrashCheck implements Callable {
   public final y owner;

   @Override
   public final Object call() {
      u_2 controller = this.owner.g;
      g4.c0_2 marker = controller.c;
      h6.f_2 markerStore = (h6.f_2) marker.b;
      String markerName = marker.a;
      if (new File(markerStore.b, markerName).exists()) {
         // Level 2 is Log.VERBOSE, so the message is written only when verbose logging is enabled
         // for that tag.
         if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", "Found previous crash marker.", null);
         }

         g4.c0_2 previousMarker = controller.c;
         h6.f_2 store = (h6.f_2) previousMarker.b;
         String name = previousMarker.a;
         // Deleting the marker means a second call finds no marker and falls through to the
         // session check.
         new File(store.b, name).delete();
         return Boolean.valueOf(true);
      } else {
         h6.e_2 sessionFiles = controller.k.b;
         sessionFiles.getClass();
         // A TreeSet orders the names as natural strings and descendingSet reverses that order, so
         // first returns the greatest name. For example, "a", "c" and "b" give "c". An empty set
         // leaves latestSession null, and the result is false.
         NavigableSet sessions = new TreeSet(h6.f_2.e(sessionFiles.b.c.list())).descendingSet();
         boolean empty = sessions.isEmpty();
         String latestSession = null;
         if (!empty) {
            latestSession = (String) sessions.first();
         }

         boolean crashed;
         if (latestSession != null && controller.i.d(latestSession)) {
            crashed = true;
         } else {
            crashed = false;
         }

         return Boolean.valueOf(crashed);
      }
   }

   public PreviousCrashCheck(y owner) {
      this.owner = owner;
   }
}
