// Stand-in for androidx.room's RoomDatabase: the base of a generated database class. It runs DAO
// work on the open helper's writable SupportSQLiteDatabase and tells its InvalidationTracker when a
// transaction ends. The app's inlined builder (R8 folded Room.databaseBuilder().build() and init()
// into it) sets the fields b..k and calls c()..g() and j() under their minified names; this stand-in
// carries those members as called, next to the real API the DAOs use.
package androidx.room;

import android.database.Cursor;
import android.os.Looper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;

public abstract class RoomDatabase {
    /** The open database, set by the generated delegate's onOpen (real: mDatabase). */
    public volatile SupportSQLiteDatabase mDatabase;
    /** Query executor (real: mQueryExecutor). */
    public Executor b;
    /** Transaction executor (real: mTransactionExecutor). */
    public TransactionExecutor c;
    /** The open helper (real: mOpenHelper). */
    public SupportSQLiteOpenHelper d;
    /** Invalidation tracker (real: mInvalidationTracker). */
    public final InvalidationTracker e;
    /** Whether queries may run on the main thread (real: mAllowMainThreadQueries). */
    public boolean f;
    /** Callbacks (real: mCallbacks). */
    public List<Callback> g;
    /** Auto migration specs by class (real: mAutoMigrationSpecs). */
    public final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> h = new HashMap<>();
    /** Type converters by class (real: mTypeConverters). */
    public final Map<Class<?>, Object> k = new HashMap<>();

    private final ThreadLocal<Integer> suspendingTransactionId = new ThreadLocal<>();

    public RoomDatabase() {
        e = c();
    }

    /** createInvalidationTracker. */
    public abstract InvalidationTracker c();

    /** createOpenHelper. */
    public abstract SupportSQLiteOpenHelper d(DatabaseConfiguration config);

    /** getAutoMigrations. */
    public List<Migration> e() {
        return Collections.emptyList();
    }

    /** getRequiredAutoMigrationSpecs. */
    public Set<Class<? extends AutoMigrationSpec>> f() {
        return Collections.emptySet();
    }

    /** getRequiredTypeConverters. */
    public Map<Class<?>, List<Class<?>>> g() {
        return Collections.emptyMap();
    }

    /** unwrapOpenHelper: the helper of the given class in the chain of delegating helpers, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T j(Class<T> clazz, SupportSQLiteOpenHelper openHelper) {
        if (clazz.isInstance(openHelper)) {
            return (T) openHelper;
        }
        if (openHelper instanceof DelegatingOpenHelper) {
            return j(clazz, ((DelegatingOpenHelper) openHelper).getDelegate());
        }
        return null;
    }

    public SupportSQLiteOpenHelper getOpenHelper() {
        return d;
    }

    public InvalidationTracker getInvalidationTracker() {
        return e;
    }

    public Executor getQueryExecutor() {
        return b;
    }

    public Executor getTransactionExecutor() {
        return c;
    }

    @SuppressWarnings("unchecked")
    public <T> T getTypeConverter(Class<T> klass) {
        return (T) k.get(klass);
    }

    /** Called by the generated delegate when the database opens. */
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        e.internalInit(db);
    }

    public boolean isOpen() {
        SupportSQLiteDatabase db = mDatabase;
        return db != null && db.isOpen();
    }

    public void close() {
        if (isOpen()) {
            e.stop();
            d.close();
        }
    }

    public void assertNotMainThread() {
        if (f) {
            return;
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    public void assertNotSuspendingTransaction() {
        if (!inTransaction() && suspendingTransactionId.get() != null) {
            throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
        }
    }

    public Cursor query(String query, Object[] args) {
        return query(new SimpleSQLiteQuery(query, args));
    }

    public Cursor query(SupportSQLiteQuery query) {
        assertNotMainThread();
        assertNotSuspendingTransaction();
        return d.getWritableDatabase().query(query);
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        assertNotMainThread();
        assertNotSuspendingTransaction();
        return d.getWritableDatabase().compileStatement(sql);
    }

    public void beginTransaction() {
        assertNotMainThread();
        SupportSQLiteDatabase database = d.getWritableDatabase();
        e.syncTriggers(database);
        if (database.isWriteAheadLoggingEnabled()) {
            database.beginTransactionNonExclusive();
        } else {
            database.beginTransaction();
        }
    }

    public void endTransaction() {
        d.getWritableDatabase().endTransaction();
        if (!inTransaction()) {
            // The outermost transaction ended: look for changed tables.
            e.refreshVersionsAsync();
        }
    }

    public void setTransactionSuccessful() {
        d.getWritableDatabase().setTransactionSuccessful();
    }

    public boolean inTransaction() {
        return d.getWritableDatabase().inTransaction();
    }

    public void runInTransaction(Runnable body) {
        beginTransaction();
        try {
            body.run();
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** Callbacks on database events. */
    public abstract static class Callback {
        public void onCreate(SupportSQLiteDatabase db) {
        }

        public void onOpen(SupportSQLiteDatabase db) {
        }

        public void onDestructiveMigration(SupportSQLiteDatabase db) {
        }
    }

    /** Migrations by start version, then end version (the map is field a, as the app reads it). */
    public static class MigrationContainer {
        public final HashMap<Integer, TreeMap<Integer, Migration>> a = new HashMap<>();

        public void addMigrations(Migration... migrations) {
            for (Migration migration : migrations) {
                TreeMap<Integer, Migration> targets = a.get(migration.startVersion);
                if (targets == null) {
                    targets = new TreeMap<>();
                    a.put(migration.startVersion, targets);
                }
                targets.put(migration.endVersion, migration);
            }
        }

        public Map<Integer, Map<Integer, Migration>> getMigrations() {
            return Collections.unmodifiableMap(a);
        }

        /** The migrations leading from start to end, or null when there is no path. */
        public List<Migration> findMigrationPath(int start, int end) {
            if (start == end) {
                return Collections.emptyList();
            }
            boolean upgrade = end > start;
            List<Migration> result = new ArrayList<>();
            while (upgrade ? start < end : start > end) {
                TreeMap<Integer, Migration> targets = a.get(start);
                if (targets == null) {
                    return null;
                }
                Migration step = null;
                for (Integer target : upgrade ? targets.descendingKeySet() : targets.keySet()) {
                    if (upgrade ? (target <= end && target > start) : (target >= end && target < start)) {
                        step = targets.get(target);
                        start = target;
                        break;
                    }
                }
                if (step == null) {
                    return null;
                }
                result.add(step);
            }
            return result;
        }
    }
}
