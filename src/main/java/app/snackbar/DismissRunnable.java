/*
 * Runnable that, when run, calls c() on field a of the f_2 holder given at construction.
 */
package app.snackbar;

public final class DismissRunnable implements Runnable {
    public final com.google.android.material.snackbar.f_2 holder;

    public DismissRunnable(com.google.android.material.snackbar.f_2 holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.a.c();
    }
}
