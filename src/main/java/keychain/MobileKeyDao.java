package keychain;

import android.database.Cursor;
import android.os.Looper;

import c1.e_2;

import app.core.ReflectiveValue;

import reflect.MobileKey;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MobileKeyDao extends ReflectiveValue {
  public final c1.c_2 __db;

  public MobileKeyDao(final c1.c_2 __db) {
    super(7);
    this.__db = __db;
    // flags created but never stored
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }

  @Override
  public final MobileKey lookupEntry(final String gateUid) {
    // Pooled query objects are shared, so taking one and removing it happen under the pool's lock.
    final TreeMap<Integer, e_2> pool = e_2.Y;
    e_2 query;
    acquire: {
      // reuse a pooled query if one is available
      synchronized (pool) {
        // Takes the entry with the smallest key of at least 1; if none exists, a new query is
        // made.
        final Map.Entry<Integer, e_2> entry = pool.ceilingEntry(1);
        if (entry != null) {
          pool.remove(entry.getKey());
          query = entry.getValue();
          query.Q = "SELECT * FROM mobile_key WHERE gateUid = ?";
          query.X = 1;
          break acquire;
        }
      }
      query = new e_2();
      query.Q = "SELECT * FROM mobile_key WHERE gateUid = ?";
      query.X = 1;
    }
    // A null gateUid goes through a separate call from a non-null one; both bind position 1.
    if (gateUid == null) {
      query.e(1);
    } else {
      query.f(1, gateUid);
    }
    final c1.c_2 database = this.__db;
    // Unless database.c is set, querying from the main thread throws IllegalStateException.
    if (!database.c && Looper.getMainLooper().getThread() == Thread.currentThread()) {
      throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
    }
    final Cursor cursor = ((h1.a_2)((h1.b_2)database.a).a.d()).e(query);
    MobileKey result;
    try {
      // All twelve columns must exist, or getColumnIndexOrThrow throws IllegalArgumentException.
      final int columnIndexOrThrow = cursor.getColumnIndexOrThrow("gateUidKey");
      final int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("gateUid");
      final int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("gateName");
      final int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("gateDescription");
      final int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("emergency");
      final int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("alwaysOpen");
      final int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("openOnPrivacy");
      final int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("takeOwnership");
      final int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("resetOwnership");
      final int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("keyRawData");
      final int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("gateType");
      final int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("plantAddress");
      // Only the first matching row is read; no match returns null.
      if(cursor.moveToFirst()) {
        final String uid = cursor.getString(columnIndexOrThrow2);
        final String name = cursor.getString(columnIndexOrThrow3);
        final String description = cursor.getString(columnIndexOrThrow4);
        // Integer columns count as true whenever they are nonzero.
        final boolean emergency = cursor.getInt(columnIndexOrThrow5) != 0;
        final boolean alwaysOpen = cursor.getInt(columnIndexOrThrow6) != 0;
        final boolean openOnPrivacy = cursor.getInt(columnIndexOrThrow7) != 0;
        final boolean takeOwnership = cursor.getInt(columnIndexOrThrow8) != 0;
        final boolean resetOwnership = cursor.getInt(columnIndexOrThrow9) != 0;
        cursor.getString(columnIndexOrThrow10);
        final String type = cursor.getString(columnIndexOrThrow11);
        final String plantAddress = cursor.getString(columnIndexOrThrow12);
        result = new MobileKey(plantAddress, uid, name, description, type, emergency, alwaysOpen, openOnPrivacy, takeOwnership, resetOwnership);
        cursor.getString(columnIndexOrThrow);
      } else {
        result = null;
      }
    } finally {
      cursor.close();
      query.g();
    }
    return result;
  }
}
