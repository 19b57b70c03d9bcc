/*
 * Declares static entry points into the native library, which is loaded when the class
 * initializes. HistoryChartManager calls algReset, then EvaluateMain followed by GetFilterData for
 * each sample.
 */
package com.brivibex.bp.util;

public class JniUtil {

    static {
        System.loadLibrary("BPMonitor_Android");
    }

    private JniUtil() {
    }

    public static native boolean algInit();
    public static native void EvaluateMain(int newdata, int newref);
    public static native float GetFilterData();
    public static native int algGetRespRate();
    public static native boolean algReset();
    public static native int[] GetVersion(); //获取算法版本信息
    public static native boolean GetWearStatus();//佩戴状态

}
