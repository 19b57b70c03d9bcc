/*
 * Home screen that lists the plugins saved as JSON under "spKeyPluginConfig" and opens user
 * sessions for them. onCreate builds the list and asks for notification permission on newer
 * Android. When the screen is launched with a recorded plugin, onCreate also calls loadUserInfo at
 * once. onResume does the same for the in-hospital flag and restarts the screen after a language
 * change. loadUserInfo maps a plugin type to the matching user-info request on HttpRequestHelper.
 * Every branch dismisses the shared loading dialog, either straight away or from its callback.
 */
package com.st.app.appfactory.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.common.GlobalVars;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.MainPluginResult;
import com.st.app.common.util.GsonUtils;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.DensityUtil;
import com.brivibex.bp.util.RecycleViewDivider;

import plugin.list.PluginListAdapter;

import app.listener.LoginRedirectClickListener;
import app.listener.PluginItemClickListener;

import app.login.LoginSuccessCallback;
import app.login.CovidLoginCallback;
import app.login.LoginCallback;
import app.login.LoginHelper;
import app.login.MonitorLoginCallback;
import app.login.UserInfoCallback;

import app.dialog.DividerItemDecoration;

import com.alibaba.android.arouter.launcher.ARouter;

import app.common.ActivityCollector;
import app.common.PrefsUtil;

import app.config.GlobalState;
import app.fragment.ServerConfig;

import compat.PermissionCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/app/main")
public class MainActivity extends BaseActivity {

    public static final int zeroCode = 0;
    /**
     * Holds the adapter for the plugin list. Its click listener is assigned after the adapter is
     * attached to the RecyclerView.
     */
    public PluginListAdapter pluginAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launching intent only brought an existing task to the front, this new instance
        // closes at once and the existing screen stays in use.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        ImageView loginHome = findViewById(R.id.iv_login_home);
        ImageView expand = findViewById(R.id.iv_expand);
        RecyclerView recyclerView = findViewById(R.id.rv_plugins_list);
        TextView appName = findViewById(R.id.name_app);
        loginHome.setOnClickListener(new LoginRedirectClickListener());
        String config = PrefsUtil.getString2(this, "spKeyPluginConfig", "");
        // An empty or missing config gives an empty list instead of being parsed as JSON.
        List<MainPluginResult.PluginResult> datas = TextUtils.isEmpty(config) ? new ArrayList<>() : GsonUtils.fromJsonList(MainPluginResult.PluginResult.class, config);
        // Six or more plugins switch to a single-column grid and show the expand icon and app
        // name. Five or fewer use a vertical list with 20 dp dividers and hide both views.
        if (datas.size() > 5) {
            expand.setVisibility(View.VISIBLE);
            appName.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, getColor(R.color.common_text_reverse_color)));
        } else {
            expand.setVisibility(View.GONE);
            appName.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(20.0F, this), getColor(R.color.common_text_reverse_color)));
        }
        pluginAdapter = new PluginListAdapter(this, datas);
        recyclerView.setAdapter(pluginAdapter);
        // Item taps go to a PluginItemClickListener bound to this activity.
        pluginAdapter.listener = new PluginItemClickListener(this);

        // Maps each runtime permission to the string resource that describes it; read and write
        // storage share one description.
        Map<String, Integer> permissionMap = new HashMap<>();
        int storePermission = com.st.app.common.R.string.common_read_write_permission;
        permissionMap.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, storePermission);
        permissionMap.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, storePermission);
        permissionMap.put(android.Manifest.permission.CAMERA, com.st.app.common.R.string.common_camera);
        permissionMap.put(android.Manifest.permission.ACCESS_FINE_LOCATION, com.st.app.common.R.string.common_location);
        int sdkVersion = Build.VERSION.SDK_INT;
        // Bluetooth scan and connect are runtime permissions only from Android 12 (S), so they are
        // added only on those versions.
        if (sdkVersion >= Build.VERSION_CODES.S) {
            int scanming = com.st.app.common.R.string.common_connect_nearby_devices;
            permissionMap.put(android.Manifest.permission.BLUETOOTH_SCAN, scanming);
            permissionMap.put(android.Manifest.permission.BLUETOOTH_CONNECT, scanming);
        }
        // POST_NOTIFICATIONS exists from Android 13 (TIRAMISU); it is requested here with request
        // code 1000.
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                String post_notifications = android.Manifest.permission.POST_NOTIFICATIONS;
                PermissionCompat.requestPermissions(this, new String[]{post_notifications}, 1000);
            }
        }
        // Sent by LoginActivity.jumpToPlugin: the plugin used last is entered at once.
        int recordPlugin = getIntent().getIntExtra("spKeyRecordPlugin", 0);
        // 0 means no plugin is recorded, so the screen just shows the list.
        if (recordPlugin != 0) {
            loadUserInfo(recordPlugin);
        }
    }

    @Override
    public final void onBackPressed() {
        // Clearing auto-login and the recorded plugin keeps the next login from entering a plugin
        // automatically. super.onBackPressed is not called, so back does not finish this activity
        // here; it only opens the login route.
        PrefsUtil.putBoolean(BaseApplication.appContext, "spKeyAppIsAutoLogin", false);
        PrefsUtil.putInt(BaseApplication.appContext, "spKeyRecordPlugin", 0);
        ARouter.getInstance().build("/app/login").navigation();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityCollector.finishOthers(this);
        // After a language change this instance finishes and a fresh MainActivity is started. The
        // flag is then reset so later resumes do not restart the screen again.
        if (GlobalVars.isRefreshForChangeLanguage()) {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            GlobalVars.setRefreshForChangeLanguage(false);
        }
        boolean mVersion = getIntent().getBooleanExtra("inHospitalVersion", false);
        // The extra is removed after use, so coming back to this screen does not request the UAP
        // user info a second time.
        if (mVersion) {
            loadUserInfo(6);
            getIntent().removeExtra("inHospitalVersion");
        }
    }

    public final void hideLoading() {
        HttpRequestHelper.getInstance().dismissLoading();
    }

    /**
     * type selects the request. 1 uses getMonitorUserInfo, 2 and 3 use getCovidUserInfo, 4 uses
     * getBpUserInfo, 5 opens the "/bp/login" route and 6 and 7 use getUApUserInfo. Any other value
     * only dismisses the loading dialog.
     */
    public final void loadUserInfo(int type) {
        switch (type) {
            case 1:
                LoginHelper.getInstance();
                HttpRequestHelper.getInstance().getMonitorUserInfo(new MonitorLoginCallback(new LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        // On success a login record is posted to the monitor API's message log
                        // path. The record carries "Bearer " plus the patient id as the auth
                        // value, the serial number from GlobalState and the saved login account.
                        String serviceMac = GlobalState.serialNumber;
                        String patientId = "Bearer " + GlobalState.patientId;
                        String account = PrefsUtil.getString2(BaseApplication.appContext, "spKeyLoginAccount", "");
                        String url = ServerConfig.monitorApiUrl + "api-ws300/message/log";
                        BaseActivity.postData(url, patientId, serviceMac, account, "Login");
                        hideLoading();
                    }

                    @Override
                    public void onFail(String msg) {
                        hideLoading();
                        BpToastUtils.showToast(msg);
                    }
                }));
                break;
            case 2:
            case 3: {
                LoginHelper loginHelper = LoginHelper.getInstance();
                LoginCallback callback = new LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        hideLoading();
                    }

                    @Override
                    public void onFail(String msg) {
                        hideLoading();
                        BpToastUtils.showToast(msg);
                    }
                };
                // Types 2 and 3 share one request; the type is handed to CovidLoginCallback along
                // with the helper and the callback.
                HttpRequestHelper.getInstance().getCovidUserInfo(new CovidLoginCallback(loginHelper, callback, type));
                break;
            }
            case 4: {
                LoginHelper loginHelper = LoginHelper.getInstance();
                LoginCallback callback = new LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        hideLoading();
                    }

                    @Override
                    public void onFail(String msg) {
                        hideLoading();
                        BpToastUtils.showToast(msg);
                    }
                };
                // Unlike the other branches, LoginSuccessCallback also receives this activity.
                HttpRequestHelper.getInstance().getBpUserInfo(new LoginSuccessCallback(loginHelper, this, callback));
                break;
            }
            case 5:
                // Type 5 sends no request. The dialog is closed before navigating, with the "type"
                // extra set to a localized string.
                hideLoading();
                ARouter.getInstance().build("/bp/login").withString("type", getString(R.string.common_you_data)).navigation();
                break;
            case 6:
            case 7:
                // Types 6 and 7 close the dialog before the request starts; the reply goes to a
                // UserInfoCallback bound to this activity.
                hideLoading();
                LoginHelper.getInstance();
                getIntent().getBooleanExtra("inHospitalVersion", false);
                HttpRequestHelper.getInstance().getUApUserInfo(new UserInfoCallback(this));
                break;
            default:
                hideLoading();
                break;
        }
    }
}
