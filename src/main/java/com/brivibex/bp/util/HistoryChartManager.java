/*
 * Draws one day of pressure readings as a line chart whose x value is the second of the day (0 to
 * 86400) and whose y value is a reading passed through the native filter in JniUtil. initChart
 * must run first: it configures the axes, installs empty LineData and creates the lists that
 * setHistoryData and addEntry append to. setHistoryData rebuilds the chart from a day's beans and
 * can append stored real-time records for the same date. addEntry appends live points. Points more
 * than 600 seconds apart go into separate data sets, so gaps show as breaks in the line.
 * mLineDataSetCount tracks the data set being extended, and mPressureList drives the y-axis range.
 */
package com.brivibex.bp.util;

import android.util.Log;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.DayChartDataBean;
import com.brivibex.bp.entity.RecordRealDataBean;
import com.brivibex.bp.widget.chart.DayChartMarkView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.common.LogUtils;
import app.common.PrefsUtil;
import app.event.EventManager;

/**
 * 日压力曲线图表管理，x 轴为当天的秒数（0 ~ 60 * 60 * 24）
 */
public class HistoryChartManager {
    public static final String TAG = "HistoryChartManager";
    /**
     * Prefix for data set labels; createLineDataSet appends the set index, so the first set is
     * labelled "lineDataSetLabel0".
     */
    public static final String LINE_DATA_SET_LABEL = "lineDataSetLabel";

    private static final int CHART_LINE_DATASET = 20;
    /**
     * Sampling stride: only every 15th reading (plus the last history bean) becomes a chart entry.
     */
    private static final int CHART_LINE_DATASET_SPACE = 15;
    private static final int CHART_LINE_DATASET_TIME_INTERVAL = 40;

    private static final float CHART_SCALE_MODE = 1.0f;
    /**
     * Seconds of slack used by addEntry, both for deciding whether to follow a new point and for
     * how far the new point sits inside the right edge.
     */
    private static final int CHART_MOVE_MARK = 300;
    /**
     * Used as both the follow animation length and the delay before the chart redraws in
     * refreshLineChart.
     */
    private static final long CHART_MOVE_ANIMATED_DURATION = 1000L;

    private static final int TIME_UNIT = 60;
    /**
     * Seconds in a day; the x axis ends one past this.
     */
    private static final int TIME_MAX = 86400;

    private static final float AXIS_MINIMUM = 0f;

    private static final float Y_AXIS_SPACE = 5f;
    /**
     * Upper y values for the five ranges chosen in setChartYMax; Y_AXIS_MAXIMUM_OFFSET is added on
     * top of the chosen one.
     */
    private static final float Y_AXIS_MAXIMUM_ONE = 25f;
    private static final float Y_AXIS_MAXIMUM_TWO = 50f;
    private static final float Y_AXIS_MAXIMUM_THREE = 75f;
    private static final float Y_AXIS_MAXIMUM_FOUR = 100f;
    private static final float Y_AXIS_MAXIMUM_FIVE = 125f;
    private static final float Y_AXIS_MAXIMUM_OFFSET = 3f;

    /**
     * Thresholds compared with the largest filtered reading in setChartYMax to pick one of the
     * five y ranges.
     */
    private static final int Y_AXIS_LABEL_ONE = 0;
    private static final int Y_AXIS_LABEL_TWO = 20;
    private static final int Y_AXIS_LABEL_THREE = 40;
    private static final int Y_AXIS_LABEL_FOUR = 60;
    private static final int Y_AXIS_LABEL_FIVE = 80;
    private static final int Y_AXIS_LABEL_COUNT = 6;
    private static final int X_AXIS_LABEL_COUNT = 5;

    private static final float X_AXIS_MAXIMUM_SCALE = 6f;
    private static final float X_AXIS_GRANULARITY = 1f;

    /**
     * Filtered readings from every sample fed to the chart, including those not drawn;
     * setChartYMax takes its maximum and chartAddData/addEntry use its size for the stride.
     */
    private List<Integer> mPressureList;
    /**
     * Rounded pre-filter pressures, appended alongside mPressureList; clearChartData does not
     * empty this list.
     */
    private List<Integer> mPressureFilterList;

    /**
     * Index of the data set that new entries are added to; -1 means no set yet, and
     * createLineDataSet increments it before adding so it equals the newest set's index.
     */
    private int mLineDataSetCount;
    /**
     * Date of the day currently shown; null until setHistoryData supplies one, which disables
     * saving selections.
     */
    private Calendar mCalendar;
    /**
     * Highlight last picked by the user, restored by showMarkerView when the same date is shown
     * again.
     */
    private Highlight mSelectHighlight;

    private static HistoryChartManager mInstance;

    /**
     * Lazily creates one shared instance, so every chart using the manager shares the lists,
     * counter and selection.
     */
    public static HistoryChartManager getInstance(){
        if (mInstance == null){
            mInstance = new HistoryChartManager();
        }
        return mInstance;
    }


    public void initChart(LineChart lineChart) {
        // The chart gets fresh empty LineData below, so no data set exists yet.
        mLineDataSetCount = -1;

        lineChart.getDescription().setEnabled(false);
        // enable touch gestures
        lineChart.setTouchEnabled(true);
        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        lineChart.setScaleXEnabled(true);
        // Only horizontal zoom; the y range is set by setChartYMax instead.
        lineChart.setScaleYEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(false);
        // 双击缩放
        lineChart.setDoubleTapToZoomEnabled(false);
        // 惯性
        lineChart.setDragDecelerationEnabled(true);
        //最大缩放倍数
        lineChart.getViewPortHandler().setMaximumScaleX(X_AXIS_MAXIMUM_SCALE);
        //视图窗口范围 设置右侧留位置
        lineChart.setExtraBottomOffset(20);
        lineChart.setExtraLeftOffset(20);
        lineChart.setExtraRightOffset(40);
        lineChart.setExtraTopOffset(60);

        // get the legend (only possible after setting data)
        Legend l = lineChart.getLegend();
        // modify the legend ...
        l.setEnabled(false);

        // A scale of 1 on both axes resets any earlier zoom.
        lineChart.zoomToCenter(CHART_SCALE_MODE,CHART_SCALE_MODE);

        // add empty data
        LineData data = new LineData();
        // Installs empty data so later getData() calls see a non-null LineData with zero sets.
        lineChart.setData(data);

        XAxis xAxis = lineChart.getXAxis();
        //设置X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        //设置x轴间距
        xAxis.setGranularity(X_AXIS_GRANULARITY);
        //值小于0，不显示
        xAxis.setAxisMinimum(AXIS_MINIMUM);
        //超过一天的秒数，不显示
        xAxis.setAxisMaximum(TIME_MAX + 1);
        //设置x轴上面的数据的个数
        xAxis.setLabelCount(X_AXIS_LABEL_COUNT, true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Rounds before formatting, e.g. 45296.4 becomes 45296, shown as "12:34".
                return getTimeText(Math.round(value));
            }
        });


        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(BaseApplication.instance.getResources().getColor(R.color.DADADA));
        leftAxis.setSpaceMax(Y_AXIS_SPACE);
        leftAxis.setSpaceMin(Y_AXIS_SPACE);
        leftAxis.setAxisMinimum(AXIS_MINIMUM);
        // Initial top of 28 until setChartYMax sees data.
        leftAxis.setAxisMaximum(Y_AXIS_MAXIMUM_ONE + Y_AXIS_MAXIMUM_OFFSET);
        leftAxis.setLabelCount(Y_AXIS_LABEL_COUNT, false);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        mPressureList = new ArrayList<>();
        mPressureFilterList = new ArrayList<>();

        setMarkerView(lineChart);


        // A selection is remembered only once a date is known; the date is saved in preferences so
        // showMarkerView restores the highlight only for that same day.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (mCalendar != null){
                    Log.d(TAG, "setOnChartValueSelectedListener --- mSelectHighlight = " + h.toString() + " , Entry = " + e.toString() + ", calendar = " + LogUtils.formatDate(mCalendar));
                    mSelectHighlight = h;
                    PrefsUtil.putString(BaseApplication.instance, "spKeyRecordHighlightDate" , LogUtils.formatDate(mCalendar));
                }
            }

            @Override
            public void onNothingSelected() {
                Log.d(TAG, "setOnChartValueSelectedListener --- onNothingSelected");
                mSelectHighlight = null;
            }
        });

    }

    /**
     * Order matters: the native filter and chart are reset before any sample is evaluated, and the
     * y range, highlight and refresh follow once all points are added.
     */
    public void setHistoryData(LineChart lineChart, List<DayChartDataBean> beans, Calendar calendar, boolean moveCurrent, boolean addRecord, boolean markerView) {
        mCalendar = calendar;

        // Resets the native filter before this load feeds it samples.
        JniUtil.algReset();
        // Stops any ongoing touch tracking and fling; the cast relies on the chart's touch
        // listener being a BarLineChartTouchListener.
        lineChart.resetTracking();
        ((BarLineChartTouchListener) lineChart.getOnTouchListener()).stopDeceleration();

        //清理数据
        clearChartData(lineChart);

        LineData lineData = lineChart.getData();
        // After clearing, restarting at -1 makes the first createLineDataSet produce index 0.
        mLineDataSetCount = -1;

        int value = 0;
        int pressure_filter;
        int indexLast = 0;
        for (int i = 0; i < beans.size(); i ++){
            pressure_filter = (int)Math.round(beans.get(i).getPressure3());
            mPressureFilterList.add(pressure_filter);

            // Samples beans 0, 15, 30, … and always the last; for 40 beans that is 0, 15, 30 and
            // 39. Every bean is still added to mPressureFilterList above.
            if (i == (beans.size() - 1) || i % CHART_LINE_DATASET_SPACE == 0){
                int time = i;

                // Gap in seconds between this sample and the previously sampled bean, e.g. 3900 −
                // 3600 = 300.
                int space = beans.get(time).time2Index() - beans.get(indexLast).time2Index();

                value = (int) BleCalUtils.calculatePressureValue(pressure_filter);

                // Each sampled value is fed to the native filter and the filtered result is read
                // back immediately, so the filter sees samples in time order.
                JniUtil.EvaluateMain(value, 0);
                int result = Math.round(JniUtil.GetFilterData());

                mPressureList.add(result);

                indexLast = time;

                //与上一个点相差不超过10分钟则接在当前线上，否则新建一条线
                if (i != 0 && space <= 600
                        && space >= -600) {
                        // Joins the current line when the gap is within ±600 seconds; i == 0
                        // always starts a new set.
                        lineData.addEntry(new Entry(beans.get(time).time2Index(), result), mLineDataSetCount);
                } else {
                    createLineDataSet(lineData, beans.get(time).time2Index(), result);
                }

            }
        }

        // Stored real-time records are merged only when asked and when a date is known.
        if (calendar != null && addRecord){
            List<RecordRealDataBean> recordRealDataList = FastJsonUtil.getJsonToList(PrefsUtil.getString2(BaseApplication.instance, "spKeyRecordRealData", ""), RecordRealDataBean.class);
            if (recordRealDataList != null && !recordRealDataList.isEmpty()){
                chartAddData(lineData, recordRealDataList, true, calendar);
            }
        }

        setChartYMax(lineChart);
        showMarkerView(lineChart, markerView);
        refreshLineChart(lineChart);
    }

    /**
     * Appends stored records whose date matches calendar, skipping records earlier than the last
     * plotted point. Every accepted record is filtered and counted in mPressureList, but only when
     * that list's size reaches a multiple of 15 is a point plotted, e.g. size 45 plots and size 46
     * does not. A forward gap over 600 seconds starts a new set.
     */
    private void chartAddData(LineData lineData, List<RecordRealDataBean> recordList, boolean isRealData, Calendar calendar) {
        for (int i = 0; i < recordList.size(); i++) {
            String realData = recordList.get(i).getRealData();
            //只添加所选日期的记录
            if (CommonUtils.getHistoryDate(CommonUtils.getRealDate(realData))
                    .equals(new SimpleDateFormat("yyyyMMdd").format(calendar.getTime()))) {
                int pressure = CommonUtils.getPressure(realData);
                int time;
                if (isRealData) {
                    time = CommonUtils.getRealTime(realData);
                } else {
                    time = CommonUtils.getHistoryTime(realData);
                }
                // With no data sets the index is -1 and this yields null.
                ILineDataSet lastDataSet = lineData.getDataSetByIndex(lineData.getDataSetCount() - 1);
                //早于最后一个点的记录不再添加
                if (lastDataSet == null
                        || !(time < lastDataSet.getEntryForIndex(lastDataSet.getEntryCount() - 1).getX())) {
                    mPressureFilterList.add(pressure);
                    int value = (int) BleCalUtils.calculatePressureValue(pressure);
                    JniUtil.EvaluateMain(value, 0);
                    int result = Math.round(JniUtil.GetFilterData());
                    mPressureList.add(result);
                    if (mPressureList.size() % CHART_LINE_DATASET_SPACE == 0) {
                        if (lastDataSet == null) {
                            createLineDataSet(lineData, time, result);
                        } else {
                            float x = time;
                            if (x - lastDataSet.getEntryForIndex(lastDataSet.getEntryCount() - 1).getX() > 600) {
                                createLineDataSet(lineData, time, result);
                            } else {
                                lineData.addEntry(new Entry(x, result), mLineDataSetCount);
                            }
                        }
                        // The finish event fires only if the list's final record also lands on a
                        // plotted stride.
                        if (i == recordList.size() - 1) {
                            EventManager.getInstance().sendEvent("1", "eventTypeHistoryDataFinish");
                        }
                        Log.d(TAG, "chartAddData  mLineDataSetCount = " + mLineDataSetCount + "  time = "
                                + getTimeText(time) + ",  pressure = " + value + "  filterPressure = " + result
                                + "  isRealData = " + isRealData);
                    }
                }
            }
        }
    }


    /**
     * Attaches a DayChartMarkView bound to this chart so highlights show a marker.
     */
    public void setMarkerView(LineChart lineChart) {

        lineChart.getMeasuredHeight();
        DayChartMarkView mv = new DayChartMarkView(BaseApplication.appContext);

        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart
        lineChart.invalidate();
    }


    /**
     * 根据秒数格式化为时间
     *
     * @param second 以秒为单位的时间值
     * @return 时间字符串（12:23）
     */
	private String getTimeText(double second) {
		// Keeps whole hours and minutes and drops seconds, e.g. 3725 gives "01:02". Hours do not
		// wrap, so 86400 gives "24:00".
		StringBuilder timeStringBuffer = new StringBuilder();
		double time = 0 + ((1) * second);
		if (second == 0){
			timeStringBuffer.append("00:00");
		}else {
			int hour = (int) (time / (TIME_UNIT * TIME_UNIT));// 小时
			int minute = (int) ((time % (TIME_UNIT * TIME_UNIT)) / TIME_UNIT);// 分钟

			if (hour < 10) {
				timeStringBuffer.append("0").append(hour).append(":");
			} else {
				timeStringBuffer.append(hour).append(":");
			}
			if (minute < 10) {
				timeStringBuffer.append("0").append(minute);
			} else {
				timeStringBuffer.append(minute);
			}
		}
		return timeStringBuffer.toString();
	}

    /**
     * Picks the y range from the largest filtered reading, e.g. max 65 (>60) gives top 103 and
     * padding 20. An empty list means max 0, so top 28 and padding 5.
     */
    private void setChartYMax(LineChart lineChart){
        int max = 0;
        if (!mPressureList.isEmpty()){
            max = Collections.max(mPressureList);
        }
        float yMax = 0f; //最大值
        float yOffset = 0f; //上下留白
        if (max > Y_AXIS_LABEL_FIVE){
            yMax = Y_AXIS_MAXIMUM_FIVE + Y_AXIS_MAXIMUM_OFFSET;
            yOffset = Y_AXIS_MAXIMUM_FIVE/5;
        }else if (max > Y_AXIS_LABEL_FOUR){
            yMax = Y_AXIS_MAXIMUM_FOUR + Y_AXIS_MAXIMUM_OFFSET;
            yOffset = Y_AXIS_MAXIMUM_FOUR/5;
        }else if (max > Y_AXIS_LABEL_THREE){
            yMax = Y_AXIS_MAXIMUM_THREE + Y_AXIS_MAXIMUM_OFFSET;
            yOffset = Y_AXIS_MAXIMUM_THREE/5;
        }else if (max > Y_AXIS_LABEL_TWO){
            yMax = Y_AXIS_MAXIMUM_TWO + Y_AXIS_MAXIMUM_OFFSET;
            yOffset = Y_AXIS_MAXIMUM_TWO/5;
        }else {
            yMax = Y_AXIS_MAXIMUM_ONE + Y_AXIS_MAXIMUM_OFFSET;
            yOffset = Y_AXIS_MAXIMUM_ONE/5;
        }


        lineChart.getAxisLeft().setSpaceMin(yOffset);
        lineChart.getAxisLeft().setSpaceMax(yOffset);
        lineChart.getAxisLeft().setAxisMaximum(yMax);

        lineChart.invalidate();
    }

    /**
     * With moveXCurrent the view jumps to the start of the current hour. Otherwise it jumps to the
     * hour containing the first entry, e.g. x 5000 moves to 3600. With no data it goes to 0.
     */
    private void moveChartView(LineChart chart, boolean moveXCurrent){
        if (moveXCurrent){
            int nowTime = getCurrentTime(true);
            chart.moveViewToX(nowTime);
        }else {
            if (chart.getData().getDataSetCount() <= 0){
                chart.moveViewToX(0);
            }else if (chart.getData().getDataSetByIndex(0).getEntryCount() <= 0) {
                chart.moveViewToX(0);
            }else {
                float entryX = chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getX();
                float moveX = entryX - (entryX % 3600);
                chart.moveViewToX(moveX);
            }
        }
	}

	/**
	 * The flag is setHistoryData's markerView argument. When true, it highlights the entry in the
	 * newest set nearest the current second of the day. Otherwise it re-applies the saved
	 * highlight if the date stored in preferences equals mCalendar's.
	 */
	private void showMarkerView(LineChart lineChart, boolean addRecord){
		//标记当前时间的数据点
        if (addRecord){
            int size = lineChart.getData().getDataSetCount();
            if (size > 0){
                ILineDataSet lineDataSetNow = lineChart.getData().getDataSetByIndex(size - 1);
                if (lineDataSetNow.getEntryCount() > 0){
                    int index = getCurrentTime(false);
                    // With rounding 1.0f this returns the entry closest to the current time.
                    Entry entryForXValue = lineDataSetNow.getEntryForXValue(index, 1.0f);
                    Log.d(TAG, "entryForXValue = " + entryForXValue);
                    lineChart.highlightValue(entryForXValue.getX(),size - 1);
                }
            }
        }else if (mCalendar != null){
            //同一日期恢复上次选择的标记
            if (PrefsUtil.getString2(BaseApplication.instance , "spKeyRecordHighlightDate", "").compareTo(LogUtils.formatDate(mCalendar)) == 0){
                if (mSelectHighlight != null){
                    lineChart.highlightValue(mSelectHighlight.getX(),mSelectHighlight.getDataSetIndex());
                }
            }
        }
	}


    /**
     * index is the point's second of the day. Readings already covered by stored real-time records
     * are dropped. The remaining ones are counted, but only every 15th is plotted, using the raw
     * pressure without the native filter.
     */
    public void addEntry(LineChart lineChart, int index, int pressure) {
        //实时记录中已有该时间点的数据则不再添加
        if (isRecordData(index)) {
            return;
        }

        mPressureFilterList.add(pressure);
        mPressureList.add(pressure);

        if (mPressureList.size() % CHART_LINE_DATASET_SPACE != 0) {
            return;
        }

        setChartYMax(lineChart);

        // 获取当前坐标轴的显示范围
        float xRange = lineChart.getVisibleXRange();
        float xLast = lineChart.getHighestVisibleX();

        LineData lineData = lineChart.getData();
        LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByIndex(lineData.getDataSetCount() - 1);
        Entry entitiesLast = null;
        if (lineDataSet != null) {
            entitiesLast = lineDataSet.getEntryForIndex(lineDataSet.getEntryCount() - 1);
        }

        float xLastData = 0f;
        if (entitiesLast != null) {
            xLastData = entitiesLast.getX();
        }

        //与最后一个点相差超过10分钟则新建一条线
        if (mLineDataSetCount >= 0 && lineDataSet != null && !((index - xLastData) > 600)) {
            lineData.addEntry(new Entry(index, pressure), mLineDataSetCount);
        } else {
            createLineDataSet(lineChart.getData(), index, pressure);
        }
        int index1 = Math.round(xLast);
        int xDiff = index1 - index;

        Log.d(TAG, "addEntry() === time === " + getTimeText(index) + "  == yValues == " + pressure + " == mLineDataSetCount == " + mLineDataSetCount);
        Log.d(TAG, "addEntry() === highestVisibleX === " + xLast + "  == index == " + index + "  == xDiff == " + xDiff);

        //当前显示范围接近最新点时跟随移动
        if (xDiff > -CHART_MOVE_MARK && xDiff < CHART_MOVE_MARK) {

            // Sets the view's left edge so the new point sits 300 seconds inside the right edge,
            // e.g. index 40000 and range 14400 give 25900, showing 25900..40300.
            float xMove = index - Math.round(xRange) + CHART_MOVE_MARK;
            lineChart.moveViewToAnimated(xMove, (float) pressure, YAxis.AxisDependency.LEFT, CHART_MOVE_ANIMATED_DURATION);
            Log.d(TAG, "addEntry() === moveViewToAnimated === " + xMove + " == visibleXRange == " + xRange);
        }

        Log.d(TAG, "addEntry() ================================================= ");

        refreshLineChart(lineChart);
    }

    /**
     * For 14:05:30, true returns 50400 (start of the hour) and false returns 50730.
     */
    private int getCurrentTime(boolean isMoveTime) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        return isMoveTime ? hour * TIME_UNIT * TIME_UNIT : hour * TIME_UNIT * TIME_UNIT + minute * TIME_UNIT + second;
    }

    /**
     * Reads stored records from preferences. If the last one is today, any index at or before its
     * time counts as recorded. Otherwise only an exact time match with any record counts.
     */
    private boolean isRecordData(int index) {
        boolean isRecord = false;
        List<RecordRealDataBean> recordRealDataList = FastJsonUtil.getJsonToList(PrefsUtil.getString2(BaseApplication.instance, "spKeyRecordRealData", ""), RecordRealDataBean.class);
        if (recordRealDataList != null && !recordRealDataList.isEmpty()) {
            String lastRealData = recordRealDataList.get(recordRealDataList.size() - 1).getRealData();
            int recordCalendarIndex = CommonUtils.getRealTime(lastRealData);
            boolean lastIsToday = CommonUtils.getHistoryDate(CommonUtils.getRealDate(lastRealData))
                    .equals(new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()));

            if (lastIsToday && index <= recordCalendarIndex) {
                isRecord = true;
            } else {
                for (int i = 0; i < recordRealDataList.size(); i++) {
                    recordCalendarIndex = CommonUtils.getRealTime(recordRealDataList.get(i).getRealData());
                    if (recordCalendarIndex == index) {
                        isRecord = true;
                        break;
                    }
                }
            }
        }

        return isRecord;
    }

    /**
     * Empties the chart's values and mPressureList, but not mPressureFilterList or
     * mLineDataSetCount; callers reset the counter themselves.
     */
    public void clearChartData(LineChart lineChart) {
        if (lineChart != null) {
            lineChart.clearValues();
        }

        if (mPressureList != null && !mPressureList.isEmpty()) {
            mPressureList.clear();
        }
    }

    private void refreshLineChart(LineChart lineChart) {

        // Data is notified before the chart so axis ranges are recomputed from the new entries;
        // the redraw is delayed by the animation length.
        lineChart.getData().notifyDataChanged();
        lineChart.notifyDataSetChanged();
        lineChart.postInvalidateDelayed(CHART_MOVE_ANIMATED_DURATION);
        lineChart.setVisibility(View.VISIBLE);
    }

    /**
     * Increments the counter first so it matches the new set's index once added, and starts the
     * set with a single entry.
     */
    private void createLineDataSet(LineData lineData, int index, int yValues) {
        mLineDataSetCount++;
        List<Entry> entities = new ArrayList<>();
        entities.add(new Entry(index, yValues));
        LineDataSet lineDataSet = new LineDataSet(entities, LINE_DATA_SET_LABEL + mLineDataSetCount);
        setLineDataSetStyle(lineDataSet);
        lineData.addDataSet(lineDataSet);
    }

    private void setLineDataSetStyle(LineDataSet lineDataSet) {
		//线
        lineDataSet.setColor(BaseApplication.instance.getResources().getColor(R.color.main_blue));
        lineDataSet.setLineWidth(0.5f);
        //实心点
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        // Smooth cubic curve without circles, values or fill; only a vertical highlight line is
        // drawn.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //带颜色的背景
        lineDataSet.setDrawFilled(false);

        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setHighLightColor(BaseApplication.instance.getResources().getColor(R.color.color_5cc675));
        lineDataSet.setHighlightLineWidth(1f);
    }

}
