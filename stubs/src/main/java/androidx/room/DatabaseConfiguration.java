// Stand-in for androidx.room's DatabaseConfiguration: what a RoomDatabase is built from. The app's
// inlined builder reads it through single-letter fields (a..j), which this stand-in carries as called
// next to the real names.
package androidx.room;

import android.content.Context;

import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class DatabaseConfiguration {
    /** The open helper factory (real: sqliteOpenHelperFactory). */
    public final SupportSQLiteOpenHelper.Factory a;
    /** Real: context. */
    public final Context b;
    /** The database file name (real: name). */
    public final String c;
    /** Real: migrationContainer. */
    public final RoomDatabase.MigrationContainer d;
    /** Real: callbacks. */
    public final List<RoomDatabase.Callback> e;
    /** Provided type converters (real: typeConverters); none from this constructor. */
    public final List<Object> f;
    /** Provided auto migration specs (real: autoMigrationSpecs); none from this constructor. */
    public final List<AutoMigrationSpec> g;
    /** Journal mode: 1 truncate, 2 (also) truncate on low RAM devices, 3 write-ahead logging. */
    public final int h;
    /** Real: queryExecutor. */
    public final Executor i;
    /** Real: transactionExecutor. */
    public final Executor j;

    public final Context context;
    public final String name;
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    public final RoomDatabase.MigrationContainer migrationContainer;
    public final List<RoomDatabase.Callback> callbacks;
    public final Executor queryExecutor;
    public final Executor transactionExecutor;

    public DatabaseConfiguration(Context context, String name, SupportSQLiteOpenHelper.Factory factory,
                                 RoomDatabase.MigrationContainer migrationContainer,
                                 List<RoomDatabase.Callback> callbacks, int journalMode,
                                 Executor queryExecutor, Executor transactionExecutor) {
        this.a = this.sqliteOpenHelperFactory = factory;
        this.b = this.context = context;
        this.c = this.name = name;
        this.d = this.migrationContainer = migrationContainer;
        this.e = this.callbacks = callbacks;
        this.f = Collections.emptyList();
        this.g = Collections.emptyList();
        this.h = journalMode;
        this.i = this.queryExecutor = queryExecutor;
        this.j = this.transactionExecutor = transactionExecutor;
    }
}
