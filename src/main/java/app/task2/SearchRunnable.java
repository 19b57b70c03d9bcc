/*
 * Mode 0 posts the activity's qrContent on the "insert_word" LiveEventBus channel. Any other mode
 * stores the search view's screen rectangle in recordLocation as left, top, right, bottom.
 */
package app.task2;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.brivibex.bp.ui.acitivity.SearchActivity;

public final class SearchRunnable implements Runnable {
    public final int mode;
    public final SearchActivity activity;

    public SearchRunnable(SearchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                LiveEventBus.get("insert_word").post(activity.qrContent);
                break;
            default:
                int[] location = new int[2];
                activity.searchView.getLocationOnScreen(location);
                activity.recordLocation[0] = location[0];
                activity.recordLocation[1] = location[1];
                // Right and bottom add the view's width and height to its screen position; for
                // example, a view at (40, 200) that is 300 by 48 gives {40, 200, 340, 248}.
                activity.recordLocation[2] = activity.searchView.getRight() + location[0] - activity.searchView.getLeft();
                activity.recordLocation[3] = activity.searchView.getBottom() + location[1] - activity.searchView.getTop();
                break;
        }
    }
}
