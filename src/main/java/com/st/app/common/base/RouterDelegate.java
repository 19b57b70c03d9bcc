package com.st.app.common.base;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Sets up at application start: Routing (ARouter): the @Route paths of the screens.
 */
public class RouterDelegate implements IApplicationDelegate {
    @Override
    public void onCreate() {
        ARouter.init(BaseApplication.instance);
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
