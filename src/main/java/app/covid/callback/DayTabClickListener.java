/*
 * Switches the history view to the day period when the day button is tapped. It paints the day
 * button blue with white text and greys the week and month buttons, stores the localized day label
 * as selectedPeriod, clears chartRenderer and re-queries history for the fragment's current
 * dataType. WeekTabClickListener does the same with the week button highlighted.
 */
package app.covid.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import app.fragment.callback.AppSettings;
import com.brivibex.covid.R;

/**
 * day tab click listener
 */
public final class DayTabClickListener extends LogClickListener {
    /**
     * fragment,param
     */
    private final HistoryFragment fragment;

    /**
     * HistoryFragment,FragmentActivity
     * @param fragment parameter
     * @param requireActivity parameter
     */
    public DayTabClickListener(HistoryFragment fragment,FragmentActivity requireActivity) {
        super(requireActivity, "日");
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
        param.dayButton.setBackgroundResource(R.drawable.covid_corner_btn_blue);
        param.weekButton.setBackgroundResource(R.drawable.covid_corner_btn_gray);
        param.monthButton.setBackgroundResource(R.drawable.covid_corner_btn_gray);
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white; only the selected button gets it.
        param.dayButton.setTextColor(-1);
        param.weekButton.setTextColor(AppSettings.ColorResolver.getColor(param.requireContext(), R.color.c999999));
        param.monthButton.setTextColor(AppSettings.ColorResolver.getColor(param.requireContext(), R.color.c999999));
        param.selectedPeriod = param.getString(com.brivibex.covid.R.string.day);
        // chartRenderer is cleared before queryHistory runs, so the query sees no renderer left
        // from the previous period.
        param.chartRenderer = null;
        this.fragment.queryHistory(this.fragment.dataType, "0");
    }
}
