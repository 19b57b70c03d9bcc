/*
 * Immutable holder for everything needed to open one database: the open-helper factory, context,
 * name, migrations, schema version and the two executors. The constructor takes those values from
 * the caller and sets the remaining options itself, turning multi-instance invalidation off and
 * leaving type converters and auto-migration specs empty.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import app.framework.PlatformOpenHelperFactory;
import app.migration.MigrationSpec;
import app.sqlite.SqlOpenHelper;

public final class DatabaseConfig {
    public final SqlOpenHelper.Factory openHelperFactory;
    public final Context context;
    public final String databaseName;
    public final DatabaseBase.MigrationContainer migrationContainer;
    public final List<DatabaseBase.Migration> migrations;
    public final int version;
    public final Executor queryExecutor;
    public final Executor transactionExecutor;
    public final boolean multiInstanceEnabled;
    public final List<Object> typeConverters;
    public final List<MigrationSpec> autoMigrationSpecs;

    @SuppressLint("LambdaLast")
    public DatabaseConfig(Context context, String name,
                          PlatformOpenHelperFactory sqliteOpenHelperFactory,
                          DatabaseBase.MigrationContainer migrationContainer,
                          ArrayList migrations,
                          int version,
                          Executor queryExecutor,
                          Executor transactionExecutor) {
        this.openHelperFactory = sqliteOpenHelperFactory;
        this.context = context;
        this.databaseName = name;
        this.migrationContainer = migrationContainer;
        // This is the same list object the caller passed, not a copy, so later changes to that
        // ArrayList show through here.
        this.migrations = migrations;
        this.version = version;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        // These defaults hold for every instance built by this constructor. Both lists are
        // immutable and empty, so adding to typeConverters or autoMigrationSpecs throws
        // UnsupportedOperationException.
        multiInstanceEnabled = false;
        typeConverters = Collections.emptyList();
        autoMigrationSpecs = Collections.emptyList();
    }
}
