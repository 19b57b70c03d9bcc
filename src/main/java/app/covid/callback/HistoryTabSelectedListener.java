package app.covid.callback;

import android.view.View;

import app.vitals.VitalsConfig;
import com.google.android.material.tabs.TabLayout;

/**
 * history tab selected listener
 */
public final class HistoryTabSelectedListener implements TabLayout.OnTabSelectedListener {
    /**
     * fragment,param
     */
    private final HistoryFragment fragment;

    /**
     * constructor
     * @param param parameter
     */
    public HistoryTabSelectedListener(HistoryFragment param) {
        this.fragment = param;
    }
    /**
     * b
     * @param i param
     */
    @Override
    public final void onTabSelected(TabLayout.Tab i) {
        HistoryFragment param = this.fragment;
        // tabView may be null, so the log prints null instead of a description.
        View tabView = i.view;
        androidx.activity.j_2.M("HistoryFragment.java onTabSelected:" + (tabView == null ? null : tabView.getContentDescription()) + " realName:" + i.getTag().toString());
        // The tab's tag (the full name) is the key into tempHistory, and its value becomes patientId. Text with no
        // entry gives a null patientId.
        param.patientId = (String) VitalsConfig.tempHistory.get(i.getTag().toString());
        // The renderer is dropped before the query, as the day and week buttons also do.
        param.chartRenderer = null;
        param.queryHistory(this.fragment.dataType, "0");
    }
    /**
     * a
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
    /**
     * c
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
