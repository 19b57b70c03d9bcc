/*
 * Fixed kinds, each with a value and two flags. In VALUES each entry sits at the index equal to
 * its value, 0 to 4. Only value 1 has flagB set, and only SPECIAL has flagA cleared.
 */
package app.model2;

public final class Kind {
    public static final Kind PLAIN = new Kind(0, true, false);
    public static final Kind SPECIAL = new Kind(2, false, false);
    public static final Kind ALPHA = new Kind(3, true, false);
    public static final Kind BETA = new Kind(4, true, false);
    public static final Kind[] VALUES = new Kind[] {PLAIN, new Kind(1, true, true), SPECIAL, ALPHA, BETA};

    public Kind(int i, boolean flag, boolean flag1) {
        this.value = i;
        this.flagA = flag;
        this.flagB = flag1;
    }
    public final boolean flagA;
    public final boolean flagB;
    public final int value;
}
