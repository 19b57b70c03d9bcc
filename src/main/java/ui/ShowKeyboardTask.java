/*
 * Runnable that asks the input method manager to show the soft keyboard for one EditText.
 */
package ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ShowKeyboardTask implements Runnable {
    public final InputMethodManager manager;
    public final EditText editText;

    public ShowKeyboardTask(InputMethodManager manager, EditText et) {
        this.manager = manager;
        editText = et;
    }

    @Override
    public final void run() {
        // The flags are 0: no extra show options.
        manager.showSoftInput(editText, 0);
    }


}
