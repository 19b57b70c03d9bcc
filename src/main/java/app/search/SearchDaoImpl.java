/*
 * Room-style data access for the SEARCH table. Writes run shared prepared statements inside a
 * transaction, and reads return live data backed by a pooled query. insert and deleteAll sync
 * invalidation triggers before the transaction begins. They mark the transaction successful only
 * after the work completes and then end it, so a thrown exception ends it without that mark.
 * findAll fills the query and hands it to SearchQueryCallable, which puts it back into the pool
 * later.
 */
package app.search;

import androidx.room.InvalidationLiveDataContainer;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomTrackingLiveData;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivibex.bp.db.Search;
import com.brivibex.bp.db.SearchDataBase;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;


public final class SearchDaoImpl implements SearchDao {
    public final RoomDatabase db;

    public final SearchInsertAdapter insertAdapter;

    public final SearchDeleteAdapter deleteAdapter;

    public SearchDaoImpl(SearchDataBase database) {
        db = database;
        insertAdapter = new SearchInsertAdapter(database);
        deleteAdapter = new SearchDeleteAdapter(database);
    }

    public void insert(Search... search) {
        db.assertNotSuspendingTransaction();
        db.assertNotMainThread();
        db.assertNotMainThread();
        SupportSQLiteDatabase database = db.getOpenHelper().getWritableDatabase();
        // Triggers are synced before writing so the invalidation tracker registers this change to
        // SEARCH.
        db.getInvalidationTracker().syncTriggers(database);
        // A non-exclusive transaction is used under write-ahead logging; an exclusive one
        // otherwise.
        if (database.isWriteAheadLoggingEnabled()) {
            database.beginTransactionNonExclusive();
        } else {
            database.beginTransaction();
        }
        try {
            final SupportSQLiteStatement _stmt = insertAdapter.acquire();
            try {
                // Every row reuses one statement. An id of 0 becomes NULL through the query's
                // nullif, and a null word is bound as NULL.
                for (Search item : search) {
                    _stmt.bindLong(1, item.getId());
                    if (item.getWord() == null) {
                        _stmt.bindNull(2);
                    } else {
                        _stmt.bindString(2, item.getWord());
                    }
                    _stmt.executeInsert();
                }
            } finally {
                // Only the adapter's shared statement is released back; a statement created
                // separately is not tracked.
                if (_stmt == insertAdapter.statement) {
                    insertAdapter.inUse.set(false);
                }
            }
            // Reached only when every insert succeeded; endTransaction then commits, otherwise the
            // whole batch is rolled back.
            db.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        // The shared delete statement is acquired before the transaction and released only after
        // the transaction ends, in the finally block.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        db.assertNotMainThread();
        db.assertNotMainThread();
        SupportSQLiteDatabase database = db.getOpenHelper().getWritableDatabase();
        db.getInvalidationTracker().syncTriggers(database);
        if (database.isWriteAheadLoggingEnabled()) {
            database.beginTransactionNonExclusive();
        } else {
            database.beginTransaction();
        }
        try {
            _stmt.executeUpdateDelete();
            db.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            db.endTransaction();
            if (_stmt == deleteAdapter.statement) {
                deleteAdapter.inUse.set(false);
            }
        }
    }

    public RoomTrackingLiveData findAll() {
        // Reuse a pooled query object when one is available.
        TreeMap<Integer, RoomSQLiteQuery> pool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery _statement = null;
        synchronized (pool) {
            // Takes the pooled query with the smallest capacity and removes it from the pool, so
            // no other caller shares it.
            Map.Entry<Integer, RoomSQLiteQuery> entry = pool.ceilingEntry(0);
            if (entry != null) {
                pool.remove(entry.getKey());
                _statement = entry.getValue();
            }
        }
        if (_statement == null) {
            _statement = new RoomSQLiteQuery();
        }
        // Returns the 20 newest searches by descending id, with no bound arguments.
        _statement.sql = "SELECT * FROM SEARCH ORDER BY ID DESC limit 20";
        _statement.argCount = 0;

        InvalidationTracker tracker = db.getInvalidationTracker();
        SearchQueryCallable callable = new SearchQueryCallable(this, _statement);
        String[] tableNames = tracker.resolveTables(new String[]{"SEARCH"});
        for (String name : tableNames) {
            // Each resolved name must be a table the tracker knows, compared in lower case;
            // otherwise IllegalArgumentException is thrown.
            if (!tracker.tables.containsKey(name.toLowerCase(Locale.US))) {
                throw new IllegalArgumentException("There is no table with name ".concat(name));
            }
        }
        InvalidationLiveDataContainer container = tracker.liveDataContainer;
        // The live data is bound to the resolved SEARCH table names and runs the callable to load
        // its list.
        return new RoomTrackingLiveData<>((RoomDatabase) container.c, container, callable, tableNames);
    }
}
