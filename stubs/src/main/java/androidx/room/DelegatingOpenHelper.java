// Stand-in for androidx.room's DelegatingOpenHelper: an open helper that wraps another one.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public interface DelegatingOpenHelper {
    SupportSQLiteOpenHelper getDelegate();
}
