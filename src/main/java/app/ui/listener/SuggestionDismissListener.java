/*
 * When a popup on SuggestionActivity is dismissed, restores the activity window's alpha to 1.0f,
 * which is full opacity.
 */
package app.ui.listener;

import android.widget.PopupWindow;

import com.brivibex.monitor.ui.SuggestionActivity;

public final class SuggestionDismissListener implements PopupWindow.OnDismissListener {
    public final SuggestionActivity suggestionActivity;

    public SuggestionDismissListener(SuggestionActivity suggestionActivity) {
        this.suggestionActivity = suggestionActivity;
    }

    @Override
    public final void onDismiss() {
        suggestionActivity.setWindowAlpha(1.0f);
    }
}
