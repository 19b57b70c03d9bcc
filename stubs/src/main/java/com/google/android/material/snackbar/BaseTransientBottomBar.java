// Stand-in for Material Components' BaseTransientBottomBar: a bar put at the bottom of a parent
// view on show() and taken away on dismiss() or when its duration runs out.
package com.google.android.material.snackbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;
    public static final int DISMISS_EVENT_MANUAL = 3;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /** Only one bar shows at a time, as with the library's SnackbarManager. */
    private static BaseTransientBottomBar<?> current;

    private final ViewGroup targetParent;
    private final Context context;
    final SnackbarBaseLayout view;
    private int duration;
    private final Runnable timeout = this::dismiss;

    protected BaseTransientBottomBar(Context context, ViewGroup parent, android.view.View content) {
        this.targetParent = parent;
        this.context = context;
        this.view = new Snackbar.SnackbarLayout(context);
        // As the library's layout gives it: full width, at the bottom of the parent.
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.addView(content);
    }

    @SuppressWarnings("unchecked")
    public B setDuration(int duration) {
        this.duration = duration;
        return (B) this;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getView() {
        return view;
    }

    public boolean isShown() {
        return current == this && view.getParent() != null;
    }

    public void show() {
        if (current != null && current != this) {
            current.dismiss();
        }
        current = this;
        if (view.getParent() == null) {
            targetParent.addView(view);
        }
        HANDLER.removeCallbacks(timeout);
        if (duration != LENGTH_INDEFINITE) {
            HANDLER.postDelayed(timeout, duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }

    public void dismiss() {
        HANDLER.removeCallbacks(timeout);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (current == this) {
            current = null;
        }
    }

    /** The frame a bar's content sits in. */
    public static class SnackbarBaseLayout extends FrameLayout {
        protected SnackbarBaseLayout(Context context) {
            super(context);
        }

        protected SnackbarBaseLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
