/*
 * Loads the history screen in two stages, chosen by updateTabIndex. Stage 0 sleeps briefly, checks
 * the fragment's patientId against the shared VitalsConfig.tempHistory map, picks a default person
 * if needed, then hands stage 1 to the UI thread with runOnUiThread. Stage 1 shows or hides the
 * tab bars and the empty-state layout, selects the person's tab, applies a one-time jump stored in
 * preferences and finally queries history. Both stages read and write the fragment's patientId, so
 * stage 1 relies on stage 0 having settled it.
 */
package app.covid.callback;

import android.view.View;
import app.common.PrefsUtil;
import app.vitals.VitalsConfig;
import com.brivibex.covid.R;

import java.util.Map;

/**
 * HistoryLoadRunnable
 */
public final class HistoryLoadRunnable implements Runnable {
    /**
     * fragment,param
     */
    private final HistoryFragment fragment;

    /**
     * 0 picks the current person, any other value updates the tabs on the UI thread
     */
    private final int updateTabIndex;

    /**
     * constructor
     * @param object param
     * @param index param
     */
    public HistoryLoadRunnable(HistoryFragment object, int index) {
        this.fragment = object;
        this.updateTabIndex = index;
    }
    /**
     * run
     */
    @Override
    public final void run() {
        switch (this.updateTabIndex) {
            case 0:
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Catching InterruptedException clears the interrupt flag, so it is set again
                    // here; the checks below still run.
                    Thread.currentThread().interrupt();
                }

                // containsValue compares against the map's values, not its name keys. An empty
                // map, or a patientId matching no value, clears patientId.
                if (VitalsConfig.tempHistory.size() == 0 || !VitalsConfig.tempHistory.containsValue(this.fragment.patientId)) {
                    androidx.activity.j_2.M("HistoryFragment.java 置空");
                    HistoryFragment target = this.fragment;
                    target.patientId = null;
                }

                if (this.fragment.patientId == null) {
                    androidx.activity.j_2.M("HistoryFragment.java 首次创建");
                    this.fragment.selectedPeriod = this.fragment.getString(R.string.day);
                    // With a null patientId and a non-empty map, the value of whichever entry the
                    // map's iterator yields first becomes the default person; an empty map leaves
                    // patientId null.
                    if (VitalsConfig.tempHistory.size() > 0) {
                        this.fragment.patientId = (String) ((Map.Entry) VitalsConfig.tempHistory.entrySet().iterator().next()).getValue();
                    }
                }

                // getActivity() must be non-null here, which holds only while the fragment is
                // attached; stage 1 is a new runnable on the same fragment with index 1.
                this.fragment.getActivity().runOnUiThread(new HistoryLoadRunnable(this.fragment, 1));
                return;
            default:
                // tabTop2 is made visible first and then hidden again in both empty-state paths
                // below.
                this.fragment.tabTop2.setVisibility(View.VISIBLE);

                if (this.fragment.patientId == null) {
                    this.fragment.divider.setVisibility(View.GONE);
                    this.fragment.switchDayLayout.setVisibility(View.GONE);
                    this.fragment.tabTop2.setVisibility(View.GONE);
                    this.fragment.noHistoryLayout.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // tabIndexes maps patientId to a tab position. A missing key gives null,
                        // and unboxing that null or calling select on a missing tab throws; the
                        // catch then shows the same empty-state layout as a null patientId.
                        this.fragment.tabTop.getTabAt(this.fragment.tabIndexes.get(this.fragment.patientId)).select();
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.fragment.divider.setVisibility(View.GONE);
                        this.fragment.switchDayLayout.setVisibility(View.GONE);
                        this.fragment.tabTop2.setVisibility(View.GONE);
                        this.fragment.noHistoryLayout.setVisibility(View.VISIBLE);
                    }
                }

                // "0" in CovidJumpPerson means no pending jump. A pending person that has a tab
                // overrides patientId and its tab is selected. The key is then reset to "0" so the
                // jump applies only once.
                if (!PrefsUtil.getString2(this.fragment.getActivity(), "CovidJumpPerson", "0").equals("0")) {
                    String jumpPerson = PrefsUtil.getString2(this.fragment.getActivity(), "CovidJumpPerson", "0");
                    Integer jumpIndex = this.fragment.tabIndexes.get(jumpPerson);
                    if (jumpIndex != null) {
                        this.fragment.patientId = jumpPerson;
                        this.fragment.tabTop.getTabAt(jumpIndex).select();
                    }
                    PrefsUtil.putString(this.fragment.getActivity(), "CovidJumpPerson", "0");
                    androidx.activity.j_2.M("HistoryFragment.java currentPerson:" + this.fragment.patientId + " tab:" + this.fragment.tabIndexes.get(this.fragment.patientId));
                }

                // The query runs on every stage-1 path, including the empty state with a null
                // patientId.
                this.fragment.queryHistory(this.fragment.dataType, "0");
                return;
        }
    }
}
