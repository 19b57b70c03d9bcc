/*
 * Switches the history view to the week period when the week button is tapped. It paints the week
 * button blue with white text and greys the day and month buttons, stores the localized week label
 * as selectedPeriod, clears chartRenderer and re-queries history for the fragment's current
 * dataType. DayTabClickListener does the same with the day button highlighted.
 */
package app.covid.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import app.fragment.callback.AppSettings;
import com.brivibex.covid.R;

/**
 * week tab click listener
 */
public final class WeekTabClickListener extends LogClickListener {
    /**
     * fragment,param
     */
    private final HistoryFragment fragment;

    /**
     * constructor
     * @param fragment parameter
     * @param requireActivity parameter
     */
    public WeekTabClickListener(HistoryFragment fragment,FragmentActivity requireActivity) {
        super(requireActivity, "周");
        this.fragment = fragment;
    }
    /**
     * onClick
     * @param v param
     */
    @Override
    public final void onClick(View v) {
        // The superclass handling runs first, before any button state changes.
        super.onClick(v);
        HistoryFragment param = this.fragment;
        param.dayButton.setBackgroundResource(R.drawable.covid_corner_btn_gray);
        param.weekButton.setBackgroundResource(R.drawable.covid_corner_btn_blue);
        param.monthButton.setBackgroundResource(R.drawable.covid_corner_btn_gray);
        param.dayButton.setTextColor(AppSettings.ColorResolver.getColor(param.requireContext(), R.color.c999999));
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white; only the week button gets it here.
        param.weekButton.setTextColor(-1);
        param.monthButton.setTextColor(AppSettings.ColorResolver.getColor(param.requireContext(), R.color.c999999));
        param.selectedPeriod = param.getString(com.brivibex.covid.R.string.week);
        // chartRenderer is cleared before queryHistory runs, so the query sees no renderer left
        // from the previous period.
        param.chartRenderer = null;
        this.fragment.queryHistory(this.fragment.dataType, "0");
    }
}
