/*
 * Focuses the suggestion input on SuggestionActivity and asks the system input method service to
 * show the soft keyboard for it.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.SuggestionActivity;

public final class StartInputClickListener extends LogClickListener {
    public final SuggestionActivity suggestionActivity;

    public StartInputClickListener(SuggestionActivity suggestionActivity, Activity activity) {
        super(activity, "开始输入");
        this.suggestionActivity = suggestionActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // Focus is requested before the keyboard call because showSoftInput acts only on a view
        // that has focus.
        suggestionActivity.suggestionInput.requestFocus();
        View input = suggestionActivity.suggestionInput;
        InputMethodManager inputMethodManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service is unavailable, the field still gets focus but no keyboard appears. Flags
        // 0 means no special show mode.
        if (inputMethodManager != null) {
            input.requestFocus();
            inputMethodManager.showSoftInput(input, 0);
        }
    }
}
