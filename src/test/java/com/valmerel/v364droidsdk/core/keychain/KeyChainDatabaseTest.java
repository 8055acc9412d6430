/*
 * Opens the Room keychain database under Robolectric so that it runs on real SQLite. The singleton
 * is cleared, and RowMapLoader is then built with the application context. That call must fill
 * KeyChainDatabase.instance and hold the plant DAO as its state. A row inserted with raw SQL is
 * looked up through that DAO, an unknown gate id gives null, and clearAllTables removes the row.
 * The singleton is cleared again at the end, so a later test opens a fresh database.
 */
package com.valmerel.v364droidsdk.core.keychain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.core.ReflectiveValue;
import app.keychain.RowMapLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import reflect.MobileKey;

/**
 * The keychain database as the SDK opens it (RowMapLoader with a Context): a mobile_key row that is
 * written is read back through the plant DAO, and clearing the tables removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class KeyChainDatabaseTest {

    @Test
    public void mobileKeyIsWrittenReadAndCleared() throws Exception {
        // With the singleton cleared, the loader has to create the database instead of reusing one
        // left by another test.
        KeyChainDatabase.instance = null;
        RowMapLoader loader = new RowMapLoader(RuntimeEnvironment.getApplication());
        KeyChainDatabase database = KeyChainDatabase.instance;
        assertNotNull(database);
        assertSame(database.plantDao(), loader.state);
        ReflectiveValue dao = (ReflectiveValue) loader.state;

        // Room refuses queries on the main thread, which is the test's thread.
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            MobileKey key = io.submit(() -> {
                SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
                // The row goes in through raw SQL instead of the DAO, so only the DAO's read path
                // is tested. The integers 1, 0 and 1 for emergency, alwaysOpen and openOnPrivacy
                // must come back as the booleans checked below.
                db.execSQL("INSERT INTO mobile_key (gateUidKey, gateUid, gateName, gateDescription, emergency, alwaysOpen,"
                        + " openOnPrivacy, takeOwnership, resetOwnership, keyRawData, gateType, plantAddress)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{"k1", "gate-1", "Door", "Main door", 1, 0, 1, 0, 0, "00ff", "cylinder", "plant-7"});
                return dao.lookupEntry("gate-1");
            }).get();
            assertEquals("plant-7", key.plantAddress);
            assertEquals("Door", key.gateName);
            assertEquals("cylinder", key.gateType);
            assertTrue(key.emergency && key.openOnPrivacy && !key.alwaysOpen);
            assertNull(io.submit(() -> dao.lookupEntry("gate-2")).get());

            assertNull(io.submit(() -> {
                // Clearing the tables also runs on the io thread, because Room refuses
                // clearAllTables on the main thread.
                database.clearAllTables();
                return dao.lookupEntry("gate-1");
            }).get());
        } finally {
            io.shutdown();
            // The database is closed and the singleton cleared even if an assertion failed, so no
            // open instance leaks into other tests.
            database.close();
            KeyChainDatabase.instance = null;
        }
    }
}
