/*
 * Builds the search-history Room database by hand. buildDatabase assembles a
 * DatabaseConfiguration, loads SearchDataBase_Impl by reflection and asks it for its open helper.
 * It then checks the auto-migration specs, migrations and type converters that the implementation
 * declares against those in the configuration. searchDao is provided by that implementation, and
 * each call to buildDatabase returns a new database object.
 */
package com.brivibex.bp.db;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import androidx.room.AutoClosingRoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.SQLiteCopyOpenHelper;
import androidx.room.TransactionExecutor;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.search.SearchDao;

/**
 * @Description: 搜索历史数据库
 */
public abstract class SearchDataBase extends RoomDatabase {
    /**
     * SearchDataBase_Impl implements this by creating one SearchDaoImpl on first use and returning
     * that same object afterwards.
     */
    public abstract SearchDao searchDao();

    /**
     * buildDatabase neither reads nor writes this field, so it stays null until a caller assigns a
     * built database to it.
     */
    public static SearchDataBase instance;

    public static SearchDataBase buildDatabase(Context context) {
        // The application context outlives any single screen, so the database keeps no Activity
        // alive; this is the context checked for null below.
        Context applicationContext = context.getApplicationContext();
        // Starts empty, and nothing is added to it in this method before it goes into the
        // configuration.
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        // Both hooks are empty, so this callback adds no work on create or open; it only fills the
        // callback list handed to the configuration.
        RoomDatabase.Callback callback = new RoomDatabase.Callback() {
            @Override
            public final void onCreate(SupportSQLiteDatabase db) {}

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {}
        };
        ArrayList<RoomDatabase.Callback> callbacks = new ArrayList<>();
        callbacks.add(callback);
        if (applicationContext == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        // The same IO executor is passed for both executor arguments of the configuration below.
        Executor ioThreadExecutor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();
        // "activity" is the value of Context.ACTIVITY_SERVICE; a null manager falls back to the
        // low-RAM journal mode.
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService("activity");
        // 3 enables write-ahead logging, 2 is used on low RAM devices
        int journalMode = activityManager != null && !activityManager.isLowRamDevice() ? 3 : 2;
        DatabaseConfiguration config = new DatabaseConfiguration(applicationContext, "SearchDataBase.db", factory, migrationContainer, callbacks,
                journalMode, ioThreadExecutor, ioThreadExecutor);

        // Locate the generated implementation class next to this class
        String packageName = SearchDataBase.class.getPackage().getName();
        String canonicalName = SearchDataBase.class.getCanonicalName();
        // Derives the generated class name: canonical com.brivibex.bp.db.SearchDataBase minus package
        // com.brivibex.bp.db gives SearchDataBase, then SearchDataBase_Impl; a nested name like
        // Outer.Inner would become Outer_Inner_Impl.
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object implementation;
        try {
            // The class is initialised and built through its no-argument constructor, which
            // SearchDataBase_Impl has implicitly as a public concrete class; here the name
            // resolves to com.brivibex.bp.db.SearchDataBase_Impl.
            implementation = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
                    SearchDataBase.class.getClassLoader()).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("cannot find implementation for " + SearchDataBase.class.getCanonicalName()
                    + ". " + implName + " does not exist");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot access the constructor" + SearchDataBase.class.getCanonicalName());
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to create an instance of " + SearchDataBase.class.getCanonicalName());
        }
        RoomDatabase database = (RoomDatabase) implementation;
        // Calls SearchDataBase_Impl.d, which wraps the schema delegate in a
        // FrameworkSQLiteOpenHelper; the helper must be stored here before the write-ahead setting
        // below can act on it.
        database.d = database.d(config);

        // Match every required auto migration spec with a provided one
        Set requiredSpecs = database.f();
        BitSet usedSpecs = new BitSet();
        List specs = config.g;
        // Each required spec class is searched from the end of the list backwards, so when two
        // provided specs fit, the later one wins and is marked in usedSpecs. For example, with
        // specs [A, B] both fitting, index 1 is taken and index 0 stays unmarked.
        // SearchDataBase_Impl.f returns an empty set, so this body does not run for it.
        for (Object item : requiredSpecs) {
            Class specClass = (Class) item;
            int found = -1;
            for (int i = specs.size() - 1; i >= 0; i--) {
                if (specClass.isAssignableFrom(specs.get(i).getClass())) {
                    usedSpecs.set(i);
                    found = i;
                    break;
                }
            }
            if (found < 0) {
                throw new IllegalArgumentException("A required auto migration spec (" + specClass.getCanonicalName()
                        + ") is missing in the database configuration.");
            }
            database.h.put(specClass, (AutoMigrationSpec) specs.get(found));
        }
        // Every provided spec must have been claimed above; with no required specs, any provided
        // spec at all reaches the throw.
        for (int i = specs.size() - 1; i >= 0; i--) {
            if (!usedSpecs.get(i)) {
                throw new IllegalArgumentException("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
            }
        }

        // SearchDataBase_Impl.e returns an empty list, so this loop body does not run for it.
        for (Migration migration : (List<Migration>) database.e()) {
            RoomDatabase.MigrationContainer container = config.d;
            Map migrations = Collections.unmodifiableMap(container.a);
            // getClass() on a null entry throws NullPointerException, so a null migration fails
            // here.
            migration.getClass();
            if (!migrations.containsKey(0)) {
                HashMap<Integer, TreeMap<Integer, Migration>> migrationsByStart = container.a;
                Integer version = 0;
                TreeMap<Integer, Migration> targets = migrationsByStart.get(version);
                if (targets == null) {
                    targets = new TreeMap<>();
                    migrationsByStart.put(version, targets);
                }
                Migration existing = targets.get(version);
                if (existing != null) {
                    Log.w("ROOM", "Overriding migration " + existing + " with " + migration);
                }
                targets.put(version, migration);
            }
        }

        SQLiteCopyOpenHelper copyOpenHelper = (SQLiteCopyOpenHelper) RoomDatabase.j(SQLiteCopyOpenHelper.class, database.d);
        if (copyOpenHelper != null) {
            copyOpenHelper.a = config;
        }
        if ((AutoClosingRoomOpenHelper) RoomDatabase.j(AutoClosingRoomOpenHelper.class, database.d) != null) {
            database.e.getClass();
            throw null;
        }
        boolean writeAheadLogging = config.h == 3;
        // Acts on the helper stored at d, which is why it comes after the helper is created.
        database.d.setWriteAheadLoggingEnabled(writeAheadLogging);
        database.g = config.e;
        database.b = config.i;
        database.c = new TransactionExecutor(config.j);
        database.f = false;

        // Match every required type converter with a provided one
        Map requiredConverters = database.g();
        BitSet usedConverters = new BitSet();
        List<Object> converters = config.f;
        // For each DAO class, every converter class it lists must fit some provided converter,
        // searched from the end backwards so the later match wins. SearchDataBase_Impl.g maps
        // SearchDao to an empty list, so the inner loop has nothing to check.
        for (Object item : requiredConverters.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            Class daoClass = (Class) entry.getKey();
            for (Class converterClass : (List<Class>) entry.getValue()) {
                int found = -1;
                for (int i = converters.size() - 1; i >= 0; i--) {
                    if (converterClass.isAssignableFrom(converters.get(i).getClass())) {
                        usedConverters.set(i);
                        found = i;
                        break;
                    }
                }
                if (found < 0) {
                    throw new IllegalArgumentException("A required type converter (" + converterClass + ") for "
                            + daoClass.getCanonicalName() + " is missing in the database configuration.");
                }
                database.k.put(converterClass, converters.get(found));
            }
        }
        // Any provided converter left unmatched is rejected; with no converters required, that
        // means any provided converter at all.
        for (int i = converters.size() - 1; i >= 0; i--) {
            if (!usedConverters.get(i)) {
                Object converter = converters.get(i);
                throw new IllegalArgumentException("Unexpected type converter " + converter
                        + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
            }
        }
        // The cast holds because the reflectively loaded class extends SearchDataBase.
        return (SearchDataBase) database;
    }
}
