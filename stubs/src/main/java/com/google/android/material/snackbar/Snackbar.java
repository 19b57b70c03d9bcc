// Stand-in for Material Components' Snackbar: a short message shown at
// the bottom of the nearest CoordinatorLayout or of the window's content view.
package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class Snackbar extends BaseTransientBottomBar<Snackbar> {
    private final SnackbarContentLayout content;

    private Snackbar(Context context, ViewGroup parent, SnackbarContentLayout content) {
        super(context, parent, content);
        this.content = content;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Snackbar snackbar = new Snackbar(parent.getContext(), parent, new SnackbarContentLayout(parent.getContext()));
        snackbar.setText(text);
        snackbar.setDuration(duration);
        return snackbar;
    }

    /** The first CoordinatorLayout up from view, else the window's content frame, else the top frame. */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        View v = view;
        while (v != null) {
            if (v instanceof CoordinatorLayout) {
                return (ViewGroup) v;
            }
            if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) {
                    return (ViewGroup) v;
                }
                fallback = (ViewGroup) v;
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    public Snackbar setText(CharSequence text) {
        content.getMessageView().setText(text);
        return this;
    }

    /** The frame a Snackbar's content sits in (getView() returns one). */
    public static final class SnackbarLayout extends SnackbarBaseLayout {
        public SnackbarLayout(Context context) {
            super(context);
        }

        public SnackbarLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
