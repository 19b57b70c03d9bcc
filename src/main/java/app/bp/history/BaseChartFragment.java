/*
 * Shared base for the week and month wear-history bar charts. After the view is created it reads
 * the creator, patient and device ids for the current role from preferences, then requestData
 * turns calendar into a week or month date range and asks the API for wear data through the
 * presenter. The view callbacks showSobPressureDetail and showSobPressureList pass the returned
 * bean to bindSobPressure, which fills the summary texts, builds one slot per day of the range and
 * hands the list to the subclass's showChart. rangeType, set by the subclass before setup, chooses
 * between week and month at every step, and calendar is the date that both the request and the
 * chart building read.
 */
package app.bp.history;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.SpannableTextBean;
import com.st.app.common.util.SpannableBuilder;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.ChartDataBean;
import com.brivibex.bp.entity.SobPressureBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.DataPresenterImp;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.GlobalVars;
import com.brivibex.bp.util.ProgressUtils;

import app.common.LogUtils;
import app.common.PrefsUtil;
import app.mvp.PresenterFragment;
import app.network.ApiServices;
import app.callback2.SobPressureCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;
import app.view2.SobPressureView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 周、月历史数据基类
 */
public abstract class BaseChartFragment extends PresenterFragment implements SobPressureView {
    /**
     * Date the fragment is showing; setCalendarDate copies only year, month and day into it, and
     * bindSobPressure moves its day to the month's last day in month mode. Being final, it is
     * never null.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Target daily time from the last bean, after CommonUtils.formatTime, passed on to showChart.
     */
    public int standardTime = 0;
    public LinearLayout wearInfoLayout;
    public LinearLayout standardDayLayout;
    public LinearLayout emptyDataLayout;
    public TextView effectiveTimeView;
    public TextView wearTimeView;
    public TextView wearDayView;
    public TextView standardDayView;
    public ImageView averageTimeIcon;
    public BarChart barChart;
    /**
     * "ONE_WEEK" selects the week range; any other value is treated as a month. Subclasses
     * overwrite it in afterViewCreated before the base setup reads it.
     */
    public String rangeType = "ONE_MONTH";
    /**
     * Read in afterViewCreated; requestData needs patientId, and buildChartEntries copies all
     * three ids into each placeholder slot.
     */
    public String createUserId;
    public String patientId;
    public String snNumber;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_fragment_week2;
    }

    /**
     * All view fields are set here, so this must run before any bind or chart call; the no-data
     * text is what the bar chart draws when it holds no data.
     */
    @Override
    public final void bindViews() {
        wearInfoLayout = requireView().findViewById(R.id.layout_wear_info);
        standardDayLayout = requireView().findViewById(R.id.layout_standard_day);
        effectiveTimeView = requireView().findViewById(R.id.tv_effective_time);
        wearTimeView = requireView().findViewById(R.id.tv_wear_time);
        wearDayView = requireView().findViewById(R.id.tv_wear_day);
        standardDayView = requireView().findViewById(R.id.tv_standard_day);
        averageTimeIcon = requireView().findViewById(R.id.iv_average_time);
        barChart = requireView().findViewById(R.id.bar_chart);
        emptyDataLayout = requireView().findViewById(R.id.layout_empty_data);
        barChart.setNoDataText(getString(R.string.bp_no_data_available));
        barChart.setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.c333333));
    }

    @Override
    public final void initListeners() {
    }

    /**
     * The presenter observes this fragment's lifecycle until releasePresenter removes it.
     */
    @Override
    public final void attachPresenter() {
        getLifecycle().addObserver(presenter);
    }

    @Override
    public final BasePresenter createPresenter() {
        // requestData casts presenter to DataPresenterImp, so this must keep returning that type.
        return new DataPresenterImp<>();
    }

    @Override
    public void afterViewCreated() {
        // Patient and doctor sessions keep the ids under different preference keys; a missing key
        // leaves the field null, and requestData then reports empty data instead of calling the
        // API.
        if (GlobalVars.isIsPatient()) {
            createUserId = PrefsUtil.getString(BaseApplication.instance, "BppatientCreateUserId", null);
            patientId = PrefsUtil.getString(BaseApplication.instance, "BppatientId", null);
            snNumber = PrefsUtil.getString(BaseApplication.instance, "BppatientSnNumber", null);
        } else {
            createUserId = PrefsUtil.getString(BaseApplication.instance, "BpdoctorItemCreateId", null);
            patientId = PrefsUtil.getString(BaseApplication.instance, "BpdoctorItemPatientId", null);
            snNumber = PrefsUtil.getString(BaseApplication.instance, "BpdoctorItemSnNumber", null);
        }
        // Copies the fragment's own date onto itself, so the first request uses the current day
        // unless setCalendarDate ran earlier.
        Calendar calendar = this.calendar == null ? Calendar.getInstance() : this.calendar;
        setCalendarDate(calendar);
        requestData();
    }

    /**
     * Copies only year, month and day and leaves the time of day alone. All three fields are set
     * before any read, so Calendar resolves them together: moving from day 31 of one month to day
     * 10 of a shorter month never passes through an invalid day 31 of that month.
     */
    public final void setCalendarDate(Calendar calendarDate) {
        int year = calendarDate.get(Calendar.YEAR);
        int month = calendarDate.get(Calendar.MONTH);
        int dayOfMonth = calendarDate.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        int curYear = calendar.get(Calendar.YEAR);
    }

    @Override
    public final void releasePresenter() {
        getLifecycle().removeObserver(presenter);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-showing the tab refetches for the current calendar; hiding only hides the chart,
        // which bindSobPressure makes visible again.
        if (!hidden) {
            requestData();
        } else {
            barChart.setVisibility(View.GONE);
        }
    }

    public final void requestData() {
        Calendar startCalendar;
        Calendar endCalendar;
        // The week range uses calendar's week boundaries; any other rangeType uses the first and
        // last day of its month.
        if (rangeType.equals("ONE_WEEK")) {
            startCalendar = LogUtils.getWeekBoundary(calendar, true);
            endCalendar = LogUtils.getWeekBoundary(calendar, false);
        } else {
            startCalendar = LogUtils.getMonthBoundary(calendar, true);
            endCalendar = LogUtils.getMonthBoundary(calendar, false);
        }
        Log.d("BarFragment", "startCalendar = " + LogUtils.formatDate(startCalendar.getTime()) + "endCalendar = " + LogUtils.formatDate(endCalendar.getTime()));
        DataPresenterImp dataPresenter = (DataPresenterImp) presenter;
        String patientId = this.patientId;
        String startDate = LogUtils.formatDate(startCalendar.getTime());
        String endDate = LogUtils.formatDate(endCalendar.getTime());
        String rangeType = this.rangeType;
        // Nothing happens once the presenter's view reference is gone or it has no model.
        // Otherwise being offline, or a missing id or date, yields an empty result through
        // notifyEmptyPressure instead of a request.
        if (dataPresenter.view.get() != null && dataPresenter.model != null) {
            if (!dataPresenter.isNetworkAvailable()) {
                dataPresenter.notifyEmptyPressure(rangeType);
            } else if (!TextUtils.isEmpty(patientId) && !TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                // When the view is a fragment, the request is bound to its host activity's
                // lifecycle, and that activity must be an RxAppCompatActivity for the cast to
                // hold.
                LifecycleTransformer transformer = dataPresenter.view.get() instanceof Fragment
                        ? ((RxAppCompatActivity) ((Fragment) dataPresenter.view.get()).requireActivity()).bindToLifecycle()
                        : ((RxAppCompatActivity) dataPresenter.view.get()).bindToLifecycle();
                // The callback receives the presenter and the range type captured here, not this
                // fragment.
                ApiServices.bpApi.getSobPressureData(patientId, startDate, endDate)
                        .compose(transformer)
                        .compose(ProgressUtils.applyProgressBar())
                        .subscribe(new SobPressureCallback(dataPresenter, rangeType));
            } else {
                dataPresenter.notifyEmptyPressure(rangeType);
            }
        }
    }

    @Override
    public final void showSobPressure(SobPressureBean bean) {
    }

    /**
     * Detail and list results are both rendered through bindSobPressure.
     */
    @Override
    public final void showSobPressureDetail(SobPressureBean bean) {
        bindSobPressure(bean);
    }

    @Override
    public final void showSobPressureList(SobPressureBean bean) {
        bindSobPressure(bean);
    }

    /**
     * Fills the summary and chart from a result. A null bean clears the texts but still draws a
     * zero-filled chart, because wearDay stays 0 and only -1 selects the empty-data layout.
     */
    public final void bindSobPressure(SobPressureBean sobPressureBean) {
        int standardDay = -1;
        int wearDay = 0;
        List<ChartDataBean> chartData;
        if (sobPressureBean != null) {
            standardDay = sobPressureBean.getWearStandardNumber();
            wearDay = sobPressureBean.getWearNumber();
            // With a standard-day count of -1 the row is hidden; INVISIBLE keeps its space so the
            // layout does not shift.
            if (standardDay == -1) {
                standardDayLayout.setVisibility(View.INVISIBLE);
            } else {
                standardDayLayout.setVisibility(View.VISIBLE);
            }
            standardTime = (int) CommonUtils.formatTime(sobPressureBean.getStandardTime());
            String hourAndMin = CommonUtils.getHourAndMin(sobPressureBean.getAvgWearTime());
            SpannableStringBuilder wearTimeText;
            if (TextUtils.isEmpty(hourAndMin)) {
                wearTimeText = new SpannableStringBuilder(hourAndMin);
            } else {
                ArrayList<SpannableTextBean> spannableTextBeans = new ArrayList<>();
                // For text like "2h30m", hourIndex 1 and minuteIndex 4 give size-26 spans on "2"
                // and "30". With no "h", as in "45m", hourIndex is -1, so the minute span starts
                // at 0 and covers "45".
                int hourIndex = hourAndMin.indexOf("h");
                int minuteIndex = hourAndMin.indexOf("m");
                if (hourIndex > 0) {
                    HashMap<String, Object> attachAttrs = new HashMap<>();
                    attachAttrs.put("textSize", 26);
                    attachAttrs.put("textStyleType", 1);
                    spannableTextBeans.add(new SpannableTextBean(hourAndMin.substring(0, hourIndex), attachAttrs));
                }
                if (minuteIndex > 0) {
                    HashMap<String, Object> attachAttrs = new HashMap<>();
                    attachAttrs.put("textSize", 26);
                    attachAttrs.put("textStyleType", 1);
                    spannableTextBeans.add(new SpannableTextBean(hourAndMin.substring(hourIndex + 1, minuteIndex), attachAttrs));
                }
                wearTimeText = SpannableBuilder.buildSpannable(BaseApplication.instance, hourAndMin, spannableTextBeans, null);
            }
            wearTimeView.setText(wearTimeText);
            // buildDayText styles the number before 天, so "5天" gets the style on "5".
            wearDayView.setText(buildDayText(sobPressureBean.getWearNumber() + "天"));
            standardDayView.setText(buildDayText(standardDay + "天"));
            chartData = sobPressureBean.getDataList();
        } else {
            standardDayLayout.setVisibility(View.INVISIBLE);
            wearTimeView.setText("");
            wearDayView.setText("");
            standardDayView.setText("");
            chartData = new ArrayList<>();
        }
        // Only a wear count of -1 switches to the empty-data layout and clears the chart; any
        // other value, including the null-bean case, shows the chart.
        if (wearDay == -1) {
            wearInfoLayout.setVisibility(View.GONE);
            barChart.setVisibility(View.GONE);
            emptyDataLayout.setVisibility(View.VISIBLE);
            barChart.clear();
        } else {
            emptyDataLayout.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
            wearInfoLayout.setVisibility(View.VISIBLE);
            if (!chartData.isEmpty()) {
                // buildChartEntries keeps the first record it finds for each date, so after this
                // in-place reversal the later of two same-date records in the returned list is the
                // one drawn.
                Collections.reverse(chartData);
            }
            ArrayList<ChartDataBean> chartDataBeans;
            if (rangeType.equals("ONE_WEEK")) {
                chartDataBeans = buildChartEntries(7, calendar, chartData);
            } else {
                // Move to the last day of the month to get the number of days
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // Rolling day 1 back by one wraps within the month to its last day without
                // changing the month, so a 30-day month yields 30 slots. calendar keeps that day
                // afterwards, but its month, and so the month range, stays the same.
                calendar.roll(Calendar.DAY_OF_MONTH, -1);
                chartDataBeans = buildChartEntries(calendar.get(Calendar.DAY_OF_MONTH), calendar, chartData);
            }
            // standardTime is the value just stored from the bean, or the previous one when the
            // bean was null.
            showChart(standardTime, chartDataBeans);
        }
    }

    /**
     * Draws the per-day slots in the subclass's chart style; it is called only from
     * bindSobPressure, after the views are bound.
     */
    public abstract void showChart(int standardTime, ArrayList<ChartDataBean> arrayList);

    /**
     * Builds spanDay slots, one per day, starting at the first day of the week or month that holds
     * calendarStart. Each slot starts as a zeroed placeholder carrying the current ids and is
     * replaced by the first record whose recordDatetime equals that slot's date. Records dated
     * outside the range are never used, and the cost is spanDay times the number of records.
     */
    public final ArrayList<ChartDataBean> buildChartEntries(int spanDay, Calendar calendarStart, List<ChartDataBean> chartData) {
        Calendar dateCalendar;
        if (rangeType.equals("ONE_WEEK")) {
            dateCalendar = LogUtils.getWeekBoundary(calendarStart, true);
        } else {
            dateCalendar = LogUtils.getMonthBoundary(calendarStart, true);
        }
        final ArrayList<ChartDataBean> data = new ArrayList<>();
        for (int i = 0; i < spanDay; i++) {
            String date = LogUtils.formatCalendar(dateCalendar);
            ChartDataBean entry = new ChartDataBean(date);
            entry.setExcellentTime(0);
            entry.setUnusualTime(0);
            entry.setQualifyTime(0);
            entry.setPressure(0.0f);
            entry.setDoctorId(createUserId);
            entry.setPatientId(patientId);
            entry.setCreateUserId(createUserId);
            entry.setSnNumber(snNumber);
            data.add(entry);
            // Dates are compared as strings, so a record matches only if it uses the same format
            // as LogUtils.formatCalendar.
            for (int j = 0; j < chartData.size(); j++) {
                ChartDataBean item = chartData.get(j);
                if (item.getRecordDatetime().equals(date)) {
                    data.set(i, item);
                    break;
                }
            }
            // Calendar carries the day into the next month when needed, as in a week that crosses
            // a month end.
            dateCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return data;
    }

    /**
     * Styles the text before the first 天 at size 26. An empty string comes back unstyled, and the
     * callers in this class always append 天, so index is never -1 here.
     */
    public static SpannableStringBuilder buildDayText(String str) {
        if (TextUtils.isEmpty(str)) {
            return new SpannableStringBuilder(str);
        }
        ArrayList<SpannableTextBean> spannableTextBeans = new ArrayList<>();
        int index = str.indexOf("天");
        HashMap<String, Object> attachAttrs = new HashMap<>();
        attachAttrs.put("textSize", 26);
        attachAttrs.put("textStyleType", 1);
        spannableTextBeans.add(new SpannableTextBean(str.substring(0, index), attachAttrs));
        return SpannableBuilder.buildSpannable(BaseApplication.instance, str, spannableTextBeans, null);
    }
}
