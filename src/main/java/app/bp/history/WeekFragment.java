/*
 * Week view of the wear history; showChart sets the week title and icon and draws through
 * showWeekTimeChart.
 */
package app.bp.history;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.ChartDataBean;
import com.brivibex.bp.util.ChartManager;

import java.util.ArrayList;

/**
 * 历史数据显示 week
 */
public class WeekFragment extends BaseChartFragment {

    @Override
    public final void showChart(int standardTime, ArrayList<ChartDataBean> chartDataBeans) {
        effectiveTimeView.setText(R.string.bp_week_effective_time);
        averageTimeIcon.setImageResource(R.mipmap.bp_ic_wear_day);
        ChartManager.getInstance().showWeekTimeChart(barChart, standardTime, chartDataBeans);
    }

    @Override
    public final void afterViewCreated() {
        // Set before super.afterViewCreated, which reads rangeType for the range and the seven
        // slots.
        rangeType = "ONE_WEEK";
        super.afterViewCreated();
    }
}
