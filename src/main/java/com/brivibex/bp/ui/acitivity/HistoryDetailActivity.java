/*
 * Screen showing one day's chart. initView finds the views and sets up the CustomLineChart through
 * HistoryChartManager, then initData titles the page with the dateTime extra and asks
 * DayDataPresenterImp for that day's data. The answer comes back through showDayData or
 * showDayDataEmpty, which choose between the chart and the empty layout and feed the chart through
 * the same manager; onStop clears the chart's data.
 */
package com.brivibex.bp.ui.acitivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.listener.ActivityFinishClickListener;
import app.view2.DayDataView;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.DayChartDataBean;
import com.brivibex.bp.entity.DayDataBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.DayDataPresenterImp;
import com.brivibex.bp.util.HistoryChartManager;
import com.brivibex.bp.widget.chart.CustomLineChart;

import java.util.ArrayList;
import java.util.List;

public class HistoryDetailActivity extends BaseActivity
        implements DayDataView {
  public static final int DEFAULT_FLAG = 0;
  public Toolbar toolbar;
  public TextView titleView;
  public LinearLayout emptyLayout;
  public CustomLineChart lineChart;
  public HistoryChartManager chartManager;

  @Override
  public final int getLayoutId() {
    return R.layout.bp_activity_history_detail;
  }

  @Override
  public final void initData() {
    // Both extras come from HistoryActivity; dateTime must be present, since it is the title and,
    // with each slash turned into a dash, the date sent to loadDayData.
    String dateTimeStr = getIntent().getStringExtra("dateTime");
    String patientId = getIntent().getStringExtra("patientId");
    titleView.setText(dateTimeStr);
    lineChart.setNoDataText(getString(R.string.bp_no_data_available));
    lineChart.setNoDataTextColor(ContextCompat.getColor(this, R.color.c333333));
    ((DayDataPresenterImp) presenter).loadDayData(patientId,
            dateTimeStr.replace("/", "-"), this);
  }

  @Override
  public final void initView() {
    toolbar = findViewById(R.id.toolbar);
    titleView = findViewById(R.id.tvTitle);
    lineChart = findViewById(R.id.lineChart);
    emptyLayout = findViewById(R.id.layout_empty_data);
    chartManager = HistoryChartManager.getInstance();
    chartManager.initChart(lineChart);
  }

  @Override
  public final void initListener() {
    toolbar.setNavigationOnClickListener(new ActivityFinishClickListener(this, 5));
  }

  @Override
  public final void bindPresenter() {
    getLifecycle().addObserver(presenter);
  }

  @Override
  public final BasePresenter createPresenter() {
    return new DayDataPresenterImp<>();
  }

  @Override
  public final void showDayData(DayDataBean dayDataBean) {
    // A negative hasData flag shows the empty layout and returns before the chart is given any
    // data.
    if (dayDataBean.getHasData() < 0) {
      setChartVisible(true);
      return;
    }
    setChartVisible(false);
    List<DayChartDataBean> dayChartData = dayDataBean.getDayChartData();
    // A null list is passed on as an empty one so setHistoryData always gets a list.
    if (dayChartData == null) {
      dayChartData = new ArrayList<>();
    }
    chartManager.setHistoryData(lineChart, dayChartData, null, false, true, false);
  }

  @Override
  public final void showDayDataEmpty() {
    // Here the chart itself stays visible, fed an empty list, rather than the empty layout.
    setChartVisible(false);
    ArrayList<DayChartDataBean> beans = new ArrayList<>();
    chartManager.setHistoryData(lineChart, beans, null, false, true, false);
  }

  @Override
  public final void onStop() {
    // chartManager is set only in initView, so the check covers a stop before that ran.
    if (chartManager != null) {
      chartManager.clearChartData(lineChart);
    }
    super.onStop();
  }

  // true hides the chart and shows the empty layout
  public final void setChartVisible(boolean isVisible) {
    lineChart.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    emptyLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  @Override
  public final void unbindPresenter() {
    getLifecycle().removeObserver(presenter);
  }
}
