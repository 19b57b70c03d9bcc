/*
 * Sets up the app's bar and line charts: per-record wear-time bars, per-record pressure lines, and
 * a day line of pressure percentages along a 0 to 1440 index axis. Each show method styles its
 * chart and turns the beans into entries. It then updates the chart's first existing data set or
 * creates one, and most also attach axis label formatters and a tap marker. Entry x values are
 * list positions (time2Index for the day view), and the formatters and markers use them as indexes
 * back into the same bean list. The week and month time charts write the static sNormalWearTime
 * before showTimeChart draws a limit line from it. A word-frequency routine at the end shares no
 * state with the chart code.
 */
package com.brivibex.bp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.SpannableTextBean;
import com.st.app.common.util.SpannableBuilder;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.ChartDataBean;
import com.brivibex.bp.entity.DayChartDataBean;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.LogUtils;

public class ChartManager {

    /**
     * Also used for logging by the static nested TimeMarkerView.
     */
    private static final String TAG = "ChartManager";

    /**
     * sNormalWearTime is overwritten by every week or month time chart call and read only by
     * showTimeChart for its first limit line. sAbnormalWearTime stays 2 in the shown code and is
     * the lower threshold for bar colours, marker backgrounds and the second limit line.
     */
    private static int sNormalWearTime = 0, sAbnormalWearTime = 2;

    /**
     * Lazily created; the inner ColorDataSet, PressureMarkerView and ColorLineDataSet classes are
     * non-static, so they are built from this instance.
     */
    private static ChartManager instance;

    /**
     * Colours each bar from its own bean rather than from a fixed colour sequence, so beans must
     * line up index for index with the entries; setTimeData keeps this by making one entry per
     * bean in order.
     */
    public class ColorDataSet extends BarDataSet {

        private List<ChartDataBean> beans;

        public ColorDataSet(List<BarEntry> yVals, List<ChartDataBean> beans, String label) {
            super(yVals, label);
            this.beans = beans;
        }

        @Override
        public int getColor(int index) {
            // Example: if the standard time formats to 8, a 9 bar takes colour 0, a 3 bar takes
            // colour 1 (at least 2) and a 1 bar takes colour 2. If the standard is 0 or below, the
            // threshold falls to 2, so colour 1 cannot be reached. The int cast truncates, so 7.5
            // becomes 7.
            float wearTime = ((BarEntry) getEntryForIndex(index)).getY();
            float standardTime = CommonUtils.formatTime(beans.get(index).getItemStandardTime());
            int normalWearTime;
            if(standardTime <= 0) normalWearTime = sAbnormalWearTime;
            else normalWearTime = (int) standardTime;
            Log.d(TAG, "normalWearTime = " + normalWearTime);
            int color;
            if (wearTime >= normalWearTime) {
                color = mColors.get(0);
            } else if (wearTime >= sAbnormalWearTime) {
                color = mColors.get(1);
            } else {
                color = mColors.get(2);
            }
            return color;
        }

        /**
         * Called by timeChart when it reuses this set; it must go with setValues so bean indexes
         * keep matching entry indexes.
         */
        public void setData(List<ChartDataBean> beans){
            this.beans = beans;
        }
    }

    /**
     * Reuses the wear-time marker with type 0, so the date line is hidden. The parent still picks
     * the backgrounds from wear-time fields; this class then replaces the description and duration
     * text with the pressure value.
     */
    public class PressureMarkerView extends TimeMarkerView {
        public PressureMarkerView(Context context, List<ChartDataBean> data) {
            super(context, data, 0);
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // The parent runs first so that the two texts set below overwrite what it wrote.
            super.refreshContent(e, highlight);
            tvDescription.setText(getResources().getString(R.string.bp_wearing_pressure));
            tvDuration.setText(getResources().
                    getString(R.string.bp_press_value, (int) e.getY()));
        }
    }

    public static ChartManager getInstance() {
        if (null == instance) instance = new ChartManager();
        return instance;
    }

    /**
     * An empty list returns before anything is touched, so the chart keeps its previous state.
     * sNormalWearTime must be set before showTimeChart, which reads it for the limit line.
     */
    public void showMonthTimeChart(BarChart mBarChart, int idealDressTime, List<ChartDataBean> beans) {
        if (beans.isEmpty()) return;
        sNormalWearTime = idealDressTime;
        showTimeChart(mBarChart, beans);
        XAxis xAxis = mBarChart.getXAxis();
        // Six forced labels are spread evenly from the first to the last x value instead of at
        // whole steps.
        xAxis.setLabelCount(6, true);
        xAxis.setValueFormatter(new MonthValueFormat(beans));
        // Type 1 makes the marker show the record date under the duration.
        setTimeMarkView(mBarChart, beans, 1);
        // Runs after the data is set so the highlighted index exists in the chart.
        displayWearTime(mBarChart, beans);
    }

    public void showWeekTimeChart(BarChart mBarChart, int idealDressTime, List<ChartDataBean> beans) {
        if (beans.isEmpty()) return;
        sNormalWearTime = idealDressTime;
        XAxis xAxis = mBarChart.getXAxis();
        // Up to seven labels, one per weekday; not forced, so they stay on whole x positions.
        xAxis.setLabelCount(7, false);
        xAxis.setValueFormatter(new WeekValueFormmater(beans));
        showTimeChart(mBarChart, beans);
        // Type 0 hides the date line in the marker, since the axis already names the weekday.
        setTimeMarkView(mBarChart, beans, 0);
        displayWearTime(mBarChart, beans);
    }

    public void showMonthPressureChart(LineChart mPressureChart, List<ChartDataBean> beans) {
        if (beans.isEmpty()) return;
        // The entries use list positions as x, so MonthValueFormat below can read the beans by the
        // same index.
        showPressureChart(mPressureChart, setPressureData(beans));
        XAxis xAxis = mPressureChart.getXAxis();
        xAxis.setLabelCount(7, false);
        xAxis.setValueFormatter(new MonthValueFormat(beans));
        // The marker is built over these same beans, and its parent reads their wear-time fields
        // as well.
        setPressureChart(mPressureChart, beans);
    }

    public void showWeekPressureChart(LineChart mPressureChart, List<ChartDataBean> beans) {
        if (beans.isEmpty()) return;
        showPressureChart(mPressureChart, setPressureData(beans));
        mPressureChart.getXAxis().setValueFormatter(new WeekValueFormmater(beans));
        setPressureChart(mPressureChart, beans);
    }

    /**
     * There is no empty check here; an empty list still styles the chart and sets a data set with
     * no entries.
     */
    public void showDayPressureChart(LineChart mPressureChart, List<DayChartDataBean> beans) {
        showForDayPressureChart(mPressureChart, setDayPressureData(beans));
        mPressureChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Values above 1441 get a blank label. Others are truncated to int and formatted
                // by CommonUtils, so 359.8 is labelled from index 359.
                if (value > 1441) return "";
                int index = (int) value;
                Log.d(TAG, "-------------------------------------------------  " + index + "---------------   " +
                CommonUtils.index2ShortTime(index));
                return CommonUtils.index2ShortTime(index);
            }
        });

        mPressureChart.getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The percent formatter scales by 100, so the 1.1 limit line sits at the 110%
                // label and 0.75 at 75%.
                return NumberFormat.getPercentInstance().format(value);
            }
        });

    }

    /**
     * Shared styling for the week and month pressure charts. Scaling is off, and the right axis
     * carries both the scale and the data.
     */
    private void showPressureChart(LineChart mPressureChart, List<Entry> pressures) {
        mPressureChart.setEnabled(false);
        mPressureChart.getDescription().setEnabled(false);

        mPressureChart.setPinchZoom(false);
        mPressureChart.setDrawGridBackground(false);
        mPressureChart.setScaleEnabled(false);
        mPressureChart.setExtraBottomOffset(20);

        XAxis xAxis = mPressureChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(ContextCompat.getColor(BaseApplication.appContext, R.color.DADADA));
        xAxis.setTextColor(ContextCompat.getColor(BaseApplication.appContext, R.color.c999999));
        xAxis.setTextSize(12);

        YAxis rightAxis = mPressureChart.getAxisRight();
        YAxis leftAxis = mPressureChart.getAxisLeft();
        leftAxis.setEnabled(false);
        // Fixed 0 to 200 range with six labels, whatever the data holds.
        rightAxis.setAxisMaximum(200);
        rightAxis.setAxisMinimum(0);
        rightAxis.setLabelCount(6);


        // Dashed line at 70, the same value at which ColorLineDataSet switches circle colours.
        LimitLine ll = new LimitLine(70, "");
        ll.setLineWidth(1f);
        ll.setLineColor(ContextCompat.getColor(BaseApplication.appContext, R.color.A9D080));
        ll.enableDashedLine(10f, 10f, 0f);
        rightAxis.addLimitLine(ll);
        rightAxis.setSpaceTop(10f);

        // add data
        mPressureChart.getLegend().setEnabled(false);
        pressureChart(mPressureChart, pressures);
    }

    /**
     * Day-view styling. Only Y scaling is turned off, so the x axis can still be scaled and
     * scrolled through the 120-unit visible window.
     */
    private void showForDayPressureChart(LineChart mPressureChart, List<Entry> pressures) {
        mPressureChart.setEnabled(false);
        mPressureChart.getDescription().setEnabled(false);

        mPressureChart.setDrawGridBackground(false);
        mPressureChart.setScaleYEnabled(false);
        mPressureChart.setPinchZoom(false);
        mPressureChart.setExtraBottomOffset(20);

        XAxis xAxis = mPressureChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(ContextCompat.getColor(BaseApplication.appContext, R.color.DADADA));
        xAxis.setTextColor(ContextCompat.getColor(BaseApplication.appContext, R.color.c999999));
        xAxis.setTextSize(12);
        // Fixed 0 to 1440 range with five forced labels lands them at 0, 360, 720, 1080 and 1440.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(1440);
        xAxis.setLabelCount(5, true);

        mPressureChart.setVisibleXRange(0, 120);

        YAxis rightAxis = mPressureChart.getAxisRight();
        YAxis leftAxis = mPressureChart.getAxisLeft();
        leftAxis.setEnabled(false);
        // Fixed 0 to 1.25 range with six forced labels gives steps of 0.25.
        rightAxis.setAxisMaximum(1.25f);
        rightAxis.setAxisMinimum(0);
        rightAxis.setLabelCount(6, true);

        // Three dashed lines at 1.1, 0.9 and 0.75; the first two share one colour resource and the
        // third uses another.
        LimitLine ll = new LimitLine(1.1f, "");
        ll.setLineWidth(1f);
        ll.setLineColor(ContextCompat.getColor(BaseApplication.appContext, R.color.A9D080));
        ll.enableDashedLine(10f, 10f, 0f);

        LimitLine ll2 = new LimitLine(0.9f, "");
        ll2.setLineWidth(1f);
        ll2.setLineColor(ContextCompat.getColor(BaseApplication.appContext, R.color.A9D080));
        ll2.enableDashedLine(10f, 10f, 0f);

        LimitLine ll3 = new LimitLine(0.75f, "");
        ll3.setLineWidth(1f);
        ll3.setLineColor(ContextCompat.getColor(BaseApplication.appContext, R.color.f8d27a));
        ll3.enableDashedLine(10f, 10f, 0f);

        rightAxis.addLimitLine(ll);
        rightAxis.addLimitLine(ll2);
        rightAxis.addLimitLine(ll3);
        rightAxis.setSpaceTop(10f);

        // add data
        mPressureChart.getLegend().setEnabled(false);
        dayPressureChart(mPressureChart, pressures);
    }

    /**
     * One entry per bean: x is the list position and y is the pressure, so x indexes back into
     * beans for the formatter and marker.
     */
    private List<Entry> setPressureData(List<ChartDataBean> beans){
        List<Entry> pressures = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            pressures.add(new Entry(i, beans.get(i).getPressure()));
        }
        return pressures;
    }

    /**
     * X comes from time2Index rather than list position, so points sit along the 0 to 1440 axis.
     * The library looks entries up by x with a binary search, so the list should be in rising
     * time2Index order.
     */
    private List<Entry> setDayPressureData(List<DayChartDataBean> beans){
        List<Entry> pressures = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            Log.d(TAG, "==========================================" + beans.get(i).time2Index());
            pressures.add(new Entry(beans.get(i).time2Index(), beans.get(i).getAvePressurePercent()));
        }
        return pressures;
    }

    /**
     * Each call makes a new marker over the given beans, replacing the one bound to the previous
     * list.
     */
    private void setPressureChart(LineChart pressureChart, List<ChartDataBean> beans){
        MarkerView mv = new PressureMarkerView(BaseApplication.appContext, beans);
        mv.setChartView(pressureChart);
        pressureChart.setMarker(mv);
    }


    /**
     * Type 1 shows the date line in the marker and 0 hides it.
     */
    private void setTimeMarkView(BarChart barChart1, List<ChartDataBean> beans, int type) {

        MarkerView mv = new TimeMarkerView(BaseApplication.appContext, beans, type);
        mv.setChartView(barChart1);
        barChart1.setMarker(mv);
    }


    /**
     * Public but reads sNormalWearTime from the last week or month call, so calling it directly
     * draws the limit line from whatever value is left. Left axis is fixed at 0 to 24 with five
     * forced labels: 0, 6, 12, 18 and 24.
     */
    public void showTimeChart(BarChart mBarChart, List<ChartDataBean> beans) {

        mBarChart.getDescription().setEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawGridBackground(false);

        mBarChart.setScaleEnabled(false);
        mBarChart.setExtraBottomOffset(20);
        mBarChart.setExtraLeftOffset(20);
        mBarChart.setExtraRightOffset(40);
        mBarChart.setExtraTopOffset(100);

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(ContextCompat.getColor(BaseApplication.appContext, R.color.DADADA));
        xAxis.setTextColor(ContextCompat.getColor(BaseApplication.appContext, R.color.c999999));
        xAxis.setTextSize(10);

        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);

        YAxis yLAxis = mBarChart.getAxisLeft();
        yLAxis.setDrawAxisLine(false);
        yLAxis.setAxisMinimum(0);
        yLAxis.setAxisMaximum(24);
        yLAxis.setTextColor(ContextCompat.getColor(BaseApplication.appContext, R.color.c999999));
        yLAxis.setGridColor(ContextCompat.getColor(BaseApplication.appContext, R.color.DADADA));
        yLAxis.setLabelCount(5, true);
        // Cleared first so repeated calls replace the limit lines instead of stacking them.
        yLAxis.removeAllLimitLines();
        // The ideal-time line is drawn only for a positive value; the sAbnormalWearTime line is
        // always added.
        if (sNormalWearTime > 0) {
            LimitLine ll = new LimitLine(sNormalWearTime, "");
            ll.setLineWidth(1f);
            ll.setLineColor(ContextCompat.getColor(BaseApplication.appContext, R.color.color_329248));
            ll.enableDashedLine(10f, 10f, 0f);
            yLAxis.addLimitLine(ll);
        }

        LimitLine ll1 = new LimitLine(sAbnormalWearTime, "");
        ll1.setLineWidth(1f);
        ll1.setLineColor(ContextCompat.getColor(BaseApplication.appContext, R.color.color_f26457));
        ll1.enableDashedLine(10f, 10f, 0f);
        yLAxis.addLimitLine(ll1);

        mBarChart.animateY(800);
        mBarChart.getLegend().setEnabled(false);
        // Bars are built last, after the axes and limit lines are ready.
        timeChart(mBarChart, beans, setTimeData(beans));
    }

    /**
     * Bar height is the sum of excellent and qualify time, passed through CommonUtils.formatTime;
     * x is the list position.
     */
    private List<BarEntry> setTimeData(List<ChartDataBean> listData) {
        List<BarEntry> data = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            int idealDressTime = listData.get(i).getExcellentTime();
            int abnormalWear = listData.get(i).getQualifyTime();
            int wearTime = idealDressTime + abnormalWear;
            data.add(new BarEntry(i, CommonUtils.formatTime(wearTime)));
        }
        return data;
    }

    private void timeChart(BarChart mBarChart, List<ChartDataBean> beans, List<BarEntry> vals2){
        // A new highlighter is set on every call, so tapping picks bars by x position.
        mBarChart.setHighlighter(new ChartHighlighter<>(mBarChart));
        BarData data;
        if (mBarChart.getBarData() != null && mBarChart.getBarData().getDataSetCount() > 0) {
            // Assumes the first data set is a ColorDataSet, which holds when an earlier call of
            // this method created it.
            ColorDataSet set = (ColorDataSet) mBarChart.getBarData().getDataSetByIndex(0);
            // Beans are swapped before values, so getColor reads beans that match the new entries
            // on the next draw.
            set.setData(beans);
            set.setValues(vals2);
            // Alpha 0 leaves a selected bar unchanged; the marker shows the selection instead.
            set.setHighLightAlpha(0);
            set.notifyDataSetChanged();

            mBarChart.getBarData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            ColorDataSet set1 = new ColorDataSet(vals2, beans,"");
            set1.setHighLightAlpha(0);
            // The order matters to ColorDataSet.getColor: index 0 for at or above the ideal time,
            // 1 for at or above sAbnormalWearTime, 2 for below.
            int[] COLORS = new int[3];
            COLORS[0] = ContextCompat.getColor(BaseApplication.appContext, R.color.color_5cc675);
            COLORS[1] = ContextCompat.getColor(BaseApplication.appContext, R.color.EB7374);
            COLORS[2] = ContextCompat.getColor(BaseApplication.appContext, R.color.DADADA);
            set1.setColors(COLORS);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setDrawValues(false);
            data = new BarData(set1);
            // Each bar takes 0.38 of the one-unit gap between x positions.
            data.setBarWidth(0.38f);
            mBarChart.setFitBars(false);
            mBarChart.setData(data);
        }
        mBarChart.invalidate();
    }

    private void pressureChart(LineChart mPressureChart, List<Entry> values){

        LineData data;
        if (mPressureChart.getLineData() != null && mPressureChart.getLineData().getDataSetCount() > 0) {
            // The LineDataSet cast covers the ColorLineDataSet made below.
            LineDataSet set = (LineDataSet) mPressureChart.getLineData().getDataSetByIndex(0);
            set.setValues(values);
            set.notifyDataSetChanged();

            mPressureChart.getData().notifyDataChanged();
            mPressureChart.notifyDataSetChanged();
        } else {
            ColorLineDataSet colorLineDataSet = new ColorLineDataSet(values, "");
            // Two circle colours read by index in ColorLineDataSet: 0 for values above 70, 1 for
            // the rest.
            int[] COLORS = new int[2];
            COLORS[0] = ContextCompat.getColor(BaseApplication.appContext, R.color.c87D399);
            COLORS[1] = ContextCompat.getColor(BaseApplication.appContext, R.color.cFECE31);
            colorLineDataSet.setCircleColors(COLORS);
            colorLineDataSet.setColor(ContextCompat.getColor(BaseApplication.appContext, R.color.item_color));
            colorLineDataSet.setDrawCircleHole(false);
            colorLineDataSet.setDrawCircles(true);
            colorLineDataSet.setDrawFilled(false);
            colorLineDataSet.setDrawValues(false);
            colorLineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);

            data = new LineData(colorLineDataSet);
            mPressureChart.setData(data);
        }
        mPressureChart.invalidate();
    }

    /**
     * Same update-or-create path as pressureChart, but it makes a plain smoothed line with a
     * gradient fill and no circles.
     */
    private void dayPressureChart(LineChart mPressureChart, List<Entry> values){
        LineData data;
        if (mPressureChart.getLineData() != null && mPressureChart.getLineData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) mPressureChart.getLineData().getDataSetByIndex(0);
            set.setValues(values);
            set.notifyDataSetChanged();
            mPressureChart.getData().notifyDataChanged();
            mPressureChart.notifyDataSetChanged();
        } else {
            LineDataSet set1 = new LineDataSet(values, "");
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
            int itemColor = ContextCompat.getColor(BaseApplication.appContext, R.color.item_color);
            set1.setCircleColor(itemColor);
            set1.setColor(itemColor);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawCircles(false);
            set1.setDrawFilled(true);
            set1.setDrawValues(false);
            set1.setFillDrawable(ContextCompat.getDrawable(
                    BaseApplication.appContext, R.drawable.bp_fade_blue));
            data = new LineData(set1);
            mPressureChart.setData(data);
        }
        mPressureChart.invalidate();
    }


    /**
     * Picks one day to highlight on a week or month bar chart. The map is keyed by record date, so
     * when two beans share a date, the later bean's qualify time wins.
     */
    private void displayWearTime(BarChart barChart, List<ChartDataBean> beans) {
        Map<String, Integer> map = new HashMap<>();
        for (int index = 0; index < beans.size(); index++) {
            ChartDataBean bean = beans.get(index);
            int wearTime = bean.getQualifyTime();
            map.put(bean.getRecordDatetime(), wearTime);
        }
        int index = sortWearTime(map, beans);
        if (index < 0) {
            barChart.highlightValue(null);
        } else {
            // NaN y highlights by x alone on data set 0, and true notifies any selection listener.
            barChart.highlightValue(index, Float.NaN, 0, true);
        }
    }

    /**
     * Returns the position of the day with the smallest non-zero qualify time; ties go to the date
     * nearest today. Example: A=0, B=30 three days away, C=30 one day away, D=45 gives C. It
     * returns -1 when no day has a non-zero value.
     */
    private int sortWearTime(Map<String, Integer> map, List<ChartDataBean> beans) {
        List<Map.Entry<String, Integer>> infoIds = new ArrayList<>(map.entrySet());
        // Walks backwards so removing an entry does not shift the ones still to be checked.
        for(int i = infoIds.size() - 1; i >= 0; i--) {
            Map.Entry<String, Integer> entry = infoIds.get(i);
            if(entry.getValue() == 0) {
                infoIds.remove(entry);
            }
        }
        Collections.sort(infoIds, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> lhs, Map.Entry<String, Integer> rhs) {
                int value = lhs.getValue().compareTo(rhs.getValue());

                if(value != 0) return value;

                // on equal wear time, the date closer to today comes first
                String lhsKey = lhs.getKey();
                String lhsToday = LogUtils.today();
                Calendar lhsDate = LogUtils.parseCalendar(lhsKey);
                Calendar lhsTodayDate = LogUtils.parseCalendar(lhsToday);
                // The millisecond gap to today is divided by the length of a day and made
                // absolute, so past and future dates compare by distance alone.
                Integer lhsDayDiff = Math.abs((int) ((lhsDate.getTimeInMillis()
                        - lhsTodayDate.getTimeInMillis()) / 86400000L));
                String rhsKey = rhs.getKey();
                String rhsToday = LogUtils.today();
                Calendar rhsDate = LogUtils.parseCalendar(rhsKey);
                Calendar rhsTodayDate = LogUtils.parseCalendar(rhsToday);
                Integer rhsDayDiff = Math.abs((int) ((rhsDate.getTimeInMillis()
                        - rhsTodayDate.getTimeInMillis()) / 86400000L));

                return lhsDayDiff.compareTo(rhsDayDiff);
            }
        });
        if(infoIds.isEmpty()) return -1;
        String wearDate = infoIds.get(0).getKey();
        Log.d(TAG, "sortWearTime() wearDate = " + wearDate);
        int index = 0;
        // There is no break, so the last bean with the chosen date gives the index; 0 stays only
        // if no bean matches.
        for(int i = 0; i < beans.size(); i++) {
            if(wearDate.equals(beans.get(i).getRecordDatetime())) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Line data set whose circle colour follows each point's value instead of cycling through the
     * colour list. Example: 71 uses colour 0 and exactly 70 uses colour 1.
     */
    public class ColorLineDataSet extends LineDataSet {
        public ColorLineDataSet(List<Entry> yVals, String label) {
            super(yVals, label);
        }

        @Override
        public int getCircleColor(int index) {
            if (getEntryForIndex(index).getY() > 70) {
                return getCircleColors().get(0);
            } else {
                return getCircleColors().get(1);
            }
        }

        /**
         * The chart library draws circles from a cache of one image per colour index, reused by
         * position, so each entry gets its own index and keeps the colour of its value.
         */
        @Override
        public int getCircleColorCount() {
            return getEntryCount();
        }
    }

    /**
     * Labels month bars with the day part of the record date. The value is truncated to an index,
     * and positions past the list end get a blank label.
     */
    public static class MonthValueFormat extends ValueFormatter {

        private final List<ChartDataBean> beans;

        public MonthValueFormat(List<ChartDataBean> beans) {
            this.beans = beans;
        }

        @Override
        public String getFormattedValue(float value) {
            int index = (int) value;
            if(index < beans.size()) {
                String dateTime = beans.get(index).getRecordDatetime();
                // Keeps the text after the last '-' and drops one leading zero, so "07" becomes
                // "7" while "17" stays.
                String date = dateTime.substring(dateTime.lastIndexOf('-') + 1);
                if(date.length() > 0) {
                    if("0".equals(String.valueOf(date.charAt(0)))){
                        date = date.substring(date.length() - 1);
                    }
                }
                return date;
            }
            return "";
        }
    }

    /**
     * Labels week entries with a localized weekday name from each bean's record date.
     */
    public static class WeekValueFormmater extends ValueFormatter {

        private final List<ChartDataBean> beans;

        public WeekValueFormmater(List<ChartDataBean> beans) {
            this.beans = beans;
        }

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // Rounds rather than truncates, so 2.6 maps to bean 2's neighbour, bean 3.
            int index = Math.round(value);
            String weekday = "";
            Context context = BaseApplication.appContext;

            if(index < beans.size()) {
                String date = beans.get(index).getRecordDatetime();
                int weekByDate = CommonUtils.getWeek(date);
                // CommonUtils.getWeek values 1 to 7 map to Sunday through Saturday; any other
                // value leaves the label blank.
                if (weekByDate == 1) {
                    weekday = context.getResources().getString(R.string.bp_week_sunday);
                } else if (weekByDate == 2) {
                    weekday = context.getResources().getString(R.string.bp_week_monday);
                } else if (weekByDate == 3) {
                    weekday = context.getResources().getString(R.string.bp_week_tuesday);
                } else if (weekByDate == 4) {
                    weekday = context.getResources().getString(R.string.bp_week_wednesday);
                } else if (weekByDate == 5) {
                    weekday = context.getResources().getString(R.string.bp_week_thursday);
                } else if (weekByDate == 6) {
                    weekday = context.getResources().getString(R.string.bp_week_friday);
                } else if (weekByDate == 7) {
                    weekday = context.getResources().getString(R.string.bp_week_saturday);
                }
            }
            return weekday;
        }
    }

    /**
     * Static, so it can be built without a ChartManager. It inflates layout_markview and reads
     * beans by each entry's x, which must be a valid list position.
     */
    public static class TimeMarkerView extends MarkerView {

        protected LinearLayout layoutMark;
        protected LinearLayout layoutMarkContent;

        protected View pointView;
        protected TextView tvDescription;
        protected TextView tvDuration;
        protected TextView tvDate;

        protected List<ChartDataBean> beans;
        protected int mType = 0;

        public TimeMarkerView(Context context, List<ChartDataBean> beans, int type) {
            super(context, R.layout.layout_markview);
            this.layoutMark = findViewById(R.id.layout_mark);
            this.layoutMarkContent = findViewById(R.id.layout_mark_content);
            this.pointView = findViewById(R.id.point_view);
            this.tvDescription = findViewById(R.id.tv_description);
            this.tvDuration = findViewById(R.id.wear_duration);
            this.tvDate = findViewById(R.id.tv_date);
            this.beans = beans;
            this.mType = type;
        }

        @Override
        public MPPointF getOffset() {
            // Centres the marker over the tapped point and places its bottom edge on it.
            return new MPPointF(-(getWidth() / 2f), -getHeight());
        }

        @Override
        public void refreshContent(Entry e, Highlight highlight) {

            int index = (int) e.getX();
            Log.d(TAG, "TimeMarkerView() index = " + index);
            Calendar cal = LogUtils.parseCalendar(beans.get(index).getRecordDatetime());
            // When LogUtils.dayDifference between now and the record date is -1, the whole marker
            // layout is hidden; otherwise it is shown.
            if(LogUtils.dayDifference(Calendar.getInstance(), cal) == -1) {
                layoutMark.setVisibility(View.GONE);
            } else {
                layoutMark.setVisibility(View.VISIBLE);
            }
            displayTimeMark(index);
            int idealDressTime = beans.get(index).getExcellentTime();
            int abnormalDressTime = beans.get(index).getQualifyTime();
            // Same total as setTimeData uses for the bar height, before formatting, so the text
            // and the bar agree.
            int wearDuration = idealDressTime + abnormalDressTime;
            tvDuration.setText(getRichText(CommonUtils.getHourAndMin(wearDuration)));
            tvDate.setVisibility(mType == 1 ? View.VISIBLE : View.GONE);
            tvDate.setText(beans.get((int) e.getX()).getRecordDatetime().replace("-", "/"));
            // Called last so the base MarkerView lays out the view after its texts are set.
            super.refreshContent(e, highlight);
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        private void displayTimeMark(int index) {
            String description;
            int background;
            Resources resources = BaseApplication.instance.getResources();
            int idealDressTime = beans.get(index).getExcellentTime();
            int abnormalDressTime = beans.get(index).getQualifyTime();
            float wearTime = CommonUtils.formatTime(abnormalDressTime + idealDressTime);
            float normalWearTime = CommonUtils.formatTime(beans.get(index).getItemStandardTime());
            if(normalWearTime <= 0) normalWearTime = sAbnormalWearTime;
            // The int cast mirrors getColor: a standard of 7.5 becomes 7, so a wear time of 7.2
            // still counts as the top band.
            if (wearTime >= (int)normalWearTime) {
                description = resources.getString(R.string.bp_wearing_duration);
                background = R.drawable.bp_wear_time_normal;
            } else if (wearTime >= sAbnormalWearTime) {
                description = resources.getString(R.string.bp_wearing_duration);
                background = R.drawable.bp_wear_time_abnormal;
            } else {
                description = resources.getString(R.string.bp_not_counted_in_days);
                background = R.drawable.bp_wear_time_none;
            }
            tvDescription.setText(description);
            pointView.setBackground(resources.getDrawable(background));
            layoutMarkContent.setBackground(resources.getDrawable(background));
        }

        /**
         * An empty duration is returned unstyled. Otherwise it passes SpannableBuilder an 8-size
         * style for "h" and for "min", each only when "h" or "m" appears after the first
         * character.
         */
        private SpannableStringBuilder getRichText(String duration){
            if (TextUtils.isEmpty(duration)) {
                return new SpannableStringBuilder(duration);
            }
            ArrayList<SpannableTextBean> list = new ArrayList<>();
            int indexHour = duration.indexOf("h");
            int indexMin = duration.indexOf("m");
            if(indexHour > 0){
                HashMap<String, Object> option = new HashMap<>();
                option.put("textSize", 8);
                list.add(new SpannableTextBean("h", option));
            }
            if(indexMin > 0){
                HashMap<String, Object> option = new HashMap<>();
                option.put("textSize", 8);
                list.add(new SpannableTextBean("min", option));
            }
            return SpannableBuilder.buildSpannable(BaseApplication.instance, duration, list, null);
        }
    }

    /**
     * Returns the k most frequent words, higher counts first and ties in dictionary order.
     * Example: a, b, a, c, b, a with k=2 gives a (3), b (2).
     */
    public List<String> topKFrequent(String[] words, int k) {
        List<String> results = new ArrayList<>();
        //map 键为算法题中数组中的值，value为上述某w在words数组中出现的次数
        Map<String, Integer> version1 = new HashMap<>();
        for (String word : words) {
            if (version1.get(word) == null) {
                version1.put(word, 1);
            } else {
                version1.put(word, version1.get(word) + 1);
            }
        }
        //保存所有的词出现次数的键值对，准备排序
        List<Map.Entry<String, Integer>> infoIds = new ArrayList<>();
        infoIds.addAll(version1.entrySet());
        Collections.sort(infoIds, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> lhs, Map.Entry<String, Integer> rhs) {
                int value = rhs.getValue().compareTo(lhs.getValue());
                //按出现次数从高到低排序
                if (value != 0) {
                    return value;
                }
                //当出现次数相等时，按词的字典序排序
                return (lhs.getKey()).compareTo(rhs.getKey());
            }
        });
        // Reads exactly k entries, so k must not exceed the number of distinct words or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < k; i++) {
            results.add(infoIds.get(i).getKey());
        }
        return results;
    }
}
