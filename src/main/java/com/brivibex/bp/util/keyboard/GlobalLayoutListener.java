package com.brivibex.bp.util.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the decor view's layouts and tells whether the soft keyboard is shown: the part of the
 * screen the window no longer sees (below its visible frame) is taken as the keyboard's height.
 * The listener is told only when the shown state or the height changes.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View decorView;
    private final OnKeyboardChangedListener listener;
    private boolean lastShown;
    // the window starts without a keyboard: the first layout without one is no change
    private int lastHeight = 0;

    public GlobalLayoutListener(View decorView, OnKeyboardChangedListener listener) {
        this.decorView = decorView;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = decorView.getRootView().getHeight();
        int screenWidth = decorView.getRootView().getWidth();
        int keyboardHeight = screenHeight - visible.bottom;
        if (keyboardHeight < 0) {
            keyboardHeight = 0;
        }
        // Less than a sixth of the screen is the navigation bar, not a keyboard.
        boolean shown = screenHeight > 0 && keyboardHeight > screenHeight / 6;
        if (shown == lastShown && keyboardHeight == lastHeight) {
            return;
        }
        lastShown = shown;
        lastHeight = keyboardHeight;
        if (listener != null) {
            listener.onChange(shown, keyboardHeight, screenWidth, screenHeight);
        }
    }
}
