/*
 * Holds one generated view id constant; the private constructor blocks instantiation.
 */
package androidx.activity;

public final class R$id {
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131297882;

    private R$id() {}
}
