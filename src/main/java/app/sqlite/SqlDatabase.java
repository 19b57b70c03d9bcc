package app.sqlite;

import android.database.Cursor;
import android.util.Pair;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/**
 * An open SQLite database as the data layer sees it (the app's own form of a support database).
 * Every operation has a default that throws, so a stand-in connection (NullDatabase.NullConnection)
 * only writes what it supports.
 */
public interface SqlDatabase extends Closeable {

    default void execSql(String sql) {
        throw new UnsupportedOperationException("execSql");
    }

    default Cursor runQuery(String sql) {
        throw new UnsupportedOperationException("runQuery");
    }

    /** The attached databases as (name, path) pairs. */
    default List<Pair<String, String>> getAttachedDbs() {
        throw new UnsupportedOperationException("getAttachedDbs");
    }

    default boolean isIntegrityOk() {
        throw new UnsupportedOperationException("isIntegrityOk");
    }

    /** Whether write-ahead logging is on. */
    default boolean isWalEnabled() {
        throw new UnsupportedOperationException("isWalEnabled");
    }

    default boolean isWriteAheadLoggingEnabled() {
        return isWalEnabled();
    }

    default String getPath() {
        throw new UnsupportedOperationException("getPath");
    }

    default void beginTransaction() {
        throw new UnsupportedOperationException("beginTransaction");
    }

    default void beginTransactionNonExclusive() {
        throw new UnsupportedOperationException("beginTransactionNonExclusive");
    }

    default void setTransactionSuccessful() {
        throw new UnsupportedOperationException("setTransactionSuccessful");
    }

    default void endTransaction() {
        throw new UnsupportedOperationException("endTransaction");
    }

    @Override
    void close() throws IOException;
}
