/*
 * Room implementation of KeyChainDatabase: it builds the SQLite open helper around
 * KeyChainOpenCallback, tracks the plant, mobile_key and log_lock tables, and hands out one shared
 * MobileKeyDao. Once the file is open, the callback calls onOpened, which stores the database and
 * starts the invalidation tracker.
 */
package com.valmerel.v364droidsdk.core.keychain;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.ReflectiveValue;

import keychain.KeyChainOpenCallback;
import keychain.MobileKeyDao;

public class KeyChainDatabase_Impl
extends KeyChainDatabase {
    public volatile MobileKeyDao plantDaoImpl;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The identity hash lets Room compare the schema stored in the file with the one this code
        // expects.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(config, new KeyChainOpenCallback(this), KeyChainOpenCallback.IDENTITY_HASH);
        Context context = config.context;
        String string = config.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Factory configuration = config.sqliteOpenHelperFactory;
        // Throws NullPointerException if no helper factory was configured.
        configuration.getClass();
        return configuration.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(string).callback(roomOpenHelper).build());
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new String[]{"plant", "mobile_key", "log_lock"});
    }

    @Override
    public final void clearAllTables() {
        // Room throws if this runs on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase database = getOpenHelper().getWritableDatabase();
        try {
            // The three deletes run in one transaction: if any fails, endTransaction in the
            // finally block rolls all of them back.
            beginTransaction();
            database.execSQL("DELETE FROM `plant`");
            database.execSQL("DELETE FROM `mobile_key`");
            database.execSQL("DELETE FROM `log_lock`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Called by the open callback once the database is open: keeps it and starts tracking its
     * tables.
     */
    public final void onOpened(SupportSQLiteDatabase database) {
        mDatabase = database;
        internalInitInvalidationTracker(database);
    }

    @Override
    public final ReflectiveValue plantDao() {
        // Double-checked locking: the volatile field makes a DAO built in one thread visible to
        // others, and the second check inside the lock keeps two threads from each building one.
        if (this.plantDaoImpl != null) {
            return this.plantDaoImpl;
        }
        synchronized (this) {
            if (this.plantDaoImpl == null) {
                this.plantDaoImpl = new MobileKeyDao(this);
            }
            MobileKeyDao mobileKeyDao = this.plantDaoImpl;
            return mobileKeyDao;
        }
    }
}
