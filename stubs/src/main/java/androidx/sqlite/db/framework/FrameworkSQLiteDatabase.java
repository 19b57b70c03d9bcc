// Stand-in for androidx.sqlite's FrameworkSQLiteDatabase: android.database.sqlite.SQLiteDatabase
// behind SupportSQLiteDatabase. Queries with a SupportSQLiteQuery bind its arguments through a
// cursor factory, as the real class does.
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {
    private static final String[] EMPTY_STRING_ARRAY = new String[0];
    private final SQLiteDatabase delegate;

    public FrameworkSQLiteDatabase(SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    public boolean isDelegate(SQLiteDatabase db) {
        return delegate == db;
    }

    @Override public SupportSQLiteStatement compileStatement(String sql) {
        return new FrameworkSQLiteStatement(delegate.compileStatement(sql));
    }
    @Override public void beginTransaction() { delegate.beginTransaction(); }
    @Override public void beginTransactionNonExclusive() { delegate.beginTransactionNonExclusive(); }
    @Override public void endTransaction() { delegate.endTransaction(); }
    @Override public void setTransactionSuccessful() { delegate.setTransactionSuccessful(); }
    @Override public boolean inTransaction() { return delegate.inTransaction(); }
    @Override public int getVersion() { return delegate.getVersion(); }
    @Override public void setVersion(int version) { delegate.setVersion(version); }

    @Override public Cursor query(String query) {
        return query(new SimpleSQLiteQuery(query));
    }

    @Override public Cursor query(String query, Object[] bindArgs) {
        return query(new SimpleSQLiteQuery(query, bindArgs));
    }

    @Override public Cursor query(final SupportSQLiteQuery supportQuery) {
        return delegate.rawQueryWithFactory((db, masterQuery, editTable, query) -> {
            supportQuery.bindTo(new FrameworkSQLiteProgram(query));
            return new SQLiteCursor(masterQuery, editTable, query);
        }, supportQuery.getSql(), EMPTY_STRING_ARRAY, null);
    }

    @Override public void execSQL(String sql) { delegate.execSQL(sql); }
    @Override public void execSQL(String sql, Object[] bindArgs) { delegate.execSQL(sql, bindArgs); }
    @Override public boolean isOpen() { return delegate.isOpen(); }
    @Override public String getPath() { return delegate.getPath(); }
    @Override public boolean isWriteAheadLoggingEnabled() { return delegate.isWriteAheadLoggingEnabled(); }
    @Override public void close() { delegate.close(); }

    /** Binds a query's arguments to the framework program. */
    static final class FrameworkSQLiteProgram implements SupportSQLiteProgram {
        private final SQLiteProgram program;

        FrameworkSQLiteProgram(SQLiteProgram program) {
            this.program = program;
        }

        @Override public void bindNull(int index) { program.bindNull(index); }
        @Override public void bindLong(int index, long value) { program.bindLong(index, value); }
        @Override public void bindDouble(int index, double value) { program.bindDouble(index, value); }
        @Override public void bindString(int index, String value) { program.bindString(index, value); }
        @Override public void bindBlob(int index, byte[] value) { program.bindBlob(index, value); }
        @Override public void clearBindings() { program.clearBindings(); }
        @Override public void close() { program.close(); }
    }
}
