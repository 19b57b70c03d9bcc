/*
 * Shows a paged list of work log entries fetched from the monitor server. onCreate shows the saved
 * query label, attaches refresh and load-more listeners built around a RefreshHolder, and loads
 * page 1. loadWorkLogs sends a GET for the current pageNum with 10 rows per page and turns each
 * row into a WorkLog. Page 1 replaces the adapter; later pages are appended to it. Callers set
 * pageNum before calling loadWorkLogs, as onCreate does.
 */
package com.brivibex.monitor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import app.refresh2.RefreshHolder;

import adapter.WorkLogAdapter;
import com.brivibex.bp.util.CommonUtils;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.fragment.ServerConfig;
import app.ui.listener.WorkLogRefreshListener;
import app.common.LogUtils;
import app.statusbar.StatusBarUtils2;

import com.androidnetworking.AndroidNetworking;
import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.WorkLog;
import ui.ActivityViews;

import java.util.ArrayList;

import app.text.TextUtil;

import network.NetworkRequest;

import error.NetworkError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.listener.ResponseListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class WorkLogActivity extends MonitorBaseActivity {
    /**
     * The page number starts at 1; a response for page 1 rebuilds the adapter instead of
     * appending.
     */
    public int pageNum = 1;
    /**
     * defaultPage + 1 is the first page, the one compared against in the response handler.
     */
    public static final int defaultPage = 0;
    public WorkLogAdapter logAdapter;
    public ListView logListView;
    public TextView queryContentText;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_work_log);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        ActivityViews.setupTitleBar(this, getString(R.string.work_log), true, 2);

        logListView = findViewById(R.id.lv_work_log);
        TextView queryTitleText = findViewById(R.id.tv_log_query_title);
        queryContentText = findViewById(R.id.tv_log_query_content);

        String queryTitle = PrefsUtil.getString2(BaseApplication.instance, "spKeyAppLogSelectId", "");
        // Shows the saved selection, or empty text when nothing is stored.
        queryContentText.setText(!TextUtils.isEmpty(queryTitle) ? queryTitle : "");

        //下拉刷新
        RefreshLayout mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        RefreshHolder refreshHelper = new RefreshHolder(this, mRefreshLayout);
        // The same listener class serves refresh and load-more, each as a separate instance built
        // from this activity and the holder.
        refreshHelper.h(new WorkLogRefreshListener(this, refreshHelper));
        refreshHelper.a.setOnLoadMoreListener(new WorkLogRefreshListener(this, refreshHelper));

        // 执行请求
        pageNum = 1;
        loadWorkLogs();
    }

    public final void loadWorkLogs(){
        String url = LogUtils.concat(new StringBuilder(), ServerConfig.monitorApiUrl, "api-ws300/message/log");
        // Read once per request and copied into every WorkLog built from that response.
        String envName = PrefsUtil.getString2(this, "spKeyMonitorEnvName", "");
        NetworkRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(url);
        requestBuilder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        requestBuilder.addQueryParameter("userId", GlobalState.serialNumber);
        // With pageSize 10, pageNum 3 asks for the third block of ten rows.
        requestBuilder.addQueryParameter("pageSize", "10");//当前页的数量
        requestBuilder.addQueryParameter("pageNum", ("" + pageNum));
        NetworkRequest request = new NetworkRequest<>(requestBuilder);

        request.getAsJSONObject(new ResponseListener() {
            @Override
            public final void onResponse(JSONObject response) {
                LogUtils.log(new StringBuilder().append(tag), url, " onResponse: ", response);
                try {
                    // The code is compared as a string; any other value leaves the list unchanged
                    // and shows no message.
                    if(response.getString("code").equals("200")){
                        ArrayList<WorkLog> workLogList = new ArrayList<>();

                        JSONObject dataObject = response.getJSONObject("data");
                        JSONArray rows = dataObject.getJSONArray("rows");
                        for(int i = 0; i < rows.length(); i++){
                            WorkLog workLog = new WorkLog();

                            JSONObject object = rows.getJSONObject(i);
                            // getString throws JSONException when a field is missing. One
                            // incomplete row therefore abandons the whole page at the catch below,
                            // and none of its rows are shown.
                            workLog.time = object.getString("logTime");
                            workLog.terminal = object.getString("terminal");
                            workLog.model = object.getString("deviceInfo");
                            workLog.name = object.getString("name");
                            workLog.content = object.getString("content");
                            workLog.urlEnvName = CommonUtils.isNotEmpty(envName) ? envName : "";

                            workLogList.add(workLog);
                        }

                        //将返回的分页数据集合添加到列表中
                        if (pageNum == defaultPage + 1) {
                            logAdapter = new WorkLogAdapter(WorkLogActivity.this, workLogList);
                            logListView.setAdapter(logAdapter);
                        } else {
                            logAdapter.logs.addAll(workLogList);
                            logAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onError(NetworkError error) {
                TextUtil.logError(new StringBuilder().append(tag).append(url).append(" onError: ErrorCode:").append(error.errorCode)
                        .append(" ErrorDetail:"), error.errorDetail);
                // A failed request shows a toast and leaves pageNum and the list as they were.
                ToastUtils.showToast(WorkLogActivity.this, getString(R.string.connect_server_error));
            }
        });
    }



}
