// Stand-in for ObjectBox's QueryBuilder: collects conditions (all must hold) and orders, with both the
// real names the app calls (equal, greaterOrEqual, lessOrEqual, order, build) and the minified ones
// (d/c equal, e greater, g less, f in, h notNull, i order, a build). Strings compare case-sensitively;
// order flags: 1 descending, 8 nulls last.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    private static final int DESCENDING = 1;
    private static final int NULLS_LAST = 8;

    private final Box<T> box;
    private final List<BiPredicate<Long, Map<Integer, Object>>> conditions = new ArrayList<>();
    private final List<Comparator<Map.Entry<Long, Map<Integer, Object>>>> orders = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    private QueryBuilder<T> where(Property<T> property, Predicate<Object> test) {
        conditions.add((id, row) -> test.test(property.valueIn(id, row)));
        return this;
    }

    private QueryBuilder<T> compare(Property<T> property, String value, Predicate<Integer> accept) {
        if (value == null) {
            throw new IllegalArgumentException("Value may not be null for " + property);
        }
        return where(property, v -> v instanceof String && accept.test(((String) v).compareTo(value)));
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        return compare(property, value, c -> c == 0);
    }

    public QueryBuilder<T> equal(Property<T> property, long value) {
        return where(property, v -> v instanceof Number && ((Number) v).longValue() == value);
    }

    public QueryBuilder<T> greaterOrEqual(Property<T> property, String value) {
        return compare(property, value, c -> c >= 0);
    }

    public QueryBuilder<T> lessOrEqual(Property<T> property, String value) {
        return compare(property, value, c -> c <= 0);
    }

    /** equal(Property, String). */
    public QueryBuilder<T> d(Property<T> property, String value) {
        return equal(property, value);
    }

    /** equal(Property, long). */
    public QueryBuilder<T> c(Property<T> property, long value) {
        return equal(property, value);
    }

    /** greater(Property, String): strictly after the value. */
    public QueryBuilder<T> e(Property<T> property, String value) {
        return compare(property, value, c -> c > 0);
    }

    /** less(Property, String): strictly before the value. */
    public QueryBuilder<T> g(Property<T> property, String value) {
        return compare(property, value, c -> c < 0);
    }

    /** in(Property, String[]): the value is one of these. */
    public QueryBuilder<T> f(Property<T> property, String[] values) {
        Set<String> accepted = new HashSet<>(Arrays.asList(values));
        return where(property, v -> v instanceof String && accepted.contains(v));
    }

    /** notNull(Property). */
    public QueryBuilder<T> h(Property<T> property) {
        return where(property, v -> v != null);
    }

    public QueryBuilder<T> order(Property<T> property) {
        return order(property, 0);
    }

    public QueryBuilder<T> order(Property<T> property, int flags) {
        boolean descending = (flags & DESCENDING) != 0;
        boolean nullsLast = (flags & NULLS_LAST) != 0;
        orders.add((x, y) -> {
            Object a = property.valueIn(x.getKey(), x.getValue());
            Object b = property.valueIn(y.getKey(), y.getValue());
            if (a == null || b == null) {
                if (a == b) {
                    return 0;
                }
                return (a == null) == nullsLast ? 1 : -1;
            }
            int c = compareValues(a, b);
            return descending ? -c : c;
        });
        return this;
    }

    /** order(Property, int flags). */
    public QueryBuilder<T> i(Property<T> property, int flags) {
        return order(property, flags);
    }

    public Query<T> build() {
        List<BiPredicate<Long, Map<Integer, Object>>> all = new ArrayList<>(conditions);
        BiPredicate<Long, Map<Integer, Object>> filter = (id, row) -> {
            for (BiPredicate<Long, Map<Integer, Object>> condition : all) {
                if (!condition.test(id, row)) {
                    return false;
                }
            }
            return true;
        };
        Comparator<Map.Entry<Long, Map<Integer, Object>>> order = null;
        for (Comparator<Map.Entry<Long, Map<Integer, Object>>> next : orders) {
            order = order == null ? next : order.thenComparing(next);
        }
        return new Query<>(box, filter, order);
    }

    /** build(). */
    public Query<T> a() {
        return build();
    }

    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || b instanceof Double) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.compare((byte[]) a, (byte[]) b);
        }
        return a.getClass().getName().compareTo(b.getClass().getName());
    }
}
