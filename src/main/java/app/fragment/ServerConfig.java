/*
 * Reads the monitor API base URL and a gateway base URL from stored preferences into static fields
 * when the class is first initialized.
 */
package app.fragment;

import com.st.app.common.base.BaseApplication;

import app.common.PrefsUtil;

public final class ServerConfig {
    public static String gatewayUrl;
    public static String monitorApiUrl;

    static {
        monitorApiUrl = "";
        gatewayUrl = "";
        // This block runs once, so BaseApplication.instance must already exist, and later
        // preference changes don't reach these fields.
        BaseApplication baseApplication = BaseApplication.instance;
        monitorApiUrl = PrefsUtil.getString2(baseApplication, "spKeyMonitorApiService", "");
        PrefsUtil.getString2(BaseApplication.instance, "spKeyLoginPlatformApiService", "");
        String envName = PrefsUtil.getString2(BaseApplication.instance, "spKeyMonitorEnvName", "");
        // Gateway base URL for the stored environment name
        String url = "";
        // An unknown or missing environment name leaves the gateway URL empty.
        switch (envName) {
            case "DEV":
                url = "http://dev.monitor-service.example/gateway/";
                break;
            case "PRE":
                url = "https://pre.monitor-service.example/gateway/";
                break;
            case "PRO":
                url = "https://monitor-service.example/gateway/";
                break;
            case "TEST":
                url = "https://test.monitor-service.example/gateway/";
                break;
            default:
                break;
        }
        gatewayUrl = url;
    }
}
