/*
 * Holds one state object chosen by the constructor: a random generator for getFrame, a
 * ContentQuery for loadRowMap, or the keychain database's plant DAO. loadRowMap reads every key
 * and value row at the query's URI into a map. The Context constructor builds the shared Room
 * database once through its generated implementation class and keeps a DAO from it. Each method
 * casts state to the kind set by the matching constructor.
 */
package app.keychain;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.collection.ArrayMap;
import app.bytes2.HexBytes;
import app.helpers.Preconditions;
import com.valmerel.v364droidsdk.core.keychain.KeyChainDatabase;
import frames.source.FrameSource;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import random.DefaultRandom;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;

public final class RowMapLoader implements FrameSource
{

    /**
     * Its runtime type depends on which constructor ran.
     */
    public Object state;

    private void setUp(DefaultRandom defaultRandom)
    {
        state = defaultRandom;
    }

    private void setUp(int mode)
    {

        // Mode 2 selects SecureRandom; any other mode, including 0 or negative values, selects
        // DefaultRandom.
        if (mode != 2)
        {
            setUp(new DefaultRandom());
            return;
        }
        state = new SecureRandom();
    }

    public RowMapLoader(int mode)
    {
        setUp(mode);
    }

    public RowMapLoader(ContentQuery contentQuery) {
        this.state = contentQuery;
    }

    public RowMapLoader(DefaultRandom defaultRandom)
    {
        setUp(defaultRandom);
    }

    public final Object loadRowMap() {
        ContentQuery contentQuery = (ContentQuery) this.state;
        // Column 0 of ContentQuery.PROJECTION is read as the key and column 1 as the value, with
        // no selection or sort order.
        Cursor query = contentQuery.contentResolver.query(contentQuery.uri, ContentQuery.PROJECTION, null, null, null);
        // A null cursor, which the resolver returns when it cannot reach the provider, gives an
        // empty map.
        if (query != null) {
            try {
                int count = query.getCount();
                // An empty result returns the shared immutable empty map; the finally block still
                // closes the cursor.
                if (count == 0) {
                    return Collections.emptyMap();
                }
                Map hashMap;
                // Above 256 rows, a HashMap sized to the count with load factor 1.0 holds every
                // row without rehashing. Smaller results use the more compact ArrayMap. For
                // example, 300 rows give HashMap(300, 1.0) and 10 rows give ArrayMap(10).
                if (count > 256) {
                    hashMap = new HashMap(count,1.0f);
                } else {
                    hashMap = new ArrayMap<>(count);
                }
                while (query.moveToNext()) {
                    // If a key appears twice, the later row's value wins.
                    hashMap.put(query.getString(0), query.getString(1));
                }
                return hashMap;
            } finally {
                // Runs on every exit from the try, including the early empty return and
                // exceptions.
                query.close();
            }
        }
        return Collections.emptyMap();
    }

    public RowMapLoader(Context context) {
        // The database is built only while the static instance is null; later constructions reuse
        // it.
        if (KeyChainDatabase.instance == null) {
            Context applicationContext = context.getApplicationContext();
            RoomDatabase.MigrationContainer migrationRegistry = new RoomDatabase.MigrationContainer();
            Migration[] migrations = new Migration[]{KeyChainDatabase.MIGRATION_1_2, KeyChainDatabase.MIGRATION_2_3};
            HashSet hashSet = new HashSet();
            for (Migration migration : migrations) {
                hashSet.add(Integer.valueOf(migration.startVersion));
                hashSet.add(Integer.valueOf(migration.endVersion));
            }
            // Index every migration by its start version, then by its end version
            migrationRegistry.addMigrations(migrations);
            // A null application context, not only a null argument, leads to the
            // IllegalArgumentException below.
            if (applicationContext != null) {
                Executor executor = ArchTaskExecutor.getIOThreadExecutor();
                FrameworkSQLiteOpenHelperFactory helperFactory = new FrameworkSQLiteOpenHelperFactory();
                // If no ActivityManager is available, the device is treated as low-RAM and gets
                // mode 2, which is TRUNCATE journaling.
                ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
                // journal mode 3 turns on write-ahead logging below
                int i = activityManager != null && !activityManager.isLowRamDevice() ? 3 : 2;
                DatabaseConfiguration config = new DatabaseConfiguration(applicationContext, "keychain-database", helperFactory, migrationRegistry, null, false, i == 3 ? RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING : RoomDatabase.JournalMode.TRUNCATE, executor, true, null);
                // The implementation name is the canonical name without the package, with dots as
                // underscores and _Impl added. For example, package a.b and class a.b.Outer.Db
                // give Outer_Db_Impl, loaded as a.b.Outer_Db_Impl.
                String canonicalName = KeyChainDatabase.class.getPackage().getName();
                String canonicalName2 = KeyChainDatabase.class.getCanonicalName();
                // In the default package the name is used unchanged, and no package prefix is
                // added when loading.
                if (!canonicalName.isEmpty()) {
                    canonicalName2 = canonicalName2.substring(canonicalName.length() + 1);
                }
                String str = canonicalName2.replace('.', '_') + "_Impl";
                Object implInstance;
                try {
                    // Class.newInstance needs an accessible no-argument constructor; each kind of
                    // failure is rethrown as a RuntimeException with its own message.
                    implInstance = Class.forName(canonicalName.isEmpty() ? str : canonicalName + "." + str).newInstance();
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(new StringBuilder("cannot find implementation for ").append(KeyChainDatabase.class.getCanonicalName()).append(". ").append(str).append(" does not exist").toString());
                } catch (IllegalAccessException e2) {
                    throw new RuntimeException(new StringBuilder("Cannot access the constructor").append(KeyChainDatabase.class.getCanonicalName()).toString());
                } catch (InstantiationException e3) {
                    throw new RuntimeException(new StringBuilder("Failed to create an instance of ").append(KeyChainDatabase.class.getCanonicalName()).toString());
                }
                RoomDatabase database = (RoomDatabase) implInstance;
                // Builds the open helper with write-ahead logging for journal mode 3, no callbacks
                // and no main-thread queries.
                database.init(config);
                // Stored only after init, so later constructors skip the whole build.
                KeyChainDatabase.instance = (KeyChainDatabase) database;
            } else {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
        }
        KeyChainDatabase keyChainDatabase = KeyChainDatabase.instance;
        if (keyChainDatabase != null) {
            this.state = keyChainDatabase.plantDao();
        }
    }

    @Override
    public final HexBytes getFrame(int i) {
        // Negative lengths are rejected before allocation.
        Preconditions.checkNonNegative(i);
        byte[] bArr = new byte[i];
        // A zero length gives an empty frame without calling the generator; for example,
        // getFrame(4) fills 4 random bytes and wraps them in HexBytes.
        if (i != 0) {
            ((Random) this.state).nextBytes(bArr);
        }
        return HexBytes.wrap(bArr);
    }
}
