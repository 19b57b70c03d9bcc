package com.st.app.common.base;

import com.st.app.appfactory.util.CrashHandler;

/**
 * Sets up at application start: the crash handler (CrashHandler), which writes an uncaught
 * exception's report to the Crash/ folder and reopens the login screen.
 */
public class CrashDelegate implements IApplicationDelegate {
    @Override
    public void onCreate() {
        CrashHandler.getInstance().init(BaseApplication.instance);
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
