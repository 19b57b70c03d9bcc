/*
 * Shows one day of wear-pressure history as a line chart and adds live points from incoming device
 * messages. Setup reads the patient and device ids for the current role. loadDayData then resets
 * the chart, stores the date and the today and full-range flags, and asks the presenter for that
 * day. showDayData or showDayDataEmpty fill the summary and pass chartData to HistoryChartManager.
 * While the viewed date is today and the viewed device is the local one, onMessageReceived runs
 * each pressure reading through JniUtil and appends the filtered value.
 */
package app.bp.history;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.SpannableTextBean;
import com.st.app.common.util.SpannableBuilder;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.DayChartDataBean;
import com.brivibex.bp.entity.DayDataBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.DayDataPresenterImp;
import com.brivibex.bp.util.BleCalUtils;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.GlobalVars;
import com.brivibex.bp.util.HistoryChartManager;
import com.brivibex.bp.util.JniUtil;
import com.brivibex.bp.widget.chart.CustomLineChart;

import org.joda.time.LocalDate;
import app.common.LogUtils;
import app.common.PrefsUtil;
import app.connect.ConnectionEventSubject;
import app.connect.ConnectionObserver;
import app.event.CountDownObserver;
import app.event.EventManager;
import app.mvp.PresenterFragment;
import observer.ObserverRegistry;
import observer.RealDataListener;
import app.view2.DayDataView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史数据显示 day
 */
public class DayFragment extends PresenterFragment implements View.OnClickListener, DayDataView, ConnectionObserver, CountDownObserver {
    /**
     * Key for this fragment's registrations with ConnectionEventSubject and EventManager.
     */
    public final String logTag = LogUtils.getClassTag(this);
    public LinearLayout wearDataLayout;
    public LinearLayout emptyDataLayout;
    public TextView avgWearPressureView;
    public TextView wearTimeView;
    public TextView updateTimeView;
    public CustomLineChart lineChart;
    public String patientId;
    public String snNumber;
    public HistoryChartManager chartManager;
    /**
     * isToday, isFullRange and currentDate are written only by loadDayData and read when results
     * arrive, so data is drawn with the state of the latest request.
     */
    public boolean isToday = true;
    public boolean isFullRange = false;
    public Calendar currentDate = Calendar.getInstance();
    /**
     * Reused list that each result clears and refills before it goes to the chart manager.
     */
    public final ArrayList<DayChartDataBean> chartData = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.bp_fragment_day;
    }

    @Override
    public final void initListeners() {
    }

    @Override
    public final void attachPresenter() {
        getLifecycle().addObserver(presenter);
    }

    @Override
    public final BasePresenter createPresenter() {
        // loadDayData casts presenter to DayDataPresenterImp, so the two types must stay in step.
        return new DayDataPresenterImp<>();
    }

    @Override
    public final void afterViewCreated() {
        Log.d("DayFragment", "initData");
        // The ids default to an empty string; isSelfPatient compares snNumber with the locally
        // stored device number.
        if (GlobalVars.isIsPatient()) {
            patientId = PrefsUtil.getString(BaseApplication.instance, "BppatientId", "");
            snNumber = PrefsUtil.getString(BaseApplication.instance, "BppatientSnNumber", "");
        } else {
            patientId = PrefsUtil.getString(BaseApplication.instance, "BpdoctorItemPatientId", "");
            snNumber = PrefsUtil.getString(BaseApplication.instance, "BpdoctorItemSnNumber", "");
        }
        Calendar now = currentDate;
        // Calendar months count from 0 and Joda months from 1, hence the +1; the date is today
        // when it equals new LocalDate() in the default time zone.
        LocalDate date = new LocalDate(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH) + 1, currentDate.get(Calendar.DAY_OF_MONTH));
        boolean isToday = new LocalDate().equals(date);
        // The first load uses the full range, which also runs the chart's zoom calls.
        loadDayData(now, isToday, true);
    }

    @Override
    public final void bindViews() {
        // Registration is keyed by logTag; onDestroyView removes the same tag.
        ConnectionEventSubject.getInstance().addObserver(this, logTag);
        EventManager.getInstance().addObserver(this, logTag);

        updateTimeView = requireView().findViewById(R.id.tv_update_time);
        wearDataLayout = requireView().findViewById(R.id.layout_wear_data);
        wearTimeView = requireView().findViewById(R.id.tv_wear_time);
        avgWearPressureView = requireView().findViewById(R.id.tv_avg_wear_pressure);
        emptyDataLayout = requireView().findViewById(R.id.layout_empty_data);
        lineChart = requireView().findViewById(R.id.lineChart);
        lineChart.setNoDataText(getString(R.string.bp_no_data_available));
        lineChart.setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.c333333));
        lineChart.setVisibility(View.GONE);
        // initChart prepares lineChart before any setHistoryData or addEntry call reaches it.
        if (chartManager == null) {
            chartManager = HistoryChartManager.getInstance();
        }
        chartManager.initChart(lineChart);
        Log.d("DayFragment", "initView");
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final void showDayData(DayDataBean bean) {
        // A negative hasData shows the empty-data layout; zero or more fills the summary and
        // chart.
        int hasData = bean.getHasData();
        if (hasData < 0) {
            setChartVisible(true);
        } else {
            setChartVisible(false);
            // A missing update time is shown as an empty value inside the formatted string.
            String lastTime = TextUtils.isEmpty(bean.getLastUpdateTime()) ? "" : bean.getLastUpdateTime();
            updateTimeView.setText(getString(R.string.bp_history_data_last_update_time, lastTime));
            String hourAndMin = CommonUtils.getHourAndMin(bean.getQualifyTime() / 3);
            SpannableStringBuilder wearTimeText;
            if (TextUtils.isEmpty(hourAndMin)) {
                wearTimeText = new SpannableStringBuilder(hourAndMin);
            } else {
                ArrayList<SpannableTextBean> spannableTextBeans = new ArrayList<>();
                // The same split as for "2h30m": the hour digits before "h" and the minute digits
                // between "h" and "m" get size-30 spans.
                int hourIndex = hourAndMin.indexOf("h");
                int minuteIndex = hourAndMin.indexOf("m");
                if (hourIndex > 0) {
                    HashMap<String, Object> attachAttrs = new HashMap<>();
                    attachAttrs.put("textSize", 30);
                    attachAttrs.put("textStyleType", 1);
                    spannableTextBeans.add(new SpannableTextBean(hourAndMin.substring(0, hourIndex), attachAttrs));
                }
                if (minuteIndex > 0) {
                    HashMap<String, Object> attachAttrs = new HashMap<>();
                    attachAttrs.put("textSize", 30);
                    attachAttrs.put("textStyleType", 1);
                    spannableTextBeans.add(new SpannableTextBean(hourAndMin.substring(hourIndex + 1, minuteIndex), attachAttrs));
                }
                wearTimeText = SpannableBuilder.buildSpannable(BaseApplication.instance, hourAndMin, spannableTextBeans, null);
            }
            wearTimeView.setText(wearTimeText);

            // For text "12N" the range 2..3 covers only the trailing N, which buildSpannableRange
            // styles with the attributes below.
            String pText = bean.getPressure() + "N";
            ArrayList<SpannableTextBean> pressureBeans = new ArrayList<>();
            HashMap<String, Object> pressureAttrs = new HashMap<>();
            pressureAttrs.put("textSize", 30);
            pressureAttrs.put("textStyleType", 1);
            pressureBeans.add(new SpannableTextBean("", pressureAttrs));
            avgWearPressureView.setText(SpannableBuilder.buildSpannableRange(BaseApplication.instance, pText, pText.length() - 1, pText.length(), pressureBeans));

            List<DayChartDataBean> dayChartData = bean.getDayChartData();
            // Clearing first means a result without points leaves the chart empty instead of
            // keeping the previous day's points.
            chartData.clear();
            if (dayChartData != null && !dayChartData.isEmpty()) {
                chartData.addAll(dayChartData);
            }
            // Passes the state of the latest request and whether the shown device is the local
            // one.
            chartManager.setHistoryData(lineChart, chartData, currentDate, isToday, isSelfPatient(), isFullRange);
        }
    }

    @Override
    public final void showDayDataEmpty() {
        // Unlike a negative hasData, an empty result keeps the chart area shown, clears the texts
        // and hands the chart an empty list.
        setChartVisible(false);
        updateTimeView.setText(getString(R.string.bp_history_data_last_update_time, ""));
        wearTimeView.setText("");
        avgWearPressureView.setText("");
        chartData.clear();
        chartManager.setHistoryData(lineChart, chartData, currentDate, isToday, isSelfPatient(), isFullRange);
    }

    /**
     * true shows only the empty-data layout; false shows the update time, the summary and the
     * chart.
     */
    public final void setChartVisible(boolean invalid) {
        updateTimeView.setVisibility(invalid ? View.GONE : View.VISIBLE);
        wearDataLayout.setVisibility(invalid ? View.GONE : View.VISIBLE);
        lineChart.setVisibility(invalid ? View.GONE : View.VISIBLE);
        emptyDataLayout.setVisibility(invalid ? View.VISIBLE : View.GONE);
    }

    public final boolean isSelfPatient() {
        // A patient is compared against the stored patient device number, and anyone else against
        // the number of the connected device.
        final String localSN = GlobalVars.isIsPatient() ? PrefsUtil.getString(BaseApplication.instance, "BppatientSnNumber", "") :
                PrefsUtil.getString(BaseApplication.instance, "BpconnectSnNumber", "");
        return localSN.equals(snNumber);
    }

    @Override
    public final void onDataReceived(String sourceInfo, String msgContent) {
    }

    @Override
    public final void onMessageReceived(String sourceInfo, String msgContent) {
        // Only messages of at least 28 characters that CommonUtils.isNormalMode accepts are
        // processed; all others are ignored.
        if (msgContent.length() >= 28 && CommonUtils.isNormalMode(msgContent)) {
            int pressure = CommonUtils.getPressure(msgContent);
            int pressureValue = (int) BleCalUtils.calculatePressureValue(pressure);
            // JniUtil is fed every accepted message, whether or not a point is plotted, and its
            // filtered output is rounded before use.
            JniUtil.EvaluateMain(pressureValue, 0);
            int filterPressure = Math.round(JniUtil.GetFilterData());
            final boolean hasStatus = JniUtil.GetWearStatus();
            boolean othersOne = isSelfPatient();
            Log.d("DayFragment", "dispatchChange() == bytes " + msgContent + "  ==  pressureValue == " + pressure + "  ==  pressure ==  " + pressureValue + "  ==  filterPressure  ==  " + filterPressure + " == status == " + hasStatus);
            Log.d("DayFragment", "dispatchChange() == mIsToday " + isToday + "  ==  patientIsOneself == " + othersOne + "  ==  isVisible() ==  " + isVisible());
            // A live point is added only while viewing today, for the local device, with the
            // fragment visible.
            if (isToday && othersOne && isVisible()) {
                chartManager.addEntry(lineChart, CommonUtils.getRealTime(msgContent), filterPressure);
            }
        }
    }

    @Override
    public final void onCountDownEvent(Object abstractMessage, String sType) {
        // The history-finish event is matched but needs no action; other types fall through.
        switch (sType) {
            case "eventTypeHistoryDataFinish":
                break;
        }
    }

    @Override
    public final void onConnectStatus(int sState) {
    }

    @Override
    public final void onDestroyView() {
        Log.d("DayFragment", "onDestroyView");
        // Removal uses logTag, the same key that bindViews registered with.
        ConnectionEventSubject.getInstance().removeObserver(logTag);
        EventManager.getInstance().removeObserver(logTag);
        // Every listener held by ObserverRegistry is told through onRecordRealData with this
        // fragment's name and true, before the chart data is cleared.
        for (RealDataListener listener : (Collection<RealDataListener>) ((Map) ObserverRegistry.getInstance().a).values()) {
            listener.onRecordRealData("DayFragment", true);
        }
        chartManager.clearChartData(lineChart);
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("DayFragment", "-------- HIDEN: " + hidden);
        // Re-showing the tab works out again whether currentDate is today and reloads without the
        // full-range zoom; hiding only hides the chart until the next result shows it.
        if (!hidden) {
            Calendar now = currentDate;
            LocalDate date = new LocalDate(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH) + 1, currentDate.get(Calendar.DAY_OF_MONTH));
            boolean isToday = new LocalDate().equals(date);
            loadDayData(now, isToday, false);
        } else {
            lineChart.setVisibility(View.GONE);
        }
    }

    /**
     * The chart is cleared, hidden and un-highlighted before the request, so stale points never
     * show while it runs.
     */
    public final void loadDayData(Calendar date, boolean today, boolean fullRange) {
        if (lineChart != null) {
            lineChart.clearValues();
            lineChart.setVisibility(View.GONE);
            // Only full-range loads run the zoom calls; reloads after re-showing the tab skip
            // them.
            if (fullRange) {
                lineChart.zoomToCenter(0, 1);
                lineChart.zoomToCenter(1, 1);
            }
            if (lineChart.valuesToHighlight()) {
                lineChart.highlightValue(null);
            }
        }
        // The flags and date are stored before the request so that showDayData and
        // showDayDataEmpty draw with them.
        isFullRange = fullRange;
        isToday = today;
        currentDate = date;
        ((DayDataPresenterImp) presenter).loadDayData(patientId, LogUtils.formatCalendar(date), (RxAppCompatActivity) requireActivity());
    }
}
