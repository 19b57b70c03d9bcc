/*
 * Shows a paged list of ECG upload records from the monitor server, either for the current user
 * or, when the launching intent carries extras, for the phone number in its "PHONE" extra.
 * onCreate attaches the refresh and load-more listeners and calls refresh, which resets pageNum to
 * 1 and chooses the phone or user query by isPhoneQuery. Both queries ask for 10 rows of page
 * pageNum and hand the JSON reply to handleResponse. handleResponse turns each row into an EcgFile
 * through parseFile, installs a new adapter for page 1 and appends to the existing one for later
 * pages. Back navigation first leaves phone-query mode and reloads, and only then finishes.
 */
package com.brivibex.monitor.ui;

import app.monitor.ui.EcgFileAdapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.j_2;
import app.refresh2.RefreshHolder;

import com.brivibex.bp.util.CommonUtils;
import app.common.ToastUtils;
import app.config.GlobalState;
import error.NetworkError;
import app.ui.listener.EcgFileListBackClick;
import app.ui.listener.EcgFileListRefreshListener;
import app.ui.listener.EcgFilterDialogClick;
import network.NetworkRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import network.listener.ResponseListener;
import app.fragment.ServerConfig;
import app.statusbar.StatusBarUtils2;

import com.androidnetworking.AndroidNetworking;
import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.EcgFile;
import ui.ActivityViews;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcgFileListActivity extends MonitorBaseActivity {
    public ListView listView;
    public EcgFileAdapter adapter;
    /**
     * The current 1-based page, sent as the pageNum query parameter. handleResponse treats 1 as
     * "replace the list" and any other value as "append", so it must hold the wanted page before a
     * load method is called.
     */
    public int pageNum = 1;
    public LinearLayout backLayout;
    public TextView tvOther;
    public AlertDialog dialog;
    /**
     * 查询手机号
     */
    public boolean isPhoneQuery = false;
    /**
     * Used only while isPhoneQuery is true; starts empty and is replaced from the intent extras in
     * onCreate.
     */
    public String phone = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_ecgfile_list);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        ActivityViews.setupTitleBar(this, getString(R.string.monitor_upload_records), true, 2);
        tvOther = findViewById(R.id.tv_other);
        // Only waveSpeedIndex values 2 (hide) and 1 (show as a search trigger) change the view;
        // any other value leaves it as the layout defines it.
        if (GlobalState.waveSpeedIndex == 2) {
            tvOther.setVisibility(View.GONE);
        } else if (GlobalState.waveSpeedIndex == 1) {
            tvOther.setVisibility(View.VISIBLE);
            tvOther.setText(R.string.search);
        }
        backLayout = findViewById(R.id.ll_back);
        // Any extras bundle switches on phone-query mode, even one without a "PHONE" key, and
        // phone then takes whatever getString returns for that key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("PHONE");
            isPhoneQuery = true;
        }
        listView = findViewById(R.id.lv_ecgfile);
        final RefreshHolder bgaNormalRefreshViewHolder = new RefreshHolder(this, (RefreshLayout) findViewById(R.id.refreshLayout));
        bgaNormalRefreshViewHolder.h(new EcgFileListRefreshListener(this, bgaNormalRefreshViewHolder));
        bgaNormalRefreshViewHolder.a.setOnLoadMoreListener(new EcgFileListRefreshListener(this, bgaNormalRefreshViewHolder));
        // The first load runs at page 1, in whichever mode the extras selected.
        refresh();
        tvOther.setOnClickListener(new EcgFilterDialogClick(this, this));
        // 重写左上角返回点击事件
        backLayout.setOnClickListener(new EcgFileListBackClick(this, this));
    }

    /**
     * Resetting to page 1 makes handleResponse build a fresh adapter, so earlier rows are dropped
     * instead of being appended to.
     */
    public final void refresh() {
        pageNum = 1;
        if (isPhoneQuery) {
            loadFileListByPhone(phone);
        } else {
            loadFileList();
        }
    }

    /**
     * 重写返回事件，查询手机号的时候，返回则退出手机号查询并重新加载列表
     */
    @Override
    public final void onBackPressed() {
        // In phone-query mode a back press returns to the user's own list at page 1 and keeps the
        // screen open; a second press then finishes it.
        if (isPhoneQuery) {
            isPhoneQuery = false;
            refresh();
        } else {
            finish();
        }
    }

    /**
     * Queries records for a phone number, 10 rows per page. When offline it shows a toast and
     * leaves phone-query mode without reloading, so the next refresh falls back to the user's own
     * list.
     */
    public final void loadFileListByPhone(String phone) {
        j_2.N(tag + "getEcgfileListByPhone:" + phone+", pageNum: " +pageNum);
        if (!CommonUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.connect_server_error));
            isPhoneQuery = false;
            return;
        }
        String url = ServerConfig.monitorApiUrl + "api-ws300/file/userFileV2";
        NetworkRequest.GetRequestBuilder request = AndroidNetworking.get(url);
        request.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        request.addQueryParameter("userId", GlobalState.serialNumber);
        request.addQueryParameter("phone", phone);
        request.addQueryParameter("pageSize", "10");
        request.addQueryParameter("pageNum", pageNum + "");
        NetworkRequest<JSONObject> getRequest = new NetworkRequest<>(request);
        getRequest.getAsJSONObject(new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                j_2.N(tag + url + " onResponse: " + response);
                // true selects the phone-query wording for the empty-result toasts.
                handleResponse(EcgFileListActivity.this, response, true);
            }
            @Override
            public void onError(NetworkError error) {
                j_2.N(tag + url + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
                // A failed request only shows a toast; the adapter and pageNum are left as they
                // were.
                ToastUtils.showToast(EcgFileListActivity.this, getString(R.string.connect_server_error));
            }
        });
    }

    /**
     * Same request shape as the phone query but on the user file endpoint and without a phone
     * parameter. It has no network pre-check, so an offline device ends up in onError.
     */
    public final void loadFileList() {
        j_2.N(tag + "getEcgfileList:" + GlobalState.serialNumber+", pageNum: " +pageNum);
        String url = ServerConfig.monitorApiUrl + "api-ws300/user/fileListV2";
        NetworkRequest.GetRequestBuilder request = AndroidNetworking.get(url);
        request.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        request.addQueryParameter("userId", GlobalState.serialNumber);
        request.addQueryParameter("pageSize", "10");
        request.addQueryParameter("pageNum", pageNum + "");
        new NetworkRequest<>(request).getAsJSONObject(new ResponseListener() {
            @Override
            public void onResponse(JSONObject response) {
                j_2.N(tag + url + " onResponse: " + response);
                handleResponse(EcgFileListActivity.this, response, false);
            }

            @Override
            public void onError(NetworkError error) {
                j_2.N(tag + url + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
                ToastUtils.showToast(EcgFileListActivity.this, getString(R.string.connect_server_error));
            }
        });

    }

    /**
     * Builds one EcgFile from a row and appends it to ecgFiles. A row is skipped only when all
     * four keys are absent or null. Any other missing key makes getString or getJSONObject throw,
     * which abandons the remaining rows of the page in handleResponse.
     */
    public final void parseFile(JSONObject object, ArrayList<EcgFile> ecgFiles) throws JSONException {
        if (object.isNull("sysUser") && object.isNull("sysLoginAccount") && object.isNull("status") && object.isNull("createTime")) {
            return;
        }
        EcgFile ecgFile = new EcgFile();
        String date = object.getString("createTime");
        // A JSON null in createTime gives the none placeholder; otherwise the string read above is
        // used.
        ecgFile.time = object.isNull("createTime") ? getString(R.string.none_value) : date;

        JSONObject sysUser = object.getJSONObject("sysUser");
        String name = sysUser.getString("name");
        // Both a JSON null and an empty name show the none placeholder, e.g. "" gives the name
        // label, ": " and then that placeholder.
        String userName = sysUser.isNull("name") || name.equals("") ? getString(R.string.none_value) : name;
        ecgFile.name = getString(R.string.name) + ": " + userName;
        String sex = sysUser.getString("sex");//1：男， 2：女
        // Sex arrives as a code string: "1" maps to the male text, "2" to the female text, and any
        // other value, including "0" or "null", maps to the unknown text.
        switch (sex) {
            case "1":
                sex = getString(R.string.sex_male);
                break;
            case "2":
                sex = getString(R.string.sex_female);
                break;
            default:
                sex = getString(R.string.sex_unknown);
                break;
        }
        ecgFile.sex = getString(R.string.sex) + ": " + sex;
        String age = sysUser.getString("age");
        // An age of "-1" is treated as missing, so "-1" and JSON null both display the none
        // placeholder.
        age = sysUser.isNull("age") || age.equals("-1") ? getString(R.string.none_value) : age;
        ecgFile.age = getString(R.string.age) + ": " + age;

        JSONObject sysLoginAccount = object.getJSONObject("sysLoginAccount");
        String phone = sysLoginAccount.getString("phone");
        phone = sysLoginAccount.isNull("phone") ? getString(R.string.none_value) : phone;
        ecgFile.phone = getString(R.string.cellphone_number) + ": " + phone;
        String status = object.getString("status");
        // Only the exact string "1" counts as uploaded; empty, null or any other status shows the
        // not-uploaded text.
        String statusStr = CommonUtils.isNotEmpty(status) && "1".equals(status) ? getString(R.string.upload_successfully) : getString(R.string.not_upload);
        ecgFile.status = statusStr;
        j_2.N(tag + "ecgFile: " + ecgFile.toString());
        ecgFiles.add(ecgFile);
    }
    /**
     * Static so the response listeners can pass the activity in. A code other than "200" is
     * handled like an empty page. If "code" or "data" is missing, the outer catch only logs,
     * leaving the list unchanged.
     */
    public static void handleResponse(EcgFileListActivity activity, JSONObject response, boolean isPhoneQuery) {
        try {
            JSONObject data;
            ArrayList<EcgFile> ecgFiles = new ArrayList<>();
            String code = response.getString("code");
            if (code.equals("200")) {
                data = response.getJSONObject("data");
                JSONArray rows = null;
                try {
                    rows = data.getJSONArray("rows");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject object = rows.getJSONObject(i);
                        activity.parseFile(object, ecgFiles);
                    }
                    // Page 1 replaces the adapter, and an empty first page also shows a toast.
                    // Later pages append to the adapter created by an earlier page-1 response, so
                    // one must already exist.
                    if(activity.pageNum==1){
                        if(ecgFiles.isEmpty() ) {
                            if (isPhoneQuery) {
                                ToastUtils.showToast(activity, activity.getString(R.string.no_file));
                            } else {
                                ToastUtils.showToast(activity, activity.getString(R.string.no_file2));
                            }
                        }
                        activity.adapter = new EcgFileAdapter(activity, ecgFiles);
                        activity.listView.setAdapter(activity.adapter);
                    }else {
                        // Appends in place and notifies, so rows already on screen keep their
                        // positions.
                        activity.adapter.ecgFiles.addAll(ecgFiles);
                        activity.adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing "rows" or a failing row only shows a toast on page 1; the current
                    // adapter stays, so earlier rows remain visible.
                    if(activity.pageNum==1) {
                        if (isPhoneQuery) {
                            ToastUtils.showToast(activity, activity.getString(R.string.no_file3));
                        } else {
                            ToastUtils.showToast(activity, activity.getString(R.string.no_file2));
                        }
                    }
                }
            } else {
                // A non-200 code on page 1 installs an empty adapter that clears the list. On
                // later pages nothing is added, but the adapter is still notified.
                ecgFiles = new ArrayList<>();
                if(activity.pageNum==1) {
                    if (isPhoneQuery) {
                        ToastUtils.showToast(activity, activity.getString(R.string.no_file3));
                    } else {
                        ToastUtils.showToast(activity, activity.getString(R.string.no_file2));
                    }
                    activity.adapter = new EcgFileAdapter(activity, ecgFiles);
                    activity.listView.setAdapter(activity.adapter);
                }else {
                    activity.adapter.ecgFiles.addAll(ecgFiles);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
