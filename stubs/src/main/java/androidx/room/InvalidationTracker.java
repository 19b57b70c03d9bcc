// Stand-in for androidx.room's InvalidationTracker: keeps, for every observed table, temporary
// triggers that flag the table in room_table_modification_log when rows change; after a transaction
// it reads the flags, clears them and tells the observers of those tables. The app's DAO reads the
// table lookup, the view resolution and the LiveData container under the names it uses (tables,
// resolveTables, liveDataContainer); this stand-in carries them as called.
package androidx.room;

import android.database.Cursor;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public class InvalidationTracker {
    private static final String[] TRIGGERS = {"UPDATE", "DELETE", "INSERT"};
    private static final String UPDATE_TABLE_NAME = "room_table_modification_log";

    /** Table name (lower case) to its id (real: mTableIdLookup). */
    public final Map<String, Integer> tables = new HashMap<>();
    /** Table names by id, shadow tables in place of their FTS tables. */
    public final String[] tableNames;
    /** LiveData that observe this tracker (real: mInvalidationLiveDataContainer). */
    public final InvalidationLiveDataContainer liveDataContainer;

    final RoomDatabase database;
    private final Map<String, Set<String>> viewTables;
    final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    private volatile boolean initialized = false;
    private volatile SupportSQLiteStatement cleanupStatement;
    private final ObservedTableTracker observedTableTracker;
    final Map<Observer, ObserverWrapper> observerMap = new IdentityHashMap<>();

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
                               Map<String, Set<String>> viewTables, String... tableNames) {
        this.database = database;
        this.viewTables = viewTables;
        this.observedTableTracker = new ObservedTableTracker(tableNames.length);
        this.liveDataContainer = new InvalidationLiveDataContainer(database);
        this.tableNames = new String[tableNames.length];
        for (int id = 0; id < tableNames.length; id++) {
            String name = tableNames[id].toLowerCase(Locale.US);
            tables.put(name, id);
            String shadowName = shadowTablesMap.get(tableNames[id]);
            this.tableNames[id] = shadowName != null ? shadowName.toLowerCase(Locale.US) : name;
        }
        for (Map.Entry<String, String> entry : shadowTablesMap.entrySet()) {
            String shadowName = entry.getValue().toLowerCase(Locale.US);
            Integer id = tables.get(entry.getKey().toLowerCase(Locale.US));
            if (id != null) {
                tables.put(shadowName, id);
            }
        }
    }

    /** Sets up the log table and the cleanup statement once the database is open. */
    void internalInit(SupportSQLiteDatabase db) {
        synchronized (this) {
            if (initialized) {
                Log.e("ROOM", "Invalidation tracker is initialized twice :/.");
                return;
            }
            db.execSQL("PRAGMA temp_store = MEMORY;");
            db.execSQL("PRAGMA recursive_triggers='ON';");
            db.execSQL("CREATE TEMP TABLE " + UPDATE_TABLE_NAME
                    + "(table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
            syncTriggers(db);
            cleanupStatement = db.compileStatement("UPDATE " + UPDATE_TABLE_NAME
                    + " SET invalidated = 0 WHERE invalidated = 1 ");
            initialized = true;
        }
    }

    void stop() {
        synchronized (this) {
            initialized = false;
            observedTableTracker.resetTriggerState();
        }
    }

    /** The tables behind the given names: a view's tables in place of the view (real: resolveViews). */
    public final String[] resolveTables(String[] names) {
        Set<String> result = new HashSet<>();
        for (String name : names) {
            String lower = name.toLowerCase(Locale.US);
            if (viewTables.containsKey(lower)) {
                result.addAll(viewTables.get(lower));
            } else {
                result.add(name);
            }
        }
        return result.toArray(new String[0]);
    }

    private void startTrackingTable(SupportSQLiteDatabase db, int tableId) {
        db.execSQL("INSERT OR IGNORE INTO " + UPDATE_TABLE_NAME + " VALUES(?, 0)", new Object[]{tableId});
        String tableName = tableNames[tableId];
        for (String trigger : TRIGGERS) {
            // Trigger bodies can't take bound parameters; the id and names are the tracker's own.
            db.execSQL("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_" + tableName + "_" + trigger
                    + "` AFTER " + trigger + " ON `" + tableName + "` BEGIN UPDATE " + UPDATE_TABLE_NAME
                    + " SET invalidated = 1 WHERE table_id = " + tableId + " AND invalidated = 0; END");
        }
    }

    private void stopTrackingTable(SupportSQLiteDatabase db, int tableId) {
        String tableName = tableNames[tableId];
        for (String trigger : TRIGGERS) {
            db.execSQL("DROP TRIGGER IF EXISTS `room_table_modification_trigger_" + tableName + "_" + trigger + "`");
        }
    }

    public void addObserver(Observer observer) {
        String[] names = resolveTables(observer.tables);
        int[] tableIds = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            Integer id = tables.get(names[i].toLowerCase(Locale.US));
            if (id == null) {
                throw new IllegalArgumentException("There is no table with name " + names[i]);
            }
            tableIds[i] = id;
        }
        ObserverWrapper wrapper = new ObserverWrapper(observer, tableIds, names);
        ObserverWrapper current;
        synchronized (observerMap) {
            current = observerMap.get(observer);
            if (current == null) {
                observerMap.put(observer, wrapper);
            }
        }
        if (current == null && observedTableTracker.onAdded(tableIds)) {
            syncTriggers();
        }
    }

    public void addWeakObserver(Observer observer) {
        addObserver(new WeakObserver(this, observer));
    }

    public void removeObserver(Observer observer) {
        ObserverWrapper wrapper;
        synchronized (observerMap) {
            wrapper = observerMap.remove(observer);
        }
        if (wrapper != null && observedTableTracker.onRemoved(wrapper.tableIds)) {
            syncTriggers();
        }
    }

    boolean ensureInitialization() {
        if (!database.isOpen()) {
            return false;
        }
        if (!initialized) {
            // Opening the database runs the delegate's onOpen, which initializes this tracker.
            database.getOpenHelper().getWritableDatabase();
        }
        return initialized;
    }

    final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            Set<Integer> invalidatedTableIds = null;
            try {
                if (!ensureInitialization()) {
                    return;
                }
                if (!pendingRefresh.compareAndSet(true, false)) {
                    return;
                }
                if (database.inTransaction()) {
                    return;
                }
                SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
                db.beginTransactionNonExclusive();
                try {
                    invalidatedTableIds = checkUpdatedTable();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } catch (IllegalStateException | android.database.sqlite.SQLiteException e) {
                Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
            }
            if (invalidatedTableIds != null && !invalidatedTableIds.isEmpty()) {
                ObserverWrapper[] wrappers;
                synchronized (observerMap) {
                    wrappers = observerMap.values().toArray(new ObserverWrapper[0]);
                }
                for (ObserverWrapper wrapper : wrappers) {
                    wrapper.notifyByTableInvalidStatus(invalidatedTableIds);
                }
            }
        }

        private Set<Integer> checkUpdatedTable() {
            Set<Integer> ids = new HashSet<>();
            Cursor cursor = database.query(new SimpleSQLiteQuery(
                    "SELECT * FROM " + UPDATE_TABLE_NAME + " WHERE invalidated = ?", new Object[]{1}));
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0));
                }
            } finally {
                cursor.close();
            }
            if (!ids.isEmpty()) {
                cleanupStatement.executeUpdateDelete();
            }
            return ids;
        }
    };

    public void refreshVersionsAsync() {
        if (pendingRefresh.compareAndSet(false, true)) {
            database.getQueryExecutor().execute(refreshRunnable);
        }
    }

    void syncTriggers() {
        if (!database.isOpen()) {
            return;
        }
        syncTriggers(database.getOpenHelper().getWritableDatabase());
    }

    /** Creates or drops the triggers so that exactly the observed tables are tracked. */
    public void syncTriggers(SupportSQLiteDatabase database) {
        if (database.inTransaction()) {
            // The triggers are synced before the next transaction instead.
            return;
        }
        try {
            while (true) {
                int[] tablesToSync = observedTableTracker.getTablesToSync();
                if (tablesToSync == null) {
                    return;
                }
                if (database.isWriteAheadLoggingEnabled()) {
                    database.beginTransactionNonExclusive();
                } else {
                    database.beginTransaction();
                }
                try {
                    for (int tableId = 0; tableId < tablesToSync.length; tableId++) {
                        switch (tablesToSync[tableId]) {
                            case ObservedTableTracker.ADD:
                                startTrackingTable(database, tableId);
                                break;
                            case ObservedTableTracker.REMOVE:
                                stopTrackingTable(database, tableId);
                                break;
                            default:
                                break;
                        }
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                observedTableTracker.onSyncCompleted();
            }
        } catch (IllegalStateException | android.database.sqlite.SQLiteException e) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
        }
    }

    /** A LiveData that recomputes computeFunction whenever one of the tables changes. */
    public <T> LiveData<T> createLiveData(String[] tableNames, boolean inTransaction, Callable<T> computeFunction) {
        String[] names = resolveTables(tableNames);
        for (String name : names) {
            if (!tables.containsKey(name.toLowerCase(Locale.US))) {
                throw new IllegalArgumentException("There is no table with name " + name);
            }
        }
        return liveDataContainer.create(names, inTransaction, computeFunction);
    }

    /** Observes a set of tables. */
    public abstract static class Observer {
        final String[] tables;

        protected Observer(String firstTable, String... rest) {
            tables = Arrays.copyOf(rest, rest.length + 1);
            tables[rest.length] = firstTable;
        }

        public Observer(String[] tables) {
            this.tables = Arrays.copyOf(tables, tables.length);
        }

        public abstract void onInvalidated(Set<String> tables);

        boolean isRemote() {
            return false;
        }
    }

    static final class ObserverWrapper {
        final int[] tableIds;
        private final String[] names;
        final Observer observer;

        ObserverWrapper(Observer observer, int[] tableIds, String[] names) {
            this.observer = observer;
            this.tableIds = tableIds;
            this.names = names;
        }

        void notifyByTableInvalidStatus(Set<Integer> invalidatedTablesIds) {
            Set<String> invalidated = null;
            for (int i = 0; i < tableIds.length; i++) {
                if (invalidatedTablesIds.contains(tableIds[i])) {
                    if (invalidated == null) {
                        invalidated = new HashSet<>(names.length);
                    }
                    invalidated.add(names[i]);
                }
            }
            if (invalidated != null) {
                observer.onInvalidated(Collections.unmodifiableSet(invalidated));
            }
        }
    }

    static final class WeakObserver extends Observer {
        final InvalidationTracker tracker;
        final WeakReference<Observer> delegateRef;

        WeakObserver(InvalidationTracker tracker, Observer delegate) {
            super(delegate.tables);
            this.tracker = tracker;
            this.delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void onInvalidated(Set<String> tables) {
            Observer observer = delegateRef.get();
            if (observer == null) {
                tracker.removeObserver(this);
            } else {
                observer.onInvalidated(tables);
            }
        }
    }

    /** How many observers watch each table, and which tables' triggers must be added or removed. */
    static final class ObservedTableTracker {
        static final int NO_OP = 0;
        static final int ADD = 1;
        static final int REMOVE = 2;

        final long[] tableObservers;
        final boolean[] triggerStates;
        final int[] triggerStateChanges;
        boolean needsSync;

        ObservedTableTracker(int tableCount) {
            tableObservers = new long[tableCount];
            triggerStates = new boolean[tableCount];
            triggerStateChanges = new int[tableCount];
        }

        synchronized boolean onAdded(int... tableIds) {
            boolean needTriggerSync = false;
            for (int tableId : tableIds) {
                if (tableObservers[tableId]++ == 0) {
                    needsSync = true;
                    needTriggerSync = true;
                }
            }
            return needTriggerSync;
        }

        synchronized boolean onRemoved(int... tableIds) {
            boolean needTriggerSync = false;
            for (int tableId : tableIds) {
                if (tableObservers[tableId]-- == 1) {
                    needsSync = true;
                    needTriggerSync = true;
                }
            }
            return needTriggerSync;
        }

        synchronized void resetTriggerState() {
            Arrays.fill(triggerStates, false);
            needsSync = true;
        }

        synchronized int[] getTablesToSync() {
            if (!needsSync) {
                return null;
            }
            for (int i = 0; i < tableObservers.length; i++) {
                boolean newState = tableObservers[i] > 0;
                if (newState != triggerStates[i]) {
                    triggerStateChanges[i] = newState ? ADD : REMOVE;
                } else {
                    triggerStateChanges[i] = NO_OP;
                }
                triggerStates[i] = newState;
            }
            needsSync = false;
            return triggerStateChanges.clone();
        }

        synchronized void onSyncCompleted() {
        }
    }
}
