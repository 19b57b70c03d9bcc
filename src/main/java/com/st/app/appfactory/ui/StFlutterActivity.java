/*
 * Hosts a Flutter screen on a cached engine and answers calls from Dart over one method channel.
 * configureFlutterEngine attaches handleMethodCall to the channel, and handleMethodCall dispatches
 * on the call's method and then on its "method" argument, replying with maps that hold code,
 * message and optional data. onCreate keeps the user info string from the launching intent, which
 * getUAPInfo later combines with two stored API hosts. The activity registers with
 * ActivityCollector and finishes the other tracked activities on each resume.
 */
package com.st.app.appfactory.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.UApInfoBean;
import com.st.app.common.entity.UApUserInfoResult;
import com.st.app.common.util.GsonUtils;

import app.common.LogUtils;
import app.common.PrefsUtil;
import app.common.ActivityCollector;
import app.util2.DialogUtils;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class StFlutterActivity extends FlutterActivity {
    public String uApUserInfo;
    /**
     * The Dart side must open a channel with exactly this name for its calls to reach
     * handleMethodCall.
     */
    public String channelName = "com.united-imaging.health";

    @Override
    public String getCachedEngineId() {
        // A non-null id makes FlutterActivity use the engine stored in FlutterEngineCache under
        // this id instead of creating its own, so that engine must be cached before launch.
        return "lotusLantern";
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // The one-time DialogUtils setup is skipped once FlutterEngineFlags reports the engine as
        // initialized.
        if (!FlutterEngineFlags.engineInitialized) {
            DialogUtils.initEngine(flutterEngine);
        }
        LogUtils.log("StFlutterActivity.java StFlutterActivity configureFlutterEngine");
        MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), channelName);
        // Setting a handler replaces any handler already set for this channel name on the same
        // engine.
        channel.setMethodCallHandler(this::handleMethodCall);
    }

    public void handleMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        LogUtils.log("StFlutterActivity.java call.method:" + methodCall.method + " action:" + methodCall.argument("action") + " method:" + methodCall.argument("method"));
        if (methodCall.method.equals("route")) {
            // push and pop return without calling result, so Dart receives no reply for them.
            if (methodCall.argument("method").equals("push") || methodCall.argument("method").equals("pop")) {
                return;
            }

            if (methodCall.argument("method").equals("popToRoot")) {
                // Clears every cached engine, then finishes all other tracked activities and this
                // one before replying with null.
                FlutterEngineCache.getInstance().clear();
                ActivityCollector.finishOthers(this);
                finish();
                result.success((Object) null);
            } else {
                // A top-level method other than route or executeNativeMethod matches neither
                // branch and gets no reply.
                result.notImplemented();
            }
        } else if (methodCall.method.equals("executeNativeMethod")) {
            Log.d("StFlutterActivity.java ", "executeNativeMethod");
            HashMap<String, Object> resultMap;
            HashMap<String, Object> dataMap;
            if (methodCall.argument("method").equals("appVersion")) {
                int appVersion = LogUtils.getVersionCode(this);
                resultMap = new HashMap();
                dataMap = new HashMap();
                // This branch replies with code 1, while the other branches use 200.
                resultMap.put("code", 1);
                resultMap.put("message", "get app version success");
                dataMap.put("version", appVersion);
                resultMap.put("data", dataMap);
                System.out.println(resultMap);
                result.success(resultMap);
            } else if (methodCall.argument("method").equals("getUAPInfo")) {
                Log.d("StFlutterActivity.java ", "getUAPInfo");
                String baseApiHost = PrefsUtil.getString(BaseApplication.instance, "spKeyLoginPlatformApiService", "");
                String apiHost = PrefsUtil.getString(BaseApplication.instance, "spKeyUApApiService", "");
                UApInfoBean uApInfoBean = new UApInfoBean();
                // The base host, the UAP host and the intent's user info must all be non-empty, or
                // Dart gets error code "-1".
                if (!TextUtils.isEmpty(baseApiHost) && !TextUtils.isEmpty(apiHost) && !TextUtils.isEmpty(this.uApUserInfo)) {
                    uApInfoBean.setBaseUrl(baseApiHost);
                    uApInfoBean.setUApUrl(apiHost);
                    uApInfoBean.setUserInfo((UApUserInfoResult)GsonUtils.fromJson(UApUserInfoResult.class, this.uApUserInfo));
                    resultMap = new HashMap();
                    resultMap.put("code", 200);
                    resultMap.put("message", "get UApInfo is success");
                    // data is sent as a JSON string, not as a nested map.
                    resultMap.put("data", GsonUtils.toJson(uApInfoBean, true));
                    result.success(resultMap);
                    Log.d("StFlutterActivity.java ", "baseApiService = " + baseApiHost + ", uApApiService = " + apiHost + ", uApUserInfo = " + this.uApUserInfo + ", data = " + GsonUtils.toJson(uApInfoBean, true));
                } else {
                    result.error("-1", "baseUrl or userInfo is empty", (Object)null);
                }
            } else if (methodCall.argument("method").equals("popToSelectVC")) {
                resultMap = new HashMap();
                resultMap.put("code", 200);
                // The reply goes out before the record flag is reset to 0 and the router opens
                // /app/main.
                result.success(resultMap);
                PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin", 0);
                ARouter.getInstance().build("/app/main").navigation();
            } else if (methodCall.argument("method").equals("uAPLogout")) {
                resultMap = new HashMap();
                resultMap.put("code", 200);
                result.success(resultMap);
                // Auto-login is turned off before the login route opens, so the next launch starts
                // at login.
                PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsAutoLogin",false);
                ARouter.getInstance().build("/app/login").navigation();
            } else {
                result.notImplemented();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // Sets the record flag to 6, which popToSelectVC later resets to 0.
        PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin", 6);
        // If the extra is absent this stays null, and getUAPInfo then replies with an error.
        this.uApUserInfo = getIntent().getStringExtra("spKeyUApUserInfo");
        // Color 0 is fully transparent ARGB, so Flutter content shows under the status bar.
        getWindow().setStatusBarColor(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so this activity is left as the only tracked one whenever it
        // returns to the front.
        ActivityCollector.finishOthers(this);
    }
}
