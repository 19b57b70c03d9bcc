// Stand-in for ObjectBox's Box: the objects of one entity class, kept in memory as rows (property id ->
// value, keyed by object id) and saved to <store dir>/<entity>.box on every change, so they survive a
// reopen. Carries both the real names (put, query) and the minified ones the app calls (e, f, c, d, a,
// g, h, i).
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiPredicate;

public class Box<T> {
    final BoxStore store;
    final EntityInfo<T> info;
    private final File file;
    private final TreeMap<Long, HashMap<Integer, Object>> rows = new TreeMap<>();
    private long lastId;
    private final Map<String, Field> fields = new HashMap<>();

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
        this.file = new File(store.directory, info.getDbName() + ".box");
        load();
    }

    /** Puts one object; a new object (id 0) gets an id, written back into it. Returns the id. */
    public long put(T entity) {
        Cursor<T> cursor = d();
        try {
            long id = cursor.put(entity);
            a(cursor);
            return id;
        } finally {
            h(cursor);
        }
    }

    /** Minified name of put. */
    public long e(T entity) {
        return put(entity);
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** Minified name of query. */
    public QueryBuilder<T> f() {
        return query();
    }

    /** Opens a read cursor; release it with g. */
    public Cursor<T> c() {
        return store.openCursor(this, true);
    }

    /** Opens a write cursor; commit with a, release with h. */
    public Cursor<T> d() {
        return store.openCursor(this, false);
    }

    /** Commits what was put through the write cursor. */
    public void a(Cursor<T> cursor) {
        checkOwn(cursor);
        cursor.tx.commit();
    }

    /** Releases a read cursor. */
    public void g(Cursor<T> cursor) {
        checkOwn(cursor);
        store.closeCursor(cursor);
    }

    /** Releases a write cursor; anything not committed is dropped. */
    public void h(Cursor<T> cursor) {
        checkOwn(cursor);
        store.closeCursor(cursor);
    }

    /** Removes the given objects (by their ids). */
    public void i(Collection<T> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        synchronized (this) {
            boolean changed = false;
            for (T entity : entities) {
                changed |= rows.remove(info.getIdGetter().getId(entity)) != null;
            }
            if (changed) {
                save();
            }
        }
    }

    // Used by io.objectbox.query.

    /** Objects whose rows pass the filter, in id order and then sorted by the comparator if given. */
    public List<T> internalFind(BiPredicate<Long, Map<Integer, Object>> filter,
                                Comparator<Map.Entry<Long, Map<Integer, Object>>> order) {
        List<Map.Entry<Long, Map<Integer, Object>>> matches = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Long, HashMap<Integer, Object>> row : rows.entrySet()) {
                if (filter.test(row.getKey(), row.getValue())) {
                    matches.add(Map.entry(row.getKey(), new HashMap<>(row.getValue())));
                }
            }
        }
        if (order != null) {
            matches.sort(order);
        }
        List<T> result = new ArrayList<>(matches.size());
        for (Map.Entry<Long, Map<Integer, Object>> match : matches) {
            result.add(toEntity(match.getKey(), match.getValue()));
        }
        return result;
    }

    /** Number of rows passing the filter, read through the given open cursor of this box. */
    public long internalCount(long cursorHandle, BiPredicate<Long, Map<Integer, Object>> filter) {
        Cursor<?> cursor = store.cursorFor(cursorHandle);
        if (cursor == null || cursor.entityInfo != info) {
            throw new IllegalStateException("No open cursor " + cursorHandle + " for " + info.getDbName());
        }
        long count = 0;
        synchronized (this) {
            for (Map.Entry<Long, HashMap<Integer, Object>> row : rows.entrySet()) {
                if (filter.test(row.getKey(), row.getValue())) {
                    count++;
                }
            }
        }
        return count;
    }

    // Used by Cursor and Transaction.

    synchronized long claimId(long keyId) {
        if (keyId == 0) {
            return ++lastId;
        }
        if (keyId < 0) {
            throw new IllegalArgumentException("Negative id " + keyId);
        }
        lastId = Math.max(lastId, keyId);
        return keyId;
    }

    synchronized void applyPuts(Map<Long, HashMap<Integer, Object>> puts) {
        rows.putAll(puts);
        save();
    }

    private void checkOwn(Cursor<?> cursor) {
        if (cursor == null || cursor.entityInfo != info) {
            throw new IllegalArgumentException("Cursor does not belong to the box of " + info.getDbName());
        }
    }

    private T toEntity(long id, Map<Integer, Object> row) {
        T entity;
        try {
            Constructor<T> constructor = info.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            entity = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + info.getEntityClass().getName(), e);
        }
        for (Property<T> property : info.getAllProperties()) {
            Object value = property.valueIn(id, row);
            if (value == null) {
                continue;
            }
            String fieldName = property.name != null ? property.name : "id";
            Field field = field(fieldName);
            try {
                field.set(entity, convert(value, field.getType()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Cannot set " + fieldName, e);
            }
        }
        return entity;
    }

    private synchronized Field field(String name) {
        Field field = fields.get(name);
        if (field != null) {
            return field;
        }
        for (Class<?> type = info.getEntityClass(); type != null; type = type.getSuperclass()) {
            try {
                field = type.getDeclaredField(name);
                field.setAccessible(true);
                fields.put(name, field);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalStateException("No field " + name + " in " + info.getEntityClass().getName());
    }

    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == boolean.class || type == Boolean.class) return n.longValue() != 0;
            if (type == char.class || type == Character.class) return (char) n.intValue();
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            lastId = in.readLong();
            rows.putAll((TreeMap<Long, HashMap<Integer, Object>>) in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeLong(lastId);
                out.writeObject(rows);
            }
            try {
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
