/*
 * Switches the history screen to the monthly view when the month tab is tapped. It highlights the
 * month button and greys the day and week buttons. It then stores the month label as the selected
 * period, clears the fragment's chart renderer and asks the fragment to query history for its
 * current data type with "0".
 */
package app.covid.callback;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import app.fragment.callback.AppSettings;
import com.brivibex.covid.R;

public final class MonthTabListener extends LogClickListener {
    public final HistoryFragment fragment;

    public MonthTabListener(HistoryFragment fragment, FragmentActivity context) {
        super(context, "月");
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        fragment.dayButton.setBackgroundResource(R.drawable.covid_corner_btn_gray);
        fragment.weekButton.setBackgroundResource(R.drawable.covid_corner_btn_gray);
        fragment.monthButton.setBackgroundResource(R.drawable.covid_corner_btn_blue);
        fragment.dayButton.setTextColor(AppSettings.ColorResolver.getColor(fragment.requireContext(), R.color.c999999));
        fragment.weekButton.setTextColor(AppSettings.ColorResolver.getColor(fragment.requireContext(), R.color.c999999));
        fragment.monthButton.setTextColor(Color.WHITE);
        fragment.selectedPeriod = fragment.getString(R.string.month);
        // Cleared before the query call below, so queryHistory starts with no renderer left on the
        // fragment.
        fragment.chartRenderer = null;
        fragment.queryHistory(fragment.dataType, "0");
    }
}
