/*
 * Insets callback for a BaseTransientBottomBar: copies insets.a(), b() and c() into the bar's h, i
 * and j fields, calls bar.f(), and returns the insets unchanged.
 */
package app.snackbar;

import android.view.View;

import b0.l0_2;
import b0.r_2;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class InsetsListener implements r_2 {
    public final BaseTransientBottomBar bar;

    public InsetsListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final l0_2 a(View view, l0_2 insets) {
        bar.h = insets.a();
        bar.i = insets.b();
        bar.j = insets.c();
        bar.f();
        return insets;
    }
}
