// Stand-in for androidx.sqlite's SupportSQLiteStatement: a compiled statement.
package androidx.sqlite.db;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    void execute();

    /** Runs an UPDATE or DELETE and returns the number of rows changed. */
    int executeUpdateDelete();

    /** Runs an INSERT and returns the new row id (-1 on failure). */
    long executeInsert();

    long simpleQueryForLong();

    String simpleQueryForString();
}
