// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper: android.database.sqlite.SQLiteOpenHelper
// that hands its create/upgrade/open events to a SupportSQLiteOpenHelper.Callback.
package androidx.sqlite.db.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class FrameworkSQLiteOpenHelper implements SupportSQLiteOpenHelper {
    private final String name;
    private final OpenHelper delegate;

    public FrameworkSQLiteOpenHelper(Context context, String name, Callback callback, boolean useNoBackupDirectory) {
        this.name = name;
        String path = name;
        if (name != null && useNoBackupDirectory) {
            path = new java.io.File(context.getNoBackupFilesDir(), name).getAbsolutePath();
        }
        this.delegate = new OpenHelper(context, path, callback);
    }

    public FrameworkSQLiteOpenHelper(Context context, String name, Callback callback) {
        this(context, name, callback, false);
    }

    @Override public String getDatabaseName() { return name; }
    @Override public void setWriteAheadLoggingEnabled(boolean enabled) { delegate.setWriteAheadLoggingEnabled(enabled); }
    @Override public SupportSQLiteDatabase getWritableDatabase() { return delegate.wrap(delegate.getWritableDatabase()); }
    @Override public SupportSQLiteDatabase getReadableDatabase() { return delegate.wrap(delegate.getReadableDatabase()); }
    @Override public void close() { delegate.close(); }

    static final class OpenHelper extends SQLiteOpenHelper {
        private final Callback callback;
        private FrameworkSQLiteDatabase wrapper;

        OpenHelper(Context context, String name, Callback callback) {
            super(context, name, null, callback.version);
            this.callback = callback;
        }

        synchronized FrameworkSQLiteDatabase wrap(SQLiteDatabase db) {
            if (wrapper == null || !wrapper.isDelegate(db)) {
                wrapper = new FrameworkSQLiteDatabase(db);
            }
            return wrapper;
        }

        @Override public void onConfigure(SQLiteDatabase db) { callback.onConfigure(wrap(db)); }
        @Override public void onCreate(SQLiteDatabase db) { callback.onCreate(wrap(db)); }
        @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onUpgrade(wrap(db), oldVersion, newVersion);
        }
        @Override public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            callback.onDowngrade(wrap(db), oldVersion, newVersion);
        }
        @Override public void onOpen(SQLiteDatabase db) { callback.onOpen(wrap(db)); }

        @Override public synchronized void close() {
            super.close();
            wrapper = null;
        }
    }
}
