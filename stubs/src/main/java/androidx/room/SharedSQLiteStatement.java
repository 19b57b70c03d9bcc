// Stand-in for androidx.room's SharedSQLiteStatement: one compiled statement a DAO reuses while it is
// free. The app's DAO releases it inline through statement and inUse; this stand-in carries them.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedSQLiteStatement {
    /** Whether the shared statement is handed out (real: mLock). */
    public final AtomicBoolean inUse = new AtomicBoolean(false);
    private final RoomDatabase database;
    /** The shared statement, compiled on first use (real: mStmt). */
    public volatile SupportSQLiteStatement statement;

    public SharedSQLiteStatement(RoomDatabase database) {
        this.database = database;
    }

    protected abstract String createQuery();

    protected void assertNotMainThread() {
        database.assertNotMainThread();
    }

    private SupportSQLiteStatement createNewStatement() {
        return database.compileStatement(createQuery());
    }

    private SupportSQLiteStatement getStmt(boolean canUseCached) {
        if (canUseCached) {
            if (statement == null) {
                statement = createNewStatement();
            }
            return statement;
        }
        // The shared one is in use: a fresh statement.
        return createNewStatement();
    }

    public SupportSQLiteStatement acquire() {
        assertNotMainThread();
        return getStmt(inUse.compareAndSet(false, true));
    }

    public void release(SupportSQLiteStatement stmt) {
        if (stmt == statement) {
            inUse.set(false);
        }
    }
}
