/*
 * Callback reporting whether the keyboard is shown, its height, and the screen size.
 */
package com.brivibex.bp.util.keyboard;

public interface OnKeyboardChangedListener {
   void onChange(boolean isShow, int keyboardHeight, int screenWidth, int screenHeight);
}
