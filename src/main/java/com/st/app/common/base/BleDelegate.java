package com.st.app.common.base;

import com.clj.fastble.BleManager;

/**
 * Sets up at application start: the BLE manager (FastBle) that the device screens scan and connect through.
 */
public class BleDelegate implements IApplicationDelegate {
    @Override
    public void onCreate() {
        BleManager.getInstance().init(BaseApplication.instance);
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
