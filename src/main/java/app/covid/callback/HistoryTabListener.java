package app.covid.callback;

import android.util.Log;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * history tab listener
 */
public final class HistoryTabListener implements TabLayout.OnTabSelectedListener {
    /**
     * fragment,param
     */
    private final HistoryFragment fragment;

    /**
     * constructor
     * @param param param
     */
    public HistoryTabListener(HistoryFragment param) {
        this.fragment = param;
    }
    /**
     * a
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // no-op
    }
    /**
     * b
     * @param i param
     */
    @Override
    public final void onTabSelected(TabLayout.Tab i) {
        HistoryFragment param = this.fragment;
        // Tab changes are ignored while a query is running, so dataType keeps its value.
        if (!param.querying) {
            // With three tabs, the position is shifted by one: 0 gives dataType 1 and 2 gives 3. With any
            // other count it is used unchanged.
            param.dataType = param.tabTop2.getTabCount() == 3 ? i.getPosition() + 1 : i.getPosition();
            View tabView = i.view;
            Log.d("HistoryFragment.java ", "onTabSelected:" + (tabView == null ? null : tabView.getContentDescription()) + " pos:" + this.fragment.dataType);
            // The query restarts with the new dataType and argument "0".
            this.fragment.queryHistory(this.fragment.dataType, "0");
        }
    }
    /**
     * c
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // no-op
    }
}
