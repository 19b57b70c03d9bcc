/*
 * Lifecycle callbacks that BaseApplication forwards to each implementation it collects.
 */
package com.st.app.common.base;

import androidx.annotation.Keep;

@Keep
public interface IApplicationDelegate {
    void onCreate();

    void onLowMemory();

    void onTerminate();

    void onTrimMemory(int level);
}
