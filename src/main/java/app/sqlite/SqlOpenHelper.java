package app.sqlite;

/** Opens one named database and hands out its connection. */
public interface SqlOpenHelper {

    SqlDatabase getWritableDatabase();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);

    void close();

    /** Makes the open helper of a database configuration. */
    interface Factory {
    }
}
