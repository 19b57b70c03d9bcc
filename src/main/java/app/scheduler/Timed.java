/*
 * Equality and hashing use value, time and unit together; only unit must be non-null.
 */
package app.scheduler;

import util.preconditions.Preconditions;

import java.util.concurrent.TimeUnit;

/**
 * Timed value holder with time and time unit information.
 * @param <T> the value contined
 */
public final class Timed<T> {
    public final T value;

    public final long time;

    public final TimeUnit unit;

    public Timed(T value2, long time2, TimeUnit unit2) {
        this.value = value2;
        this.time = time2;
        if (unit2 != null) {
            this.unit = unit2;
            return;
        }
        // The constructor throws rather than returning, so every Timed has a unit and hashCode can
        // call unit.hashCode() without a check.
        throw new NullPointerException("unit is null");
    }

    public String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }

    public boolean equals(Object o) {
        if (!(o instanceof Timed)) {
            return false;
        }
        Timed<?> v = (Timed) o;
        if (Preconditions.areEqual(this.value, v.value) && this.time == v.time && Preconditions.areEqual(this.unit, v.unit)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        long time2 = this.time;
        // Example: with value null and time 1, 1 ^ (1 >>> 31) is 1, so (0 * 31 + 1) * 31 = 31 is
        // added to unit.hashCode().
        return this.unit.hashCode() + ((((this.value != null ? this.value.hashCode() : 0) * 31) + ((int) (time2 ^ (time2 >>> 31)))) * 31);
    }
}
