/*
 * Passes the keyboard's search action from a text field to its SearchActivity and reports whether
 * the event was handled.
 */
package app.task2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brivibex.bp.ui.acitivity.SearchActivity;

public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorListener(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * 键盘搜索键 (IME_ACTION_SEARCH = 3) 触发搜索，
     * 搜索逻辑复用 SearchActivity.submitSearch() 方法。
     */
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result;

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.submitSearch();
            result = true;
        } else {
            // Returning false for any other action, such as done or next, leaves it to the text
            // view's default handling.
            result = false;
        }
        return result;
    }
}
