package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Abstract handler with an enabled flag and a list of attached items.
 */
public abstract class h_2 {
    /**
     * Copy-on-write lets items be added or removed while the list is iterated.
     */
    public final CopyOnWriteArrayList<a_2> b = new CopyOnWriteArrayList<>();

    public boolean a = false;

    public abstract void a();
}
