// Stand-in for ObjectBox's Query: runs its builder's conditions and orders over the box's objects.
// Field a is the box, f the query handle (0 once closed); nativeCount counts matches through an open
// cursor of the box, as MainActivity calls it.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiPredicate;

public class Query<T> {
    private static final AtomicLong HANDLES = new AtomicLong();

    public final Box<T> a;
    public long f;
    private final BiPredicate<Long, Map<Integer, Object>> filter;
    private final Comparator<Map.Entry<Long, Map<Integer, Object>>> order;

    Query(Box<T> box, BiPredicate<Long, Map<Integer, Object>> filter,
          Comparator<Map.Entry<Long, Map<Integer, Object>>> order) {
        this.a = box;
        this.filter = filter;
        this.order = order;
        this.f = HANDLES.incrementAndGet();
    }

    public List<T> find() {
        checkOpen();
        return a.internalFind(filter, order);
    }

    /** find(). */
    public List<T> b() {
        return find();
    }

    public long nativeCount(long handle, long cursorHandle) {
        checkOpen();
        if (handle != f) {
            throw new IllegalArgumentException("Query handle " + handle + " is not this query's");
        }
        return a.internalCount(cursorHandle, filter);
    }

    private void checkOpen() {
        if (f == 0L) {
            throw new IllegalStateException("This query is closed. Build and use a new one.");
        }
    }
}
