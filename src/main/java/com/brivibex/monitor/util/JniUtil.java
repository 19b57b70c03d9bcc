/*
 * Groups static native methods implemented in a shared library; callers invoke them directly on
 * the class, and the private constructor keeps it from being instantiated.
 */
package com.brivibex.monitor.util;

public class JniUtil {
    static {
        // Runs once at class initialization, so the library is loaded before any native method
        // below is called.
        System.loadLibrary("ECGDataFilter");
    }

    private JniUtil() {
    }

    public static native int FileOperate(String srcPath, String destPath, int action);

    public static native int algLeadRecongnize(String path);

    public static native int algParameterSet(int[] params);

    public static native int algSetLeadMode(int leadMode);

    public static native boolean algReset();

    public static native int algSetPaceAnaly(int flag);

    public static native int algSetFilterMode(int filterType, int value1, int filterValue);

    public static native int[] GetH400FileInfos(String path, int key);

    public static native int[] dataPackageFilter(String data, int length);

    public static native int[] dataPackageBack();

    public static native int[] GetParameters();
}
