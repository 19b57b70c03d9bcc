package app.data;

import java.util.TreeMap;

/**
 * A reusable SQL query for the search DAO: the statement text and its argument count. Released
 * queries wait in queryPool, keyed by capacity, so the next caller can take one instead of
 * allocating.
 */
public final class PrefsUtil {

    /** Released queries by capacity; callers synchronize on it. */
    public static final TreeMap<Integer, PrefsUtil> queryPool = new TreeMap<>();

    /** Number of arguments this query object was made for; its key in queryPool. */
    public final int capacity;

    public String sql;

    public int argCount;

    public PrefsUtil() {
        this.capacity = 0;
    }
}
