package app.covid.callback;

import android.view.View;

import app.vitals.VitalsConfig;
import com.google.android.material.tabs.TabLayout;

/**
 * history tab selected listener
 */
public final class HistoryTabSelectedListener implements TabLayout.d_2 {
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
    public final void b(TabLayout.g_2 i) {
        HistoryFragment param = this.fragment;
        // tabView may be null, so the log prints null instead of a description.
        View tabView = i.i;
        androidx.activity.j_2.M("HistoryFragment.java onTabSelected:" + (tabView == null ? null : tabView.getContentDescription()) + " realName:" + i.a.toString());
        // The tab text is the key into tempHistory, and its value becomes patientId. Text with no
        // entry gives a null patientId.
        param.patientId = (String) VitalsConfig.tempHistory.get(i.a.toString());
        // The renderer is dropped before the query, as the day and week buttons also do.
        param.chartRenderer = null;
        param.queryHistory(this.fragment.dataType, "0");
    }
    /**
     * a
     */
    @Override
    public final void a() {
    }
    /**
     * c
     */
    @Override
    public final void c() {
    }
}
