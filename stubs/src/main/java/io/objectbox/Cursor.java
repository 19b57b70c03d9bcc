// Stand-in for ObjectBox's Cursor: the generated XxxCursor.put passes an entity's values here through
// collect400000 / collect313311 (property id 0 = value left out); the flag bits start (1) and complete
// (2) one object. Completing assigns a new id when the key is 0 and stages the row in the transaction.
package io.objectbox;

import java.util.HashMap;

public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    protected final Transaction tx;
    protected final long cursor;
    protected final EntityInfo<T> entityInfo;
    protected final BoxStore boxStoreForEntities;
    private HashMap<Integer, Object> pending;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        if (tx == null || entityInfo == null || boxStore == null) {
            throw new IllegalArgumentException("Transaction, entity info and store are required");
        }
        this.tx = tx;
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStoreForEntities = boxStore;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    public long internalHandle() {
        return cursor;
    }

    protected long collect400000(long cursor, long keyId, int flags,
                                 int idStr1, String valueStr1, int idStr2, String valueStr2,
                                 int idStr3, String valueStr3, int idStr4, String valueStr4) {
        HashMap<Integer, Object> row = begin(cursor, flags);
        putValue(row, idStr1, valueStr1);
        putValue(row, idStr2, valueStr2);
        putValue(row, idStr3, valueStr3);
        putValue(row, idStr4, valueStr4);
        return end(keyId, flags);
    }

    protected long collect313311(long cursor, long keyId, int flags,
                                 int idStr1, String valueStr1, int idStr2, String valueStr2,
                                 int idStr3, String valueStr3, int idBytes, byte[] valueBytes,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2,
                                 int idLong3, long valueLong3, int idInt1, int valueInt1,
                                 int idInt2, int valueInt2, int idInt3, int valueInt3,
                                 int idFloat, float valueFloat, int idDouble, double valueDouble) {
        HashMap<Integer, Object> row = begin(cursor, flags);
        putValue(row, idStr1, valueStr1);
        putValue(row, idStr2, valueStr2);
        putValue(row, idStr3, valueStr3);
        putValue(row, idBytes, valueBytes == null ? null : valueBytes.clone());
        putValue(row, idLong1, valueLong1);
        putValue(row, idLong2, valueLong2);
        putValue(row, idLong3, valueLong3);
        putValue(row, idInt1, (long) valueInt1);
        putValue(row, idInt2, (long) valueInt2);
        putValue(row, idInt3, (long) valueInt3);
        putValue(row, idFloat, (double) valueFloat);
        putValue(row, idDouble, valueDouble);
        return end(keyId, flags);
    }

    private HashMap<Integer, Object> begin(long handle, int flags) {
        if (handle != this.cursor) {
            throw new IllegalArgumentException("Cursor handle " + handle + " is not this cursor's");
        }
        if (tx.readOnly) {
            throw new IllegalStateException("Cannot put in a read transaction");
        }
        if ((flags & PUT_FLAG_FIRST) != 0) {
            pending = new HashMap<>();
        } else if (pending == null) {
            throw new IllegalStateException("Object was not started with the first-put flag");
        }
        return pending;
    }

    private static void putValue(HashMap<Integer, Object> row, int propertyId, Object value) {
        if (propertyId != 0 && value != null) {
            row.put(propertyId, value);
        }
    }

    private long end(long keyId, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0L;
        }
        Box<T> box = boxStoreForEntities.boxForInfo(entityInfo);
        long id = box.claimId(keyId);
        tx.stage(box, id, pending);
        pending = null;
        return id;
    }
}
