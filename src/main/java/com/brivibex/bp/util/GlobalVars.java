/*
 * Holds process-wide static state. Some values are read from preferences under Bp-prefixed keys on
 * every call, while others live only in static fields until the process ends. The doctor and
 * picker types have defaults set at class load.
 */
package com.brivibex.bp.util;

import com.st.app.common.base.BaseApplication;

import app.common.PrefsUtil;

public class GlobalVars {

    public static final int TRANSFORM_DATA = 28;

    public static boolean isIsPatient() {
        return PrefsUtil.getBoolean2(BaseApplication.instance, "BpisPatient", false);
    }
    public static void setIsPatient(boolean isPatient) {
        GlobalVars.isPatient = isPatient;
    }

    /**
     * 流水号长度
     */
    public static final int TRANS_FORM_AUTHENTICATION_LENGTH = 12;

    /**
     * 登录账号
     */
    private static String accountId;

    /**
     * PatientID
     */
    public static String getPatientId() {
        // Read from preferences on every call, with an empty string when the key is missing.
        return PrefsUtil.getString2(BaseApplication.instance, "BppatientId", "");
    }


    /**
     * 设置账号
     */
    public static void setAccountId(String accountId) {
        GlobalVars.accountId = accountId;
    }

    /**
     * 获取账号
     */
    public static String getAccountId() {
        return PrefsUtil.getString2(BaseApplication.instance, "BpaccountId", "");
    }


    /**
     * 医生ID
     */
    public static String getDoctorId() {
        return PrefsUtil.getString2(BaseApplication.instance, "BpdoctorId", "");
    }

    private static boolean isPatient = false;

    /**
     * 是否是首页刷新
     */
    private static boolean reflash;
    /**
     * Kept only in memory, so it starts as false in each new process.
     */
    public static boolean isReflash() {
        return reflash;
    }

    public static void setReflash(boolean reflash) {
        GlobalVars.reflash = reflash;
    }

    /**
     * 是否是折线图状态下的首页刷新
     */
    private static boolean chartRefresh;

    public static boolean isChartRefresh() {
        return chartRefresh;
    }

    public static void setChartRefresh(boolean chartRefresh) {
        GlobalVars.chartRefresh = chartRefresh;
    }

    public enum DoctorType {
        DOCTOR_PATIENT,
        DOCTOR_ENGINEER
    }

    public enum PickerType {
        SEX,
        MULTI_LANGUAGE,
        DEVICE_TYPE,
        ENV_TYPE,
        INSTITUTION_TYPE,
        DEVICE_NAME,
        AGE,
        COBB,
        RISSER,
        FIRST_DATE
    }

    /**
     * 获取医生类型，默认为是医生-患者模式
     */
    public static DoctorType getDoctorType() {
        return doctorType;
    }

    /**
     * 设置医生类型
     */
    public static void setDoctorType(DoctorType doctorType) {
        GlobalVars.doctorType = doctorType;
    }

    /**
     * 获取Pick类型，默认为多语言模式
     */
    public static PickerType getPickerType() {
        return pickerType;
    }

    /**
     * 设置PickerType
     */
    public static void setPickerType(PickerType pickerType) {
        GlobalVars.pickerType = pickerType;
    }

    /**
     * Set at class load, so getDoctorType and getPickerType return these until a setter runs; the
     * setters accept null, which the getters then return.
     */
    private static DoctorType doctorType = DoctorType.DOCTOR_PATIENT;

    private static PickerType pickerType = PickerType.MULTI_LANGUAGE;

    /**
     * 用户名
     */
    private static String patientName;

    /**
     * Kept only in memory and null until setPatientName is called.
     */
    public static String getPatientName() {
        return patientName;
    }

    public static void setPatientName(String patientName) {
        GlobalVars.patientName = patientName;
    }
}
