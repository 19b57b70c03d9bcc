/*
 * An SqlOpenHelper and OpenHelperProvider that supplies nothing: getOpenHelper returns null and
 * the other shown methods throw NullPointerException. The nested SqlStatement has no members, and
 * the nested SqlDatabase's close throws the same way.
 */
package app.data;

import java.io.IOException;

import app.sqlite.SqlDatabase;
import app.sqlite.SqlOpenHelper;
import app.sqlite.SqlStatement;

// Stub open helper; every operation except getOpenHelper throws
public final class NullDatabase implements SqlOpenHelper, OpenHelperProvider {
    @Override
    public final SqlDatabase getWritableDatabase() {
        // throw null raises NullPointerException, so a caller never receives a database.
        throw null;
    }

    @Override
    public final SqlOpenHelper getOpenHelper() {
        return null;
    }

    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final String getDatabaseName() {
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        throw null;
    }

    public static final class NullStatement implements SqlStatement {
    }

    public static final class NullConnection implements SqlDatabase {
        @Override
        public final void close() throws IOException {
            throw null;
        }
    }
}
