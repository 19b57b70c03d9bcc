/*
 * Shows a patient's recorded vital-sign history as time charts. A top tab row lists patients, a
 * second row lists the measures that patient has (temperature, SpO2, pulse, breathing), and day,
 * week and month buttons choose the span. queryHistory rebuilds the measure tabs from stored
 * preferences, settles the period and calls requestHistory. That method reads temperature from the
 * local ObjectBox store and draws it with refreshTempView, or fetches it from the server, or runs
 * HistoryLoadTask for the other three measures. Records are split into one series per timeBlock
 * through the shared dates and blockGroups lists, and y-axis bounds pass between the loaders and
 * the chart code through static fields of ChartRenderers.
 */
package app.covid.callback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.j_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.androidnetworking.AndroidNetworking;
import com.google.android.material.tabs.TabLayout;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.DataDevice;
import com.st.app.common.entity.DataDevice_;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.MainActivity;

import api.ApiConfig;
import base.ActivityLaunchFragment;
import app.chart.DashStyle;
import app.chart.SeriesPointRenderer;
import app.chart.XYMultipleSeriesRenderer;
import app.chartfactory.NtpState;
import app.common.LogUtils;
import app.common.PrefsUtil;
import app.dataset.DataSeries;
import app.dataset.SeriesDataset;
import com.brivibex.bp.util.CommonUtils;
import network.NetworkRequest;
import app.fragment.callback.AppSettings;
import app.util.ActionRunnable;
import app.vitals.VitalsConfig;
import ui.ChartRenderers;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import org.achartengine.GraphicalView;

public class HistoryFragment extends ActivityLaunchFragment {
    /**
     * Used by nothing in the outer class shown here; HistoryLoadTask declares its own constant
     * with the same name and value, and that one is what its queries use.
     */
    public static final int DEFAULT_INDEX = 0;

    public TabLayout tabTop, tabTop2;
    public Button dayButton, weekButton, monthButton;
    public GraphicalView chartView;
    public LinearLayout historyLayout, switchDayLayout, noHistoryLayout;
    public View divider;

    /**
     * patientId is the patient whose history is drawn; requestHistory returns at once while it is
     * null. queryDate is replaced on every queryHistory call, and selectedPeriod is rewritten
     * there to the localized label of the matched period.
     */
    public String patientId, queryDate, selectedPeriod;

    /**
     * Cached renderer for the temperature chart only. refreshTempView reuses it across calls and
     * rebuilds it when its highlight count no longer matches the series count. The SpO2, pulse and
     * breathing charts build a fresh renderer every time.
     */
    public XYMultipleSeriesRenderer chartRenderer;

    /**
     * Non-null only between onResume and onPause; the null check in onResume is what keeps a
     * second timer from being scheduled.
     */
    public Timer refreshTimer;
    /**
     * Loaded from preferences in queryHistory; they let a measure keep its tab after its device is
     * no longer bound.
     */
    public boolean hasTempHistory, hasSpo2History;
    /**
     * The x positions of the current chart: one parsed Date per record, in record order. Records
     * whose date fails to parse add no entry, so the list can be shorter than the record list.
     */
    public final ArrayList<Date> dates = new ArrayList<>();
    /**
     * One list of records per distinct timeBlock, in the order the blocks first appear; each list
     * becomes one chart series, so a gap between blocks shows as a break in the line.
     */
    public final ArrayList blockGroups = new ArrayList<>();

    /**
     * timeType is 0 for the day view and 1 for week and month; it picks the axis label format.
     * dataType is the measure index 0 to 3 that HistoryLoadTask reads in onPostExecute.
     */
    public int timeType = 0, dataType = 0;
    /**
     * volatile so that a read from another thread, such as the timer task, sees the latest write
     * from setUserVisibleHint.
     */
    public volatile boolean userVisible = true, loading = false;

    public long lastRefreshTime = 0;
    /**
     * Maps each patient id to the position of its tab in tabTop, filled in the same order the tabs
     * are added.
     */
    public final HashMap<String, Integer> tabIndexes = new HashMap<>();
    /**
     * True only while queryHistory rebuilds and selects the measure tabs; it is cleared before the
     * period branch issues any request.
     */
    public boolean querying = false;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.d("HistoryFragment.java ", "onCreateView");
        // The layout is inflated without attaching to the container, as the fragment framework
        // expects; the returned view is attached by the framework.
        View view = layoutInflater.inflate(R.layout.covid_fragment_history, viewGroup, false);

        noHistoryLayout = view.findViewById(R.id.ll_no_history);
        tabTop = view.findViewById(R.id.tab_top);
        tabTop2 = view.findViewById(R.id.tab_top2);
        divider = view.findViewById(R.id.view_line);
        switchDayLayout = view.findViewById(R.id.ll_switch_day);

        dayButton = view.findViewById(R.id.btn_day);
        weekButton = view.findViewById(R.id.btn_week);
        monthButton = view.findViewById(R.id.btn_month);
        historyLayout = view.findViewById(R.id.ll_history);

        // Tab positions start at 0 and follow the key order of the tempHistory map, so tabIndexes
        // and the visible tab order stay in step only because both are written in this one loop.
        int index = 0;
        // tempHistory maps a display key, used as tab text and tag, to a patient id.
        HashMap<String, String> tempHistory = VitalsConfig.tempHistory;
        for (String key : tempHistory.keySet()) {
            String pid = tempHistory.get(key);
            tabIndexes.put(pid, index++);

            // A missing entry counts as 1, which gets the man icon; only an explicit 0 gets the
            // woman icon.
            Integer flag = (Integer) VitalsConfig.tempByDay.get(pid);
            int gender = flag == null ? 1 : flag;

            String name = key;
            // Keys longer than four characters are cut to three plus an ellipsis, so "Alexander"
            // shows as "Ale..." while a four-character key is shown whole.
            if (!TextUtils.isEmpty(key) && key.length() > 4) {
                name = key.substring(0, 3) + "...";
            }

            TabLayout.Tab tab = tabTop.newTab();
            tab.setText(name);
            // The full key is kept as the tag, so the tab keeps the untruncated key even when its
            // text is shortened.
            tab.setTag(key);
            if (gender == 0) {
                int iconWoman = R.mipmap.icon_woman;
                // The icon lookup needs a Context, taken from the TabLayout the tab was created
                // by; newTab sets that parent, and the exception is thrown only when the tab has
                // none.
                TabLayout parent = tab.parent;
                if (parent == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                tab.setIcon(AppSettings.DrawableProvider.getDrawable(parent.getContext(), iconWoman));
            } else {
                int iconMan = R.mipmap.icon_man;
                TabLayout parent = tab.parent;
                if (parent == null) {
                    throw new IllegalArgumentException("Tab not attached to a TabLayout");
                }
                tab.setIcon(AppSettings.DrawableProvider.getDrawable(parent.getContext(), iconMan));
            }
            // Tabs are added after their icon is set, so each tab is complete when it enters the
            // layout.
            tabTop.addTab(tab);
        }

        // Listeners are attached after the patient tabs are added, so adding those tabs does not
        // reach HistoryTabSelectedListener.
        tabTop.addOnTabSelectedListener(new HistoryTabSelectedListener(this));
        tabTop2.addOnTabSelectedListener(new HistoryTabListener(this));

        // The day, week and month listeners receive both this fragment and its activity, captured
        // now; getActivity can be null if the view is built while detached.
        dayButton.setOnClickListener(new DayTabClickListener(this, getActivity()));
        weekButton.setOnClickListener(new WeekTabClickListener(this, getActivity()));
        monthButton.setOnClickListener(new MonthTabListener(this, getActivity()));
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment at slot 2 of the shared cache only when the slot is empty, so
        // the first instance stays registered and a later one does not replace it.
        SparseArray<Fragment> fragmentSparseArray = FragmentCache.fragments;
        if (fragmentSparseArray.get(2) == null) {
            fragmentSparseArray.put(2, this);
        }
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after the super call instead of using the parameter, so the branch
        // follows whatever the base class stored.
        if (getUserVisibleHint()) {
            j_2.M("HistoryFragment.java getUserVisibleHint TRUE");
            userVisible = true;
            // For each listed patient, record tasks are started for both TEMP and SPO2, through a
            // static MainActivity method; the activity is fetched only as a check, and a null
            // activity skips both calls for that patient.
            for (String key : (Set<String>) VitalsConfig.tempHistory.keySet()) {
                MainActivity ma = (MainActivity) getActivity();
                if (ma != null) {
                    j_2.M("HistoryFragment.java Ready to refreshTimeBlock");
                    HashMap<String, String> tempHistory = VitalsConfig.tempHistory;
                    MainActivity.startRecordTask(tempHistory.get(key), "TEMP");
                    MainActivity.startRecordTask(tempHistory.get(key), "SPO2");
                }
            }
            // The background thread is started whenever the fragment becomes visible, even when no
            // patient is listed or the activity is null.
            new Thread(new HistoryLoadRunnable(this, 0)).start();
        } else {
            // Nothing else is stopped when the fragment is hidden; the refresh timer keeps running
            // until onPause.
            userVisible = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("HistoryFragment.java ", "onResume");
        Log.d("HistoryFragment.java ", "startTimer");
        // scheduleAtFixedRate with delay 0 runs the first UiRefreshTask at once, then every 15000
        // ms.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(new UiRefreshTask(this), 0, 15000);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("HistoryFragment.java ", "onPause");
        if (refreshTimer != null) {
            // A cancelled java.util.Timer can never be scheduled again, so the field is cleared
            // and onResume creates a new Timer on the next resume.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.d("HistoryFragment.java ", "onDestroyView");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("HistoryFragment.java ", "onDestroy");
    }

    /**
     * 按指标类型加载历史数据
     */
    public final void requestHistory(int dataType, String deviceId, String interval) {
        // Without a selected patient there is nothing to query, so every measure is skipped.
        if (null == patientId) {
            return;
        }

        //dataType:0体温、1血氧、2脉搏、3呼吸
        switch (dataType) {
            case 0:
                // The per-patient value from tempByWeek picks where temperature comes from: 1,
                // also used when no entry exists, reads the local store; 2 asks the server; any
                // other value does nothing.
                int terminal = VitalsConfig.tempByWeek.get(patientId) == null ? 1 : VitalsConfig.tempByWeek.get(patientId);
                j_2.M("HistoryFragment.java terminal:" + terminal);
                if (terminal == 1) {
                    // The local path runs the query and redraw in this call, on the calling
                    // thread, and queryTempData also updates the temperature axis bounds as a side
                    // effect.
                    List<DataDevice> dataDeviceList = queryTempData(patientId, queryDate);
                    refreshTempView(timeType, dataDeviceList);
                } else if (terminal == 2) {
                    // The patient id and time type are copied into locals, so the callback gets
                    // the values of this request even if the fields change before the response
                    // arrives.
                    String currentSelectedPatientId = patientId;
                    int currentTimeType = timeType;
                    Log.d("HistoryFragment.java ", "requestTempHistory");
                    // An empty list handed to the callback for it to collect readings into;
                    // nothing is added here.
                    ArrayList tempData = new ArrayList<>();
                    // The endpoint is the configured base URL followed by the getRouterData path,
                    // so a base URL without a trailing slash would join the two with no separator.
                    String url = CommonUtils.concat(new StringBuilder(), ApiConfig.getInstance().baseUrl, "data/management/getRouterData");
                    Log.d("HistoryFragment.java ", "patientId:" + currentSelectedPatientId + " interval:" + interval);
                    NetworkRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(url);
                    // The Authorization header carries VitalsConfig.deviceTag as it stands, with
                    // no scheme prefix added here.
                    getRequestBuilder.addHeaders("Authorization", VitalsConfig.deviceTag);
                    getRequestBuilder.addQueryParameter("patientId", currentSelectedPatientId);
                    getRequestBuilder.addQueryParameter("type", "temperature");
                    // interval is passed through unchanged; queryHistory supplies "day", "week" or
                    // "month".
                    getRequestBuilder.addQueryParameter("interval", interval);
                    (new NetworkRequest<>(getRequestBuilder)).getAsJSONObject(new TemperatureHistoryCallback(this, url, tempData, interval, currentSelectedPatientId, currentTimeType));
                }
                break;
            case 1:
            case 2:
            case 3:
                // SpO2, pulse and breathing share one local query and one task; dataType is not
                // passed to the task, which reads the fragment's dataType field in onPostExecute
                // to pick the chart.
                new HistoryLoadTask().execute(patientId, queryDate, deviceId);
                break;
        }
    }

    /**
     * 数据库温度Service
     */
    public static List<DataDevice> queryTempData(String patientId, String queryDate) {
        // The box and query builder come from the application-wide BoxStore, so this static method
        // works without a fragment instance.
        Box<DataDevice> dataDeviceBox = BaseApplication.boxStore.c(DataDevice.class);
        QueryBuilder<DataDevice> dataDeviceQuery = dataDeviceBox.f();
        dataDeviceQuery.d(DataDevice_.patientId, patientId);
        dataDeviceQuery.d(DataDevice_.deviceType, "TEMP");
        dataDeviceQuery.e(DataDevice_.date, queryDate);
        dataDeviceQuery.i(DataDevice_.date, 0);
        List<DataDevice> dataDeviceList = dataDeviceQuery.a().b();
        j_2.M("HistoryFragment.java dataDeviceList size:" + dataDeviceList.size());

        // The bounds query runs only when more than two records were found, so with two or fewer
        // the list is returned without touching the axis fields.
        if (dataDeviceList.size() > 2) {
            QueryBuilder<DataDevice> dataDeviceQuery2 = dataDeviceBox.f();
            dataDeviceQuery2.d(DataDevice_.patientId, patientId);
            dataDeviceQuery2.d(DataDevice_.deviceType, "TEMP");
            dataDeviceQuery2.e(DataDevice_.date, queryDate);
            dataDeviceQuery2.i(DataDevice_.value, 0);
            List<DataDevice> dataDeviceList2 = dataDeviceQuery2.a().b();
            if (dataDeviceList2.size() > 2) {
                // The second query's last entry is taken as the highest reading and its first as
                // the lowest; both are strings and are parsed with Double.parseDouble below, so a
                // non-numeric value throws NumberFormatException.
                String maxTemp = dataDeviceList2.get(dataDeviceList2.size() - 1).getValue();
                String minTemp = dataDeviceList2.get(0).getValue();
                j_2.M("HistoryFragment.java 最大值：" + maxTemp + "最小值：" + minTemp);
                // This is reached only with more than two records, so with fewer the axis bounds
                // keep whatever an earlier query left in the shared static fields. axisMax takes
                // the ceiling of the highest reading and axisMin the floor of the lowest.
                // Readings 36.2 to 36.8 give 37, raised to 38 because it is under 37.3, and 36.
                ChartRenderers.axisMax = (double) Math.ceil(Double.parseDouble(maxTemp));
                if (ChartRenderers.axisMax < 37.3) {
                    ChartRenderers.axisMax = 38;
                }
                ChartRenderers.axisMin = (double) Math.floor(Double.parseDouble(minTemp));
            }
        }

        // The list from the first query is returned, not the one used for the bounds, so callers
        // draw the records in that query's order.
        return dataDeviceList;
    }

    public final void queryHistory(int dataType, String deviceId) {
        Log.d("HistoryFragment.java ", "query: " + dataType);
        querying = true;
        // All measure tabs are removed and added again on every call; each tab is added with
        // selected false, so the selection step below is the only one that selects a tab.
        tabTop2.removeAllTabs();
        // Binding and history flags are stored per patient, with the patient id appended to the
        // preference key, and default to an empty string and false.
        String bindedTemp = PrefsUtil.getString(getActivity(), "CovidBindedTemp" + patientId, "");
        String bindedSpo2 = PrefsUtil.getString(getActivity(), "CovidBindedSpo2" + patientId, "");
        hasTempHistory = PrefsUtil.getBoolean(getActivity(), "CovidHistoryTemp" + patientId, false);
        hasSpo2History = PrefsUtil.getBoolean(getActivity(), "CovidHistorySpo2" + patientId, false);

        //判断该用户绑定那些设备
        if (LogUtils.isNotEmpty(bindedTemp) && LogUtils.isNotEmpty(bindedSpo2)) {
            TabLayout.Tab tab4 = tabTop2.newTab();
            tab4.setText(R.string.temp);
            tabTop2.addTab(tab4, false);
            TabLayout.Tab tab = tabTop2.newTab();
            tab.setText(R.string.spo2);
            tabTop2.addTab(tab, false);
            TabLayout.Tab tab2 = tabTop2.newTab();
            tab2.setText(R.string.pulse);
            tabTop2.addTab(tab2, false);
            TabLayout.Tab tab3 = tabTop2.newTab();
            tab3.setText(R.string.breath);
            tabTop2.addTab(tab3, false);
        } else if (LogUtils.isNotEmpty(bindedTemp) && !LogUtils.isNotEmpty(bindedSpo2)) {
            TabLayout.Tab tab4 = tabTop2.newTab();
            tab4.setText(R.string.temp);
            tabTop2.addTab(tab4, false);
            if (hasSpo2History) {
                TabLayout.Tab tab = tabTop2.newTab();
                tab.setText(R.string.spo2);
                tabTop2.addTab(tab, false);
                TabLayout.Tab tab2 = tabTop2.newTab();
                tab2.setText(R.string.pulse);
                tabTop2.addTab(tab2, false);
                TabLayout.Tab tab3 = tabTop2.newTab();
                tab3.setText(R.string.breath);
                tabTop2.addTab(tab3, false);
            }
        } else if (!LogUtils.isNotEmpty(bindedTemp) && LogUtils.isNotEmpty(bindedSpo2)) {
            if (hasTempHistory) {
                TabLayout.Tab tab4 = tabTop2.newTab();
                tab4.setText(R.string.temp);
                tabTop2.addTab(tab4, false);
            }
            TabLayout.Tab tab = tabTop2.newTab();
            tab.setText(R.string.spo2);
            tabTop2.addTab(tab, false);
            TabLayout.Tab tab2 = tabTop2.newTab();
            tab2.setText(R.string.pulse);
            tabTop2.addTab(tab2, false);
            TabLayout.Tab tab3 = tabTop2.newTab();
            tab3.setText(R.string.breath);
            tabTop2.addTab(tab3, false);
        } else if (!LogUtils.isNotEmpty(bindedTemp) && !LogUtils.isNotEmpty(bindedSpo2)) {
            if (hasTempHistory) {
                TabLayout.Tab tab4 = tabTop2.newTab();
                tab4.setText(R.string.temp);
                tabTop2.addTab(tab4, false);
            }
            if (hasSpo2History) {
                TabLayout.Tab tab = tabTop2.newTab();
                tab.setText(R.string.spo2);
                tabTop2.addTab(tab, false);
                TabLayout.Tab tab2 = tabTop2.newTab();
                tab2.setText(R.string.pulse);
                tabTop2.addTab(tab2, false);
                TabLayout.Tab tab3 = tabTop2.newTab();
                tab3.setText(R.string.breath);
                tabTop2.addTab(tab3, false);
            }

            // The same rule as in requestHistory: no entry counts as 1.
            int terminal = VitalsConfig.tempByWeek.get(patientId) == null ? 1 : VitalsConfig.tempByWeek.get(patientId);
            // A patient with terminal 2 gets a temperature tab even without local history, since
            // requestHistory fetches that data from the server. The tab is added first, ahead of
            // any spo2 tabs.
            if (terminal == 2) {
                j_2.M("HistoryFragment.java 有远程观察的档案");
                // The no-history panel is hidden here even before any data loads; refreshTempView
                // or onPostExecute sets it again once records arrive.
                noHistoryLayout.setVisibility(View.GONE);
                if (!hasTempHistory) {
                    TabLayout.Tab tab4 = tabTop2.newTab();
                    tab4.setText(R.string.temp);
                    tabTop2.addTab(tab4, 0, false);
                }
            }
        }

        //选定指标
        if (tabTop2.getTabCount() == 3) {
            //只有三个标签时没有体温标签，下标整体前移一位
            if (dataType == 0) {
                tabTop2.getTabAt(0).select();
                dataType = 1;
            } else {
                tabTop2.getTabAt(dataType - 1).select();
            }
        } else {
            // With one, two or four tabs the measure index is used as the tab position, and a
            // position with no tab falls back to 0; a single temperature tab with dataType 3
            // selects tab 0 and requests temperature. With no tabs nothing is selected.
            if (tabTop2.getTabCount() > 0) {
                if (tabTop2.getTabAt(dataType) == null) {
                    dataType = 0;
                }
                tabTop2.getTabAt(dataType).select();
            }
        }

        // dataType here is the method parameter, so the changes above affect only what this call
        // passes to requestHistory, not the field read by HistoryLoadTask.
        j_2.M("HistoryFragment.java Query selectedDay:" + selectedPeriod + " dataType:" + dataType);
        querying = false;

        //更新指标时间段
        if ("日".equals(selectedPeriod) || "Day".equals(selectedPeriod)) {
            dayButton.setBackgroundResource(R.drawable.covid_corner_btn_blue);
            weekButton.setBackgroundResource(R.drawable.covid_corner_btn_gray);
            monthButton.setBackgroundResource(R.drawable.covid_corner_btn_gray);
            dayButton.setTextColor(Color.WHITE);
            weekButton.setTextColor(AppSettings.ColorResolver.getColor(requireContext(), R.color.c999999));
            monthButton.setTextColor(AppSettings.ColorResolver.getColor(requireContext(), R.color.c999999));

            // The label is rewritten from resources, so a later call matches whichever language
            // the app now shows.
            selectedPeriod = getString(R.string.day);
            // The argument to the date helper differs per period: 1 for day, 7 for week, 30 for
            // month.
            queryDate = j_2.h0(1);
            j_2.M("HistoryFragment.java thatDay:" + queryDate);
            // The day view is the only one with timeType 0, which gives time-of-day axis labels;
            // week and month both use 1 and date labels.
            timeType = 0;
            requestHistory(dataType, deviceId, "day");
        } else if ("周".equals(selectedPeriod) || "Week".equals(selectedPeriod)) {
            dayButton.setBackgroundResource(R.drawable.covid_corner_btn_gray);
            weekButton.setBackgroundResource(R.drawable.covid_corner_btn_blue);
            monthButton.setBackgroundResource(R.drawable.covid_corner_btn_gray);
            dayButton.setTextColor(AppSettings.ColorResolver.getColor(requireContext(), R.color.c999999));
            weekButton.setTextColor(Color.WHITE);
            monthButton.setTextColor(AppSettings.ColorResolver.getColor(requireContext(), R.color.c999999));

            selectedPeriod = getString(R.string.week);
            queryDate = j_2.h0(7);
            j_2.M("HistoryFragment.java thatDay:" + queryDate);
            timeType = 1;
            requestHistory(dataType, deviceId, "week");
        } else if ("月".equals(selectedPeriod) || "Month".equals(selectedPeriod)) {
            dayButton.setBackgroundResource(R.drawable.covid_corner_btn_gray);
            weekButton.setBackgroundResource(R.drawable.covid_corner_btn_gray);
            monthButton.setBackgroundResource(R.drawable.covid_corner_btn_blue);
            dayButton.setTextColor(AppSettings.ColorResolver.getColor(requireContext(), R.color.c999999));
            weekButton.setTextColor(AppSettings.ColorResolver.getColor(requireContext(), R.color.c999999));
            monthButton.setTextColor(Color.WHITE);

            selectedPeriod = getString(R.string.month);
            queryDate = j_2.h0(30);
            j_2.M("HistoryFragment.java thatDay:" + queryDate);
            timeType = 1;
            requestHistory(dataType, deviceId, "month");
        }
    }

    /**
     * Returns the number of distinct timeBlock values and refills dates and blockGroups as a side
     * effect; the onPostExecute branches read both lists right after calling it. Records
     * [1,1,2,2,2] give two groups of sizes 2 and 3 and a return value of 2. An empty list clears
     * both and returns 0.
     */
    public final int groupByTimeBlock(List<DataDevice> dataDeviceList) {
        //保存时间轴的x坐标
        dates.clear();
        // A new SimpleDateFormat is made on each call; dates in any other pattern throw
        // ParseException, which is logged and leaves that record without an x entry.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //按timeBlock分组后的数据
        blockGroups.clear();
        //timeBlock去重的列表
        ArrayList renderBy = new ArrayList<Integer>();

        for (int i = 0; i < dataDeviceList.size(); i++) {
            // contains on the list is a linear scan, so this loop is quadratic in the number of
            // records when blocks are many.
            if (!renderBy.contains(dataDeviceList.get(i).getTimeBlock())) {
                //把某一项的timeblock放到renderBy数组
                renderBy.add(dataDeviceList.get(i).getTimeBlock());
            }
            String time = dataDeviceList.get(i).getDate();
            //把每一项的日期按格式保存到x轴里
            try {
                dates.add(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //按每个区块分开存储对象
        for (int i = 0; i < renderBy.size(); i++) {
            // Each record is placed in the group of its own block, so every record lands in
            // exactly one group, and the groups' sizes sum to the list size.
            ArrayList<DataDevice> group = new ArrayList();
            for (int j = 0; j < dataDeviceList.size(); j++) {
                if ((int) renderBy.get(i) == dataDeviceList.get(j).getTimeBlock()) {
                    //给group填充数据
                    group.add(dataDeviceList.get(j));
                }
            }
            blockGroups.add(group);
        }
        int renderNum = renderBy.size();
        j_2.M("HistoryFragment.java  renderNum:" + renderNum);
        return renderNum;
    }

    /**
     * Draws the temperature chart: it repeats the grouping of groupByTimeBlock, builds one series
     * per block plus a line at 37.3, reuses or rebuilds the cached renderer, widens the x range
     * when the data passes it, and replaces the chart view in historyLayout.
     */
    public final void refreshTempView(int timeType, List<DataDevice> dataDeviceList) {
        Log.d("HistoryFragment.java ", "refreshTempViewPre");

        // One record or none shows the no-history panel, but the chart below is still built and
        // added.
        if (dataDeviceList.size() <= 1) {
            divider.setVisibility(View.GONE);
            switchDayLayout.setVisibility(View.GONE);
            noHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
            switchDayLayout.setVisibility(View.VISIBLE);
            noHistoryLayout.setVisibility(View.GONE);
        }

        Log.d("HistoryFragment.java ", "refreshTempView4");
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //保存时间轴的x坐标
        dates.clear();
        //按timeBlock分组后的数据
        blockGroups.clear();

        //timeBlock去重的列表
        ArrayList renderBy = new ArrayList<Integer>();
        for (int i = 0; i < dataDeviceList.size(); i++) {
            int timeBlock = dataDeviceList.get(i).getTimeBlock();
            if (!renderBy.contains(timeBlock)) {
                //把某一项的timeblock放到renderBy数组
                renderBy.add(timeBlock);
            }

            String time = dataDeviceList.get(i).getDate();
            //把每一项的日期按格式保存到x轴里
            try {
                dates.add(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //按每个区块分开存储对象
        for (int i = 0; i < renderBy.size(); i++) {
            ArrayList<DataDevice> group = new ArrayList();
            for (int j = 0; j < dataDeviceList.size(); j++) {
                if ((int) renderBy.get(i) == dataDeviceList.get(j).getTimeBlock()) {
                    //给group填充数据
                    group.add(dataDeviceList.get(j));
                }
            }
            blockGroups.add(group);
        }
        int renderNum = renderBy.size();
        Log.v("HistoryFragment.java ", " renderNum:" + renderNum);

        // The loop walks the record list by offset: block i covers indexes offset to offset plus
        // its group size. Sizes 2 and 3 give series 0 from indexes 0 and 1 and series 1 from 2 to
        // 4. This matches the groups only when each block's records are next to each other in the
        // list.
        SeriesDataset dataset = new SeriesDataset();
        DateFormat formatter = ChartRenderers.createDateFormat();
        int dateOffset = 0;
        for (int i = 0; i < renderNum; i++) {
            String seriesTitle = "TimeChart";
            DataSeries series = new DataSeries(seriesTitle);
            // Values come from getValue and must parse as doubles; a non-numeric value throws
            // NumberFormatException out of this method, since only ParseException is caught.
            for (int k = dateOffset; k < ((List) blockGroups.get(i)).size() + dateOffset; k++) {
                try {
                    series.add(formatter.parse(dataDeviceList.get(k).getDate()), Double.parseDouble(dataDeviceList.get(k).getValue()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            dateOffset += ((List) blockGroups.get(i)).size();
            dataset.addSeries(series);
        }
        // A flat series with one point at 37.3 for each entry of dates, added last so it is the
        // final series and follows the block series.
        DataSeries highLightSeries = new DataSeries("HighTemp");
        for (Date date : dates) {
            highLightSeries.add(date, 37.3);
        }
        dataset.addSeries(highLightSeries);

        // A renderer built once is kept in the field; for the first call it is built here with the
        // block count, and the check below may build it again.
        boolean tempRendererNull = chartRenderer == null;
        boolean rendererChanged = false;
        Log.v("HistoryFragment.java ", "mTempRenderer is null: " + tempRendererNull);
        if (tempRendererNull) {
            chartRenderer = ChartRenderers.buildRenderer(requireActivity(), Color.parseColor("#5063c2"), dates, renderNum);
        }

        // The zoom and scale are read before any rebuild, so they can be restored onto the new
        // renderer after it replaces the old one.
        float zoomRate = chartRenderer.scaleY;
        float scale = chartRenderer.scaleX;
        Log.v("HistoryFragment.java ", "zoomRate: " + zoomRate + ", scale: " + scale);
        int newSeriesCount = dataset.getSeriesCount();
        int oldSeriesCount = chartRenderer.highlights.size();
        // The renderer needs one highlight per series. Two blocks plus the 37.3 line make 3
        // series; a renderer with 3 highlights is reused, while any other count forces a rebuild.
        if (newSeriesCount != oldSeriesCount) {
            Log.d("HistoryFragment.java ", "series count not the same, recreate");
            rendererChanged = true;
            chartRenderer = ChartRenderers.buildRenderer(requireActivity(), Color.parseColor("#5063c2"), dates, renderNum);
        }
        // Only the first x-axis scale, index 0, is read, because every series here shares that
        // scale.
        long xAxisMin = (long) chartRenderer.minX[0];
        long xAxisMax = (long) chartRenderer.maxX[0];
        Log.v("HistoryFragment.java ", "xAxisMin: " + xAxisMin + ", xAxisMax: " + xAxisMax);

        if (!dates.isEmpty()) {
            long startTime = dates.get(0).getTime();
            // endTime is the value CommonUtils.getElement returns from dates with argument 1; the
            // range is refreshed only when it lies beyond the current maximum, so the range widens
            // but never shrinks here.
            long endTime = ((Date) CommonUtils.getElement(dates, 1)).getTime();
            Log.v("HistoryFragment.java ", "startTime: " + startTime + ", endTime: " + endTime);
            if (endTime > xAxisMax) {
                Log.v("HistoryFragment.java ", "refresh xAxis");
                ChartRenderers.refreshRenderer(chartRenderer, startTime, endTime);
            }
        }

        String dateFormat_2 = null;
        // Time-of-day labels for the day view include seconds here, while the charts built in
        // HistoryLoadTask use HH:mm.
        if (timeType == 0) {
            dateFormat_2 = "HH:mm:ss";
        } else {
            dateFormat_2 = "MM-dd";
        }
        // 获得图表的时间区域控件
        chartView = NtpState.createTimeChartView(getActivity(), dataset, chartRenderer, dateFormat_2);
        Log.v("HistoryFragment.java ", "recreated: " + rendererChanged);
        // Only a rebuilt renderer needs the saved zoom put back; a reused one already holds it.
        if (rendererChanged) {
            chartView.setZoomRate(zoomRate);
            chartRenderer.scaleY = zoomRate;
        }
        // Old views are removed first, so the layout holds only the chart of this call.
        historyLayout.removeAllViews();
        // 将图表添加到布局中
        historyLayout.addView(chartView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        if (chartView != null) {
            // Each new chart view gets its own pan listener, since the previous view with its
            // listener was removed above.
            chartView.addPanListener(new LastActiveUpdater(3, this));
        }
    }

    /**
     * Non-static inner task, so it reads and writes the fragment's fields and calls its methods
     * from both threads: doInBackground queries SPO2 records and sets the shared axis bounds, then
     * onPostExecute, on the UI thread, draws the SpO2, pulse or breathing chart chosen by the
     * dataType field.
     */
    public final class HistoryLoadTask extends AsyncTask<String, Void, List<DataDevice>> {
        /**
         * Used as the list index of the first record and as the second argument of the sort calls
         * below.
         */
        public static final int DEFAULT_INDEX = 0;
        /** The fragment this task loads for (the pan listeners mark it refreshed). */
        public final HistoryFragment owner = HistoryFragment.this;

        @Override
        public final List<DataDevice> doInBackground(String... params) {
            // posted to the UI thread, so the ActionRunnable runs there while the query continues
            // on the background thread, and the two are not ordered with each other. getActivity
            // is called on the background thread with no null check.
            getActivity().runOnUiThread(new ActionRunnable(11, this, params));

            // params follow the order passed by requestHistory: patient id, then query date, then
            // device id.
            String queryPatientId = params[0];
            String queryDate = params[1];

            j_2.M("HistoryFragment.java patientId:" + queryPatientId + " date:" + queryDate);
            Box<DataDevice> dataDeviceBox = BaseApplication.boxStore.c(DataDevice.class);
            QueryBuilder<DataDevice> dataDeviceQuery = dataDeviceBox.f();
            dataDeviceQuery.d(DataDevice_.patientId, queryPatientId);
            dataDeviceQuery.d(DataDevice_.deviceType, "SPO2");
            dataDeviceQuery.e(DataDevice_.date, queryDate);
            dataDeviceQuery.i(DataDevice_.date, DEFAULT_INDEX);
            // Pulse and breathing come from value2 and value3 of these same SPO2 records, so one
            // query serves all three charts.
            List<DataDevice> dataDeviceList = dataDeviceQuery.a().b();
            j_2.M("HistoryFragment.java dataDeviceList size:" + dataDeviceList.size());

            // All bounds are written only when more than two records exist; with fewer, the static
            // fields keep whatever an earlier load left.
            if (dataDeviceList.size() > 2) {
                QueryBuilder<DataDevice> dataDeviceQuery2 = dataDeviceBox.f();
                dataDeviceQuery2.d(DataDevice_.patientId, queryPatientId);
                dataDeviceQuery2.d(DataDevice_.deviceType, "SPO2");
                dataDeviceQuery2.e(DataDevice_.date, queryDate);
                dataDeviceQuery2.h(DataDevice_.value);
                dataDeviceQuery2.i(DataDevice_.value, DEFAULT_INDEX);
                List<DataDevice> dataDeviceList2 = dataDeviceQuery2.a().b();
                if (dataDeviceList2.size() > 2) {
                    String minSpo2 = dataDeviceList2.get(0).getValue();
                    // The minimum is found by comparing parsed values rather than taken from the
                    // list position, so the order of the second query does not affect it.
                    for (DataDevice device : dataDeviceList2) {
                        if (Double.parseDouble(device.getValue()) < Double.parseDouble(minSpo2)) {
                            minSpo2 = device.getValue();
                        }
                    }
                    j_2.M("HistoryFragment.java 血氧 最小值：" + minSpo2);

                    // The SpO2 y-axis minimum is the lowest reading minus 2, kept at 94 or below:
                    // a lowest reading of 97 gives 95, which is capped to 94; 92 gives 90.
                    ChartRenderers.marginTop = Double.parseDouble(minSpo2) - 2;
                    if (ChartRenderers.marginTop >= 95) {
                        ChartRenderers.marginTop = 94;
                    }
                }

                // Pulse and breathing values are parsed with Integer.parseInt, so a decimal or
                // empty string throws NumberFormatException from the background task.
                int minPulse = Integer.parseInt(dataDeviceList.get(DEFAULT_INDEX).getValue2());
                int maxPulse = minPulse;
                int minBreath = Integer.parseInt(dataDeviceList.get(DEFAULT_INDEX).getValue3());
                int maxBreath = minBreath;
                for (int i = 0; i < dataDeviceList.size(); i++) {
                    int pulse = Integer.parseInt(dataDeviceList.get(i).getValue2());
                    int breath = Integer.parseInt(dataDeviceList.get(i).getValue3());

                    if (maxPulse < pulse) {
                        maxPulse = pulse;
                    }
                    if (minPulse > pulse) {
                        minPulse = pulse;
                    }

                    if (maxBreath < breath) {
                        maxBreath = breath;
                    }
                    if (minBreath > breath) {
                        minBreath = breath;
                    }
                }
                j_2.M("HistoryFragment.java 脉搏 最小值：" + minPulse + " 最大值：" + maxPulse);
                // These two fields serve as the pulse y-axis bounds in onPostExecute: barWidth as
                // minimum and labelSpacing as maximum. Pulses 60 to 88 give 58 and 90.
                ChartRenderers.barWidth = minPulse - 2;
                ChartRenderers.labelSpacing = maxPulse + 2;

                j_2.M("HistoryFragment.java 呼吸 最小值：" + minBreath + " 最大值：" + maxBreath);
                // stepSize and tickInterval serve as the breathing y-axis minimum and maximum.
                // Rates 14 to 22 give 12 and 24, and the maximum is raised to 31 so the line at 30
                // stays in view.
                ChartRenderers.stepSize = minBreath - 2;
                ChartRenderers.tickInterval = maxBreath + 2;
                if (ChartRenderers.tickInterval <= 30) {
                    ChartRenderers.tickInterval = 31;
                }
            }
            return dataDeviceList;
        }

        @Override
        public final void onPostExecute(List<DataDevice> dataDeviceList) {
            super.onPostExecute(dataDeviceList);
            // With three tabs there is no temperature tab, so index 0 stands for SpO2; this task
            // never draws temperature, and any value outside 1 to 3 draws nothing.
            if (tabTop2.getTabCount() == 3 && dataType == 0) {
                dataType = 1;
            }
            j_2.M("HistoryFragment.java onPostExecute size:" + dataDeviceList.size() + " dataType:" + dataType);
            // The panel visibility follows the same one-record rule as refreshTempView.
            if (dataDeviceList.size() <= 1) {
                divider.setVisibility(View.GONE);
                switchDayLayout.setVisibility(View.GONE);
                noHistoryLayout.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
                switchDayLayout.setVisibility(View.VISIBLE);
                noHistoryLayout.setVisibility(View.GONE);
            }

            switch (dataType) {
                case 1: {
                    j_2.M("HistoryFragment.java  size:" + dataDeviceList.size() + " timeType:" + timeType);
                    // The grouping refills dates and blockGroups, which the series loop and the
                    // x-axis bounds below read.
                    int renderNum = groupByTimeBlock(dataDeviceList);

                    FragmentActivity activity = getActivity();

                    // 把每段的采样点值添加到数据集中
                    SeriesDataset dataset = new SeriesDataset();

                    DateFormat formatter = ChartRenderers.createDateFormat();
                    int dateOffset = 0;
                    for (int i = 0; i < renderNum; i++) {
                        String seriesTitle = "TimeChart";
                        DataSeries series = new DataSeries(seriesTitle);
                        for (int k = dateOffset; k < ((List) blockGroups.get(i)).size() + dateOffset; k++) {
                            try {
                                series.add(formatter.parse(dataDeviceList.get(k).getDate()), Double.parseDouble(dataDeviceList.get(k).getValue()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        dateOffset += ((List) blockGroups.get(i)).size();
                        dataset.addSeries(series);
                    }
                    // 构建Spo2低值标识线
                    DataSeries spo2LowSeries = new DataSeries("LowSpo2");
                    for (int i = 0; i < dates.size(); i++) {
                        try {
                            spo2LowSeries.add(formatter.parse(dataDeviceList.get(i).getDate()), 95.0);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    dataset.addSeries(spo2LowSeries);

                    // 创建一个系列的渲染器
                    Context context = getActivity();
                    int color = Color.parseColor("#5063c2");
                    // Unlike the temperature chart, a new renderer is built on every draw, so no
                    // zoom is carried over.
                    XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
                    multiRenderer.titleTextSize = 30.0F;
                    multiRenderer.labelTextSize = 15.0F;
                    multiRenderer.legendHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, context.getResources().getDisplayMetrics());
                    multiRenderer.showLegend = false;
                    multiRenderer.antialias = true;
                    multiRenderer.zoomEnabled = false;
                    multiRenderer.legendTextSize = 20.0F;
                    multiRenderer.pointSize = 4.0F;
                    multiRenderer.axesColor = Color.BLACK;
                    multiRenderer.marginsColor = 0xF7F7F7;
                    double xAxisMin;
                    double xAxisMax;
                    // The x range runs from the first date to the value CommonUtils.getElement
                    // gives for argument 1, and xData widens that by 600000 on each side; with no
                    // dates both ends are the current time and xData is left unset.
                    if (!dates.isEmpty()) {
                        xAxisMin = dates.get(0).getTime();
                        xAxisMax = ((Date) CommonUtils.getElement(dates, 1)).getTime();
                        multiRenderer.xData = new double[]{dates.get(0).getTime() - 600000.0F, ((Date) CommonUtils.getElement(dates, 1)).getTime() + 600000.0F, 33.0, 44.0};
                    } else {
                        xAxisMin = new Date().getTime();
                        xAxisMax = new Date().getTime();
                    }
                    multiRenderer.setXAxisMin(Math.round(xAxisMin), 0);
                    multiRenderer.setXAxisMax(Math.round(xAxisMax), 0);

                    // The SpO2 y-axis runs from the marginTop bound set in doInBackground up to a
                    // fixed 102.
                    multiRenderer.setYAxisMax(102.0, 0);
                    multiRenderer.setYAxisMin(ChartRenderers.marginTop, 0);
                    multiRenderer.xLabelCount = 5;
                    multiRenderer.yLabelCount = 10;
                    multiRenderer.showXLabels = true; // 显示x坐标刻度
                    multiRenderer.showYLabels = false; // 不显示y坐标刻度
                    multiRenderer.showXGrid = true;
                    multiRenderer.showYGrid = false;
                    // 四个边距大小
                    multiRenderer.margins = new int[]{65, 65, 65, 65};
                    // 设置刻度标签居中
                    multiRenderer.labelAlign = Paint.Align.CENTER;
                    multiRenderer.setXLabelsAlign(Paint.Align.RIGHT);

                    // One point renderer shared by all block series; highlights are added in the
                    // same order as the series, the blocks first and the dashed one for the 95
                    // line last, so each renderer lines up with its series.
                    SeriesPointRenderer r = ChartRenderers.createSeries(color);
                    // 将序列添加到renderer中,注意顺序
                    for (int i = 0; i < renderNum; i++) {
                        multiRenderer.addHighlight(r);
                    }
                    multiRenderer.addHighlight(ChartRenderers.createHighlightSeries(DashStyle.DASHED_STYLE));

                    // 获得图表的时间区域控件
                    chartView = NtpState.createTimeChartView(activity, dataset, multiRenderer, timeType == 0 ? "HH:mm" : "MM-dd");

                    historyLayout.removeAllViews();

                    // 将图表添加到布局中
                    historyLayout.addView(chartView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));

                    chartView.addPanListener(new LastActiveUpdater(1, this));
                    break;
                }
                case 2: {
                    // Pulse has no threshold line, so the renderer gets exactly one highlight per
                    // block.
                    int pulseRenderNum = groupByTimeBlock(dataDeviceList);

                    FragmentActivity pulseActivity = getActivity();

                    // 把每段的采样点值添加到数据集中
                    SeriesDataset pulseDataset = new SeriesDataset();// 构建Pulse数据集合

                    DateFormat pulseFormatter = ChartRenderers.createDateFormat();
                    int pulseDateOffset = 0;
                    for (int i = 0; i < pulseRenderNum; i++) {
                        String seriesTitle = "TimeChart";
                        DataSeries series = new DataSeries(seriesTitle);
                        for (int k = pulseDateOffset; k < ((List) blockGroups.get(i)).size() + pulseDateOffset; k++) {
                            try {
                                // Pulse points use value2 of each record, parsed as double here
                                // though doInBackground parsed it as int.
                                series.add(pulseFormatter.parse(dataDeviceList.get(k).getDate()), Double.parseDouble(dataDeviceList.get(k).getValue2()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        pulseDateOffset += ((List) blockGroups.get(i)).size();
                        pulseDataset.addSeries(series);
                    }

                    // 创建一个系列的渲染器
                    Context pulseContext = getActivity();
                    int pulseColor = Color.parseColor("#5063c2");
                    XYMultipleSeriesRenderer pulseRenderer = new XYMultipleSeriesRenderer();
                    pulseRenderer.titleTextSize = 30.0F;
                    pulseRenderer.labelTextSize = 15.0F;
                    pulseRenderer.legendHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, pulseContext.getResources().getDisplayMetrics());
                    pulseRenderer.showLegend = false;
                    pulseRenderer.antialias = true;
                    pulseRenderer.zoomEnabled = false;
                    pulseRenderer.legendTextSize = 20.0F;
                    pulseRenderer.pointSize = 4.0F;
                    pulseRenderer.axesColor = Color.BLACK;
                    pulseRenderer.marginsColor = 0xF7F7F7;
                    double xAxisMin;
                    double xAxisMax;
                    if (!dates.isEmpty()) {
                        xAxisMin = dates.get(0).getTime();
                        xAxisMax = ((Date) CommonUtils.getElement(dates, 1)).getTime();
                        pulseRenderer.xData = new double[]{dates.get(0).getTime() - 600000.0F, ((Date) CommonUtils.getElement(dates, 1)).getTime() + 600000.0F, 33.0, 44.0};
                    } else {
                        xAxisMin = new Date().getTime();
                        xAxisMax = new Date().getTime();
                    }
                    pulseRenderer.setXAxisMin(Math.round(xAxisMin), 0);
                    pulseRenderer.setXAxisMax(Math.round(xAxisMax), 0);

                    // Pulse y bounds come from labelSpacing and barWidth as set in doInBackground,
                    // or from an earlier load when this one had two records or fewer.
                    pulseRenderer.setYAxisMax(ChartRenderers.labelSpacing, 0);
                    pulseRenderer.setYAxisMin(ChartRenderers.barWidth, 0);
                    pulseRenderer.xLabelCount = 5;
                    pulseRenderer.yLabelCount = 10;
                    pulseRenderer.showXLabels = true; // 显示x坐标刻度
                    pulseRenderer.showYLabels = false; // 不显示y坐标刻度
                    pulseRenderer.showXGrid = true;
                    pulseRenderer.showYGrid = false;
                    // 四个边距大小
                    pulseRenderer.margins = new int[]{65, 65, 65, 65};
                    // 设置刻度标签居中
                    pulseRenderer.labelAlign = Paint.Align.CENTER;
                    pulseRenderer.setXLabelsAlign(Paint.Align.RIGHT);

                    // 图形数据，颜色，散点配置
                    SeriesPointRenderer pulseSeriesRenderer = ChartRenderers.createSeries(pulseColor);
                    // 将序列添加到renderer中,注意顺序
                    for (int i = 0; i < pulseRenderNum; i++) {
                        pulseRenderer.addHighlight(pulseSeriesRenderer);
                    }

                    // 获得图表的时间区域控件
                    chartView = NtpState.createTimeChartView(pulseActivity, pulseDataset, pulseRenderer, timeType == 0 ? "HH:mm" : "MM-dd");
                    historyLayout.removeAllViews();
                    // 将图表添加到布局中
                    historyLayout.addView(chartView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));

                    chartView.addPanListener(new LastActiveUpdater(2, this));
                    break;
                }
                case 3: {
                    // Same grouping and offset walk as the SpO2 branch, with points from value3.
                    int breathRenderNum = groupByTimeBlock(dataDeviceList);

                    FragmentActivity breathActivity = getActivity();

                    // 把每段的采样点值添加到数据集中
                    SeriesDataset breathDataset = new SeriesDataset();

                    DateFormat breathFormatter = ChartRenderers.createDateFormat();
                    int breathDateOffset = 0;
                    for (int i = 0; i < breathRenderNum; i++) {
                        String seriesTitle = "TimeChart";
                        DataSeries series = new DataSeries(seriesTitle);
                        for (int k = breathDateOffset; k < ((List) blockGroups.get(i)).size() + breathDateOffset; k++) {
                            try {
                                series.add(breathFormatter.parse(dataDeviceList.get(k).getDate()), Double.parseDouble(dataDeviceList.get(k).getValue3()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        breathDateOffset += ((List) blockGroups.get(i)).size();
                        breathDataset.addSeries(series);
                    }
                    // 构建呼吸过快标识线
                    DataSeries fastBreathSeries = new DataSeries("FastBreath");
                    for (int i = 0; i < dates.size(); i++) {
                        try {
                            fastBreathSeries.add(breathFormatter.parse(dataDeviceList.get(i).getDate()), 30.0);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    breathDataset.addSeries(fastBreathSeries);

                    // 创建一个系列的渲染器
                    Context breathContext = getActivity();
                    int breathColor = Color.parseColor("#5063c2");
                    XYMultipleSeriesRenderer breathRenderer = new XYMultipleSeriesRenderer();
                    breathRenderer.titleTextSize = 30.0F;
                    breathRenderer.labelTextSize = 15.0F;
                    breathRenderer.legendHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, breathContext.getResources().getDisplayMetrics());
                    breathRenderer.showLegend = false;
                    breathRenderer.antialias = true;
                    breathRenderer.zoomEnabled = false;
                    breathRenderer.legendTextSize = 20.0F;
                    breathRenderer.pointSize = 4.0F;
                    breathRenderer.axesColor = Color.BLACK;
                    breathRenderer.marginsColor = 0xF7F7F7;
                    double xAxisMin;
                    double xAxisMax;
                    if (!dates.isEmpty()) {
                        xAxisMin = dates.get(0).getTime();
                        xAxisMax = ((Date) CommonUtils.getElement(dates, 1)).getTime();
                        breathRenderer.xData = new double[]{dates.get(0).getTime() - 600000.0F, ((Date) CommonUtils.getElement(dates, 1)).getTime() + 600000.0F, 33.0, 44.0};
                    } else {
                        xAxisMin = new Date().getTime();
                        xAxisMax = new Date().getTime();
                    }
                    breathRenderer.setXAxisMin(Math.round(xAxisMin), 0);
                    breathRenderer.setXAxisMax(Math.round(xAxisMax), 0);

                    // Breathing y bounds come from tickInterval and stepSize; yLabelCount is 9
                    // here against 10 for the other charts.
                    breathRenderer.setYAxisMax(ChartRenderers.tickInterval, 0);
                    breathRenderer.setYAxisMin(ChartRenderers.stepSize, 0);
                    breathRenderer.xLabelCount = 5;
                    breathRenderer.yLabelCount = 9;
                    breathRenderer.showXLabels = true; // 显示x坐标刻度
                    breathRenderer.showYLabels = false; // 不显示y坐标刻度
                    breathRenderer.showXGrid = true;
                    breathRenderer.showYGrid = false;
                    // 四个边距大小
                    breathRenderer.margins = new int[]{65, 65, 65, 65};
                    // 设置刻度标签居中
                    breathRenderer.labelAlign = Paint.Align.CENTER;
                    breathRenderer.setXLabelsAlign(Paint.Align.RIGHT);

                    // 图形数据，颜色，散点配置
                    SeriesPointRenderer breathSeriesRenderer = ChartRenderers.createSeries(breathColor);
                    // 将序列添加到renderer中,注意顺序
                    for (int i = 0; i < breathRenderNum; i++) {
                        breathRenderer.addHighlight(breathSeriesRenderer);
                    }
                    // The dashed highlight is added after the block highlights, matching
                    // FastBreath as the last series in the dataset.
                    breathRenderer.addHighlight(ChartRenderers.createHighlightSeries(DashStyle.DASHED_STYLE));

                    // 获得图表的时间区域控件
                    chartView = NtpState.createTimeChartView(breathActivity, breathDataset, breathRenderer, timeType == 0 ? "HH:mm" : "MM-dd");

                    // 清空容器
                    historyLayout.removeAllViews();
                    // 将图表添加到布局中
                    historyLayout.addView(chartView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));

                    chartView.addPanListener(new LastActiveUpdater(0, this));
                    break;
                }
            }
        }
    }
}
