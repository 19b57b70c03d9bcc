package app.data;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Tracks which tables of a database changed, so observers of those tables can be refreshed. Each
 * table has an index; tableStates holds one flag per table. b_2 kind 2 clears the pending refresh
 * and every table's flag, then raises needsSync so the next sync re-reads the states.
 */
public final class TableTracker {

    /** Table name (lower case) to its index in tableStates. */
    public final Map<String, Integer> tables = new HashMap<>();

    /** Table names by index, as given. */
    public final String[] tableNames;

    public final TableStates tableStates;

    /** Whether a refresh of the changed tables is waiting to run. Guarded by this tracker. */
    public boolean pendingRefresh;

    public TableTracker(String... tableNames) {
        this.tableNames = tableNames;
        for (int i = 0; i < tableNames.length; i++) {
            tables.put(tableNames[i].toLowerCase(Locale.US), i);
        }
        tableStates = new TableStates(tableNames.length);
    }

    /** The names as given, each checked by the caller against tables. */
    public final String[] resolveTables(String[] names) {
        return Arrays.copyOf(names, names.length);
    }

    /** One changed-flag per table, and whether the flags must be synced again. */
    public static final class TableStates {
        public final boolean[] states;
        public boolean needsSync;

        public TableStates(int tableCount) {
            states = new boolean[tableCount];
        }
    }
}
