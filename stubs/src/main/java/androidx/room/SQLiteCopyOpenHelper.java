// Stand-in for androidx.room's SQLiteCopyOpenHelper: before first opening, copies a pre-packaged
// database from the assets into place when the database file does not exist yet. The app's builder
// hands it the configuration as field a.
package androidx.room;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQLiteCopyOpenHelper implements SupportSQLiteOpenHelper, DelegatingOpenHelper {
    private final Context context;
    private final String copyFromAssetPath;
    private final SupportSQLiteOpenHelper delegate;
    /** The configuration (real: mDatabaseConfiguration). */
    public DatabaseConfiguration a;
    private boolean verified;

    public SQLiteCopyOpenHelper(Context context, String copyFromAssetPath, SupportSQLiteOpenHelper delegate) {
        this.context = context;
        this.copyFromAssetPath = copyFromAssetPath;
        this.delegate = delegate;
    }

    @Override public String getDatabaseName() { return delegate.getDatabaseName(); }
    @Override public void setWriteAheadLoggingEnabled(boolean enabled) { delegate.setWriteAheadLoggingEnabled(enabled); }
    @Override public SupportSQLiteOpenHelper getDelegate() { return delegate; }

    @Override public synchronized SupportSQLiteDatabase getWritableDatabase() {
        verifyDatabaseFile();
        return delegate.getWritableDatabase();
    }

    @Override public synchronized SupportSQLiteDatabase getReadableDatabase() {
        verifyDatabaseFile();
        return delegate.getReadableDatabase();
    }

    @Override public synchronized void close() {
        delegate.close();
        verified = false;
    }

    private void verifyDatabaseFile() {
        if (verified) {
            return;
        }
        File databaseFile = context.getDatabasePath(getDatabaseName());
        if (!databaseFile.exists()) {
            databaseFile.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(copyFromAssetPath);
                 OutputStream out = new FileOutputStream(databaseFile)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                throw new RuntimeException("Unable to copy database file.", e);
            }
        }
        verified = true;
    }
}
