/*
 * Fixed grades, each with an integer value and a flag. VALUES holds twelve of them in
 * non-decreasing value order, with value 10 appearing twice. covers compares two grades by value,
 * and the flag settles ties.
 */
package app.model2;

public final class Grade {
    public static final Grade NONE = new Grade(0, false);
    public static final Grade LOW = new Grade(2, false);
    public static final Grade MEDIUM = new Grade(4, false);
    public static final Grade HIGH = new Grade(6, false);
    public static final Grade CRITICAL = new Grade(9, true);
    public static final Grade[] VALUES = new Grade[] {
            NONE,
            new Grade(1, true),
            LOW,
            new Grade(3, true),
            MEDIUM,
            new Grade(5, true),
            HIGH,
            new Grade(7, true),
            new Grade(8, false),
            CRITICAL,
            new Grade(10, false),
            new Grade(10, true)};

    public Grade(int i2, boolean f) {
        this.value = i2;
        this.flagged = f;
    }

    /**
     * True when this value is below r's. On equal values it is true only when this grade is
     * unflagged or is the CRITICAL instance itself. For example, LOW(2) covers MEDIUM(4), and
     * Grade(3, true) does not cover Grade(3, true).
     */
    public final boolean covers(Grade r) {
        int i = r.value;
        int j = this.value;
        return j < i || (!flagged || CRITICAL == this) && j == i;
    }
    public final boolean flagged;
    public final int value;
}
