package com.st.app.common.base;

import com.androidnetworking.AndroidNetworking;

/**
 * Sets up at application start: Networking (Fast Android Networking) used by HttpRequestHelper and the plugins.
 */
public class NetworkDelegate implements IApplicationDelegate {
    @Override
    public void onCreate() {
        AndroidNetworking.initialize(BaseApplication.appContext);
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
