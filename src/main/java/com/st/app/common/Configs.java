/*
 * Holds fixed app settings and one mutable value, the external files directory, which starts as a
 * path built from external storage and the package name and can be replaced at run time.
 */
package com.st.app.common;

import android.os.Environment;

public class Configs {
    private Configs() {
    }

    public static final String PACKAGE_NAME = "com.st.app.appfactory";
    public static final String LOG_KEY = "stapp666";
    public static final String LOG_START = "aa88";
    public static final boolean TEST = true;
    public static final boolean USE_TRUETIME = true;

    // 安装在 Android/data/ 下面的应用程序存储目录
    private static String externalApplicationDir = Environment.getExternalStorageDirectory() + "/Android/data/" + Configs.PACKAGE_NAME + "/files/";

    public static String getExternalApplicationDir() {
        return externalApplicationDir;
    }

    public static void setExternalApplicationDir(String externalApplicationDir) {
        Configs.externalApplicationDir = externalApplicationDir;
    }
}
