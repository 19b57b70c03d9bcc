package app.sqlite;

/**
 * A compiled SQL statement with numbered arguments (1-based). Every operation has a default that
 * throws, so a stand-in statement (NullDatabase.NullStatement) declares nothing.
 */
public interface SqlStatement {

    default void bindNull(int index) {
        throw new UnsupportedOperationException("bindNull");
    }

    default void bindLong(int index, long value) {
        throw new UnsupportedOperationException("bindLong");
    }

    default void bindString(int index, String value) {
        throw new UnsupportedOperationException("bindString");
    }

    /** Runs an INSERT and returns the new row id. */
    default long executeInsert() {
        throw new UnsupportedOperationException("executeInsert");
    }

    /** Runs an UPDATE or DELETE and returns the number of rows changed. */
    default int executeUpdateDelete() {
        throw new UnsupportedOperationException("executeUpdateDelete");
    }

    /** Same as executeUpdateDelete. */
    default int executeUpdate() {
        return executeUpdateDelete();
    }
}
