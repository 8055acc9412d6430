/*
 * Looks up one mobile key by gate uid. The method takes a pooled RoomSQLiteQuery or a new one,
 * binds the uid, queries the readable database off the main thread, maps the first row into a
 * MobileKey, then closes the cursor and returns the query to the pool.
 */
package keychain;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.core.ReflectiveValue;

import reflect.MobileKey;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MobileKeyDao extends ReflectiveValue {
  public final RoomDatabase __db;

  public MobileKeyDao(final RoomDatabase __db) {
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
    // Room's shared pool of query objects keyed by argument capacity, read here under a lock on
    // the map itself.
    final TreeMap<Integer, RoomSQLiteQuery> pool = RoomSQLiteQuery.queryPool;
    RoomSQLiteQuery query;
    acquire: {
      // reuse a pooled query if one is available
      synchronized (pool) {
        // ceilingEntry(1) takes the smallest pooled query that holds at least one argument, e.g.
        // the capacity-5 one when only capacities 5 and 10 are pooled.
        final Map.Entry<Integer, RoomSQLiteQuery> entry = pool.ceilingEntry(1);
        if (entry != null) {
          pool.remove(entry.getKey());
          query = entry.getValue();
          // init resets the reused object to this SQL with one argument slot.
          query.init("SELECT * FROM mobile_key WHERE gateUid = ?", 1);
          break acquire;
        }
      }
      query = RoomSQLiteQuery.acquire("SELECT * FROM mobile_key WHERE gateUid = ?", 1);
    }
    // In SQL, gateUid = NULL is never true, so a null uid finds no row and the method returns
    // null.
    if (gateUid == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, gateUid);
    }
    final RoomDatabase database = this.__db;
    // Unless main-thread queries are allowed, querying from the main thread throws IllegalStateException.
    database.assertNotMainThread();
    final Cursor cursor = database.getOpenHelper().getReadableDatabase().query(query);
    MobileKey result;
    try {
      // Each lookup throws IllegalArgumentException when the column is absent, before any row is
      // read.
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
      // Only the first matching row is mapped; a query that returns no rows yields null.
      if(cursor.moveToFirst()) {
        final String uid = cursor.getString(columnIndexOrThrow2);
        final String name = cursor.getString(columnIndexOrThrow3);
        final String description = cursor.getString(columnIndexOrThrow4);
        // Any nonzero stored integer, such as 1 or 2, reads as true; only 0 reads as false.
        final boolean emergency = cursor.getInt(columnIndexOrThrow5) != 0;
        final boolean alwaysOpen = cursor.getInt(columnIndexOrThrow6) != 0;
        final boolean openOnPrivacy = cursor.getInt(columnIndexOrThrow7) != 0;
        final boolean takeOwnership = cursor.getInt(columnIndexOrThrow8) != 0;
        final boolean resetOwnership = cursor.getInt(columnIndexOrThrow9) != 0;
        cursor.getString(columnIndexOrThrow10);
        final String type = cursor.getString(columnIndexOrThrow11);
        final String plantAddress = cursor.getString(columnIndexOrThrow12);
        // The constructor order differs from the column order: plantAddress first, then uid, name,
        // description and type, then the five flags.
        result = new MobileKey(plantAddress, uid, name, description, type, emergency, alwaysOpen, openOnPrivacy, takeOwnership, resetOwnership);
        cursor.getString(columnIndexOrThrow);
      } else {
        result = null;
      }
    } finally {
      cursor.close();
      query.release();
    }
    return result;
  }
}
