/*
 * Declares the Room database for the key chain and the migrations that upgrade the plant table
 * from version 1 to 2 and from 2 to 3. Each migration is created once in the static initializer
 * and shared. The data access object comes from plantDao, which the generated subclass implements.
 */
package com.valmerel.v364droidsdk.core.keychain;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.core.ReflectiveValue;

public abstract class KeyChainDatabase
extends RoomDatabase {
    public static final Migration1To2 MIGRATION_1_2;
    public static final Migration2To3 MIGRATION_2_3;
    public static KeyChainDatabase instance;

    static {
        MIGRATION_1_2 = new Migration1To2();
        MIGRATION_2_3 = new Migration2To3();
    }

    public abstract ReflectiveValue plantDao();

    private static class Migration1To2
    extends Migration {
        public Migration1To2() {
            super(1, 2);
        }

        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // SQLite rejects a NOT NULL column added without a default, and the defaults give
            // existing rows 1 and 0.
            database.execSQL("ALTER TABLE plant  ADD COLUMN resCode INTEGER NOT NULL default 1");
            database.execSQL("ALTER TABLE plant  ADD COLUMN lastUpdate INTEGER NOT NULL default 0");
        }
    }

    private static class Migration2To3
    extends Migration {
        public Migration2To3() {
            super(2, 3);
        }

        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            // The column is nullable, so existing rows get NULL.
            database.execSQL("ALTER TABLE plant  ADD COLUMN plantName TEXT");
        }
    }
}
