package com.st.app.common.base;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tordavex.sdk.server.PatchInfoManager;

/**
 * Sets up at application start: the hot-patch client (com.tordavex PatchInfoManager) with the patch
 * server and app key named in the manifest's meta-data (TORDAVEX_SERVER_URL, TORDAVEX_APP_KEY) and
 * the app's version name, then asks the server for this version's patch (at most once per check
 * interval). Without a server URL the client stays off.
 */
public class PatchDelegate implements IApplicationDelegate {
    public static final String SERVER_URL_META = "TORDAVEX_SERVER_URL";
    public static final String APP_KEY_META = "TORDAVEX_APP_KEY";

    @Override
    public void onCreate() {
        BaseApplication app = BaseApplication.instance;
        try {
            PackageManager pm = app.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String serverUrl = meta == null ? null : meta.getString(SERVER_URL_META);
            String appKey = meta == null ? null : meta.getString(APP_KEY_META);
            PackageInfo pkg = pm.getPackageInfo(app.getPackageName(), 0);
            if (TextUtils.isEmpty(serverUrl) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(pkg.versionName)) {
                return;
            }
            PatchInfoManager.init(app, appKey, pkg.versionName, serverUrl).checkPatchUpdate(false);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("PatchDelegate", "hot-patch client not started: " + e);
        }
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onTrimMemory(int level) {
    }
}
