/*
 * A LinkedList capped at 2500 elements. add appends at the tail, then removes from the head until
 * the size is back at maxSize, so the oldest entries are dropped first. Equality and hashing also
 * take maxSize into account.
 */
package app.common;

import java.util.LinkedList;
import java.util.Objects;

/**
 * 容量有限制的列表.
 *
 * @param <E> 元素类型
 */
public final class BoundedList<E> extends LinkedList<E> {
    /** 最大容量. */
    public final int maxSize = 2500;

    @Override
    public boolean add(E object) {
        super.add(object);
        while (size() > maxSize) {
            remove();
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BoundedList<?>)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        final BoundedList<?> other = (BoundedList<?>) object;
        return maxSize == other.maxSize;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), maxSize);
    }
}
