// Stand-in for androidx.room's RoomSQLiteQuery: a pooled query with its bound arguments. The app's
// DAO works the pool inline through queryPool, capacity, sql and argCount; this stand-in carries them
// as called, next to acquire/release.
package androidx.room;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeMap;

public class RoomSQLiteQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
    private static final int NULL = 1, LONG = 2, DOUBLE = 3, STRING = 4, BLOB = 5;

    /** Released queries by capacity; callers synchronize on it (real: sQueryPool). */
    public static final TreeMap<Integer, RoomSQLiteQuery> queryPool = new TreeMap<>();

    /** Number of arguments this query can hold; its key in queryPool. */
    public final int capacity;
    public String sql;
    public int argCount;

    final long[] longBindings;
    final double[] doubleBindings;
    final String[] stringBindings;
    final byte[][] blobBindings;
    private final int[] bindingTypes;

    public RoomSQLiteQuery() {
        this(0);
    }

    private RoomSQLiteQuery(int capacity) {
        this.capacity = capacity;
        int limit = capacity + 1;
        bindingTypes = new int[limit];
        longBindings = new long[limit];
        doubleBindings = new double[limit];
        stringBindings = new String[limit];
        blobBindings = new byte[limit][];
    }

    public static RoomSQLiteQuery acquire(String query, int argumentCount) {
        synchronized (queryPool) {
            java.util.Map.Entry<Integer, RoomSQLiteQuery> entry = queryPool.ceilingEntry(argumentCount);
            if (entry != null) {
                queryPool.remove(entry.getKey());
                RoomSQLiteQuery sqliteQuery = entry.getValue();
                sqliteQuery.init(query, argumentCount);
                return sqliteQuery;
            }
        }
        RoomSQLiteQuery sqLiteQuery = new RoomSQLiteQuery(argumentCount);
        sqLiteQuery.init(query, argumentCount);
        return sqLiteQuery;
    }

    void init(String query, int initArgCount) {
        sql = query;
        argCount = initArgCount;
    }

    public void release() {
        synchronized (queryPool) {
            queryPool.put(capacity, this);
            if (queryPool.size() > 15) {
                int toBeRemoved = queryPool.size() - 10;
                Iterator<Integer> iterator = queryPool.descendingKeySet().iterator();
                while (toBeRemoved-- > 0) {
                    iterator.next();
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public int getArgCount() {
        return argCount;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int index = 1; index <= argCount; index++) {
            switch (bindingTypes[index]) {
                case NULL: program.bindNull(index); break;
                case LONG: program.bindLong(index, longBindings[index]); break;
                case DOUBLE: program.bindDouble(index, doubleBindings[index]); break;
                case STRING: program.bindString(index, stringBindings[index]); break;
                case BLOB: program.bindBlob(index, blobBindings[index]); break;
                default: break;
            }
        }
    }

    @Override public void bindNull(int index) { bindingTypes[index] = NULL; }
    @Override public void bindLong(int index, long value) { bindingTypes[index] = LONG; longBindings[index] = value; }
    @Override public void bindDouble(int index, double value) { bindingTypes[index] = DOUBLE; doubleBindings[index] = value; }
    @Override public void bindString(int index, String value) { bindingTypes[index] = STRING; stringBindings[index] = value; }
    @Override public void bindBlob(int index, byte[] value) { bindingTypes[index] = BLOB; blobBindings[index] = value; }
    @Override public void clearBindings() {
        Arrays.fill(bindingTypes, NULL);
        Arrays.fill(stringBindings, null);
        Arrays.fill(blobBindings, null);
    }
    @Override public void close() {
    }
}
