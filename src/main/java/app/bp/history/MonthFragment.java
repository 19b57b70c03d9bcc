/*
 * Month view of the wear history; showChart sets the month title and icon and draws through
 * showMonthTimeChart.
 */
package app.bp.history;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.ChartDataBean;
import com.brivibex.bp.util.ChartManager;

import java.util.ArrayList;

/**
 * 历史数据显示 month
 */
public class MonthFragment extends BaseChartFragment {

    @Override
    public final void showChart(int standardTime, ArrayList<ChartDataBean> chartDataBeans) {
        effectiveTimeView.setText(R.string.bp_month_effective_time);
        averageTimeIcon.setImageResource(R.mipmap.bp_ic_wear_day);
        ChartManager.getInstance().showMonthTimeChart(barChart, standardTime, chartDataBeans);
    }

    @Override
    public final void afterViewCreated() {
        // Set before super.afterViewCreated, which reads rangeType for the range and the slot
        // count.
        rangeType = "ONE_MONTH";
        super.afterViewCreated();
    }
}
