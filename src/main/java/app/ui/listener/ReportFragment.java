/*
 * Shows the user's reports in a paged list fetched from the monitor API ten at a time. pageNumber
 * is the shared cursor. Becoming visible, creating the view and pull-to-refresh reset it to 1, and
 * load-more increments it. Each loadReports call requests the value current at send time. Page one
 * replaces the adapter and later pages append. A reply whose pageNo is -1 and total is "0" flips
 * the view to the no-report layout.
 */
package app.ui.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.refresh2.RefreshHolder;

import com.androidnetworking.AndroidNetworking;
import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.Report;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.monitor.ui.ReportAdapter;
import app.common.ToastUtils;
import app.config.GlobalState;
import error.NetworkError;
import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;
import app.common.LogUtils;
import network.NetworkRequest;
import app.text.TextUtil;
import base.ActivityLaunchFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ReportFragment extends ActivityLaunchFragment {
    public static final int DEFAULT_INDEX = 0;
    public LinearLayout noReportLayout;
    /**
     * 1-based page cursor, also changed by ReportRefreshListener.
     */
    public int pageNumber = 1;
    public LinearLayout reportLayout;
    public ListView reportListView;
    /**
     * Null until page one arrives; later pages are appended only once it exists.
     */
    public ReportAdapter reportAdapter;

    public final void loadReports() {
        final String url = LogUtils.buildUrl(new StringBuilder(), ServerConfig.monitorApiUrl, "api-u/report/");
        // Captured when the request is sent, so the callback compares the page it asked for
        // against pageNumber as it stands when the reply arrives.
        final int requestedPage = pageNumber;
        NetworkRequest.GetRequestBuilder getReportBuilder = AndroidNetworking.get(url);
        getReportBuilder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        getReportBuilder.addQueryParameter("userId", GlobalState.serialNumber);
        // Ten rows per page; pageNum is sent as a decimal string.
        getReportBuilder.addQueryParameter("pageSize", "10");
        getReportBuilder.addQueryParameter("pageNum", "" + requestedPage);
        new NetworkRequest<>(getReportBuilder).getAsJSONObject(new BaseAuthActivity() {
            @Override
            public final void onResponse(JSONObject response) {
                LogUtils.logResponse(new StringBuilder("[ReportFragment.java] "), url, " onResponse:", response);
                try {
                    // Any other code leaves the list and both layouts unchanged.
                    if (response.getString("code").equals("200")) {
                        List<Report> reportList = new ArrayList<>();
                        JSONObject data = response.getJSONObject("data");
                        // With pageNo of -1 no rows are read, and only then is total checked.
                        if (!"-1".equals(data.getString("pageNo"))) {
                            JSONArray rows = data.getJSONArray("rows");
                            for (int i = 0; i < rows.length(); i++) {
                                Report report = new Report();
                                JSONObject rowObj = rows.getJSONObject(i);
                                report.time = rowObj.getString("createDatetime");
                                report.reportName = rowObj.getString("reportName");
                                report.reportUrl = rowObj.getString("reportUrl");
                                report.wsReportId = rowObj.getString("wsReportId");
                                reportList.add(report);
                            }

                            // Page one gets a new adapter. Later pages append to the existing one;
                            // a later page with no adapter, or from before a refresh, is dropped.
                            if (requestedPage == 1) {
                                reportAdapter = new ReportAdapter(getActivity(), reportList);
                                reportListView.setAdapter(reportAdapter);
                            } else if (reportAdapter != null && requestedPage <= pageNumber) {
                                reportAdapter.reports.addAll(reportList);
                                reportAdapter.notifyDataSetChanged();
                            } else {
                                // Returning here also skips the visibility change below, so the
                                // layouts stay as they were.
                                return;
                            }
                            reportLayout.setVisibility(View.VISIBLE);
                            noReportLayout.setVisibility(View.GONE);
                        } else if ("0".equals(data.getString("total"))) {
                            reportLayout.setVisibility(View.GONE);
                            noReportLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing or mistyped field in the reply shows the no-report layout, even if
                    // earlier pages were listed.
                    reportLayout.setVisibility(View.GONE);
                    noReportLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void onFailure(NetworkError anError) {
                TextUtil.logError(new StringBuilder("[ReportFragment.java] ").append(url).append(" onError: ErrorCode:").append(anError.errorCode).append(" ErrorDetail:"), anError.errorDetail);
                // Errors while the fragment is hidden are logged but not shown as a toast.
                boolean isVisibleToUser = getUserVisibleHint();
                if (isVisibleToUser) {
                    ToastUtils.showToast(getActivity(), getString(R.string.connect_server_error));
                }
            }

            @Override
            public final void reloadData() {
                // Repeats with the current pageNumber, which may differ from the page that failed
                // if it changed in the meantime.
                loadReports();
            }
        });
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible the list restarts from page one.
        if (getUserVisibleHint()) {
            pageNumber = 1;
            loadReports();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.monitor_fragment_report, container, false);
        noReportLayout = layoutView.findViewById(R.id.ll_no_report);
        reportLayout = layoutView.findViewById(R.id.ll_report);
        reportListView = layoutView.findViewById(R.id.lv_report);
        // Two separate ReportRefreshListener instances are created, one for refresh and one for
        // load-more. Both work on this fragment's pageNumber, so neither holds paging state.
        RefreshHolder refreshHelper = new RefreshHolder(getActivity(), (RefreshLayout) layoutView.findViewById(R.id.refreshLayout));
        refreshHelper.h(new ReportRefreshListener(this, refreshHelper));
        refreshHelper.a.setOnLoadMoreListener(new ReportRefreshListener(this, refreshHelper));
        // Reset so a recreated view starts from page one even if pageNumber was advanced earlier.
        pageNumber = 1;
        loadReports();
        return layoutView;
    }
}
