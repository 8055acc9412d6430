/*
 * Room open-helper delegate that Room calls to build, tear down and open the keychain database;
 * every open is forwarded to the database implementation.
 */
package keychain;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.valmerel.v364droidsdk.core.keychain.KeyChainDatabase_Impl;

/**
 * Keeps the database implementation passed at construction. Creates the version 3 schema: the
 * plant table with the columns its migrations add, mobile_key with the columns MobileKeyDao reads,
 * and log_lock.
 */
public final class KeyChainOpenCallback extends RoomOpenHelper.Delegate {
  public static final String IDENTITY_HASH = "keychain-v3-plant-mobile_key-log_lock";

  public final KeyChainDatabase_Impl database;

  public KeyChainOpenCallback(final KeyChainDatabase_Impl database) {
    // 3 is the schema version Room compares with the stored database version to decide whether
    // migrations run.
    super(3);
    this.database = database;
  }

  @Override
  public void createAllTables(final SupportSQLiteDatabase db) {
    // IF NOT EXISTS makes each CREATE a no-op for a table already present; in plant, resCode
    // defaults to 1 and lastUpdate to 0 when an insert omits them.
    db.execSQL("CREATE TABLE IF NOT EXISTS `plant` (`plantAddress` TEXT NOT NULL, `resCode` INTEGER NOT NULL DEFAULT 1, `lastUpdate` INTEGER NOT NULL DEFAULT 0, `plantName` TEXT, PRIMARY KEY(`plantAddress`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `mobile_key` (`gateUidKey` TEXT NOT NULL, `gateUid` TEXT, `gateName` TEXT, `gateDescription` TEXT, `emergency` INTEGER NOT NULL, `alwaysOpen` INTEGER NOT NULL, `openOnPrivacy` INTEGER NOT NULL, `takeOwnership` INTEGER NOT NULL, `resetOwnership` INTEGER NOT NULL, `keyRawData` TEXT, `gateType` TEXT, `plantAddress` TEXT, PRIMARY KEY(`gateUidKey`))");
    // With AUTOINCREMENT, SQLite never reuses a log_lock id, even after the highest row is
    // deleted.
    db.execSQL("CREATE TABLE IF NOT EXISTS `log_lock` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gateUid` TEXT, `timestamp` INTEGER NOT NULL, `data` TEXT)");
  }

  @Override
  public void dropAllTables(final SupportSQLiteDatabase db) {
    // IF EXISTS keeps each drop from failing when the table is already gone.
    db.execSQL("DROP TABLE IF EXISTS `plant`");
    db.execSQL("DROP TABLE IF EXISTS `mobile_key`");
    db.execSQL("DROP TABLE IF EXISTS `log_lock`");
  }

  @Override
  public void onCreate(final SupportSQLiteDatabase db) {
  }

  @Override
  public void onOpen(final SupportSQLiteDatabase db) {
    // Hands the opened handle to the database implementation so it can finish its own open
    // handling.
    database.onOpened(db);
  }
}
