/*
 * Handles a successful monitor login. It first resets many GlobalState fields to fixed display,
 * filter and session defaults with a fresh Patient, and saves some of those defaults to
 * preferences. It then fills in the token, user id, a role-based wave speed and the patient's
 * phone, first-login flag and creator from the MonitorUserInfoResult. The listener is notified
 * before the app navigates to the monitor main activity, and failures are only forwarded.
 */
package app.login;

import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.MonitorUserInfoResult;
import com.brivibex.monitor.entity.Patient;

import app.common.PrefsUtil;
import app.config.FilterOptions;
import app.config.GlobalState;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * login网络请求回调接口
 */
public record MonitorLoginCallback(LoginCallback callback) implements HttpRequestHelper.HttpRequestCallBack {

    @Override
    public void onSuccess(int status, Object result) {
        MonitorUserInfoResult loginResult = (MonitorUserInfoResult) result;

        String oldPatientId = GlobalState.patientId;
        // A new Patient object drops every value from the previous login before the new user's
        // details are copied in.
        GlobalState.patient = new Patient();
        GlobalState.waveGainIndex = 1;
        GlobalState.lowPassIndex = 0;
        GlobalState.highPassIndex = 0;
        GlobalState.notchIndex = 1;
        GlobalState.displayModeIndex = 1;
        GlobalState.brightnessLevel = 1;
        GlobalState.volumeLevel = 0;
        GlobalState.printEnabled = false;
        GlobalState.nightModeAuto = true;
        GlobalState.nightModeTimeRange = "22:00-06:00";
        GlobalState.nightModeOn = false;
        GlobalState.networkEnabled = false;
        GlobalState.alarmMuted = false;
        GlobalState.screenIndex = 0;
        GlobalState.recordIndex = 0;
        GlobalState.layoutPattern = "#####3####";
        GlobalState.channelPattern = "##";
        GlobalState.tempUnitIndex = 0;
        GlobalState.demoMode = false;
        GlobalState.calibrationDone = false;
        GlobalState.deviceModel = "uMH-H200";
        GlobalState.pacemakerOn = false;
        GlobalState.faultFlag = false;
        GlobalState.spo2Enabled = false;
        GlobalState.heartRateSource = 0;
        GlobalState.remark = "";
        GlobalState.hospitalName = "";
        GlobalState.doctorName = "";
        GlobalState.nurseName = "";
        GlobalState.bedNo = "";
        GlobalState.saveOnExit = false;
        GlobalState.autoReport = false;
        GlobalState.pageIndex = 0;
        GlobalState.lastReportPath = "CCA313948B94057ECE39D395485AA9C4";
        GlobalState.lastMessage = "AA83E791B643DC9B203EEC6BF1EA4561";
        GlobalState.reportIndex = 0;

        // This call is made only for its side effect of creating the LoginHelper singleton if none
        // exists yet, and the returned instance is discarded.
        LoginHelper.getInstance();

        // These three filter preferences copy the notch, display mode and brightness defaults
        // assigned just above, so each one stores 1.
        PrefsUtil.putInt(BaseApplication.instance, "MonitorFilter1", GlobalState.notchIndex);
        PrefsUtil.putInt(BaseApplication.instance, "MonitorFilter2", GlobalState.displayModeIndex);
        PrefsUtil.putInt(BaseApplication.instance, "MonitorFilter3", GlobalState.brightnessLevel);
        // indexOf returns -1 when "X1" is not among FilterOptions.gainLabels, and that -1 would be
        // stored unchanged.
        PrefsUtil.putInt(BaseApplication.instance, "MonitorSensitivity", FilterOptions.gainLabels.indexOf("X1"));
        PrefsUtil.putInt(BaseApplication.instance, "MonitorSpeed", 1);

        //1.更新全局变量ID
        GlobalState.patientId = loginResult.getToken();
        GlobalState.serialNumber = loginResult.getSysUser().getId();
        String roleNameEn = loginResult.getSysRole().getRoleNameEn();
        // The role match ignores case, so "DOCTOR" or "doctor" gives index 1. Any other role name,
        // including null, gives 2.
        GlobalState.waveSpeedIndex = "doctor".equalsIgnoreCase(roleNameEn) ? 1 : 2;

        //2.保存用户详情
        GlobalState.patient.phone = loginResult.getSysLoginAccount().getPhone();
        GlobalState.patient.firstLogin = loginResult.getSysUser().getFirstLogin();
        // The referral section is optional in the result. When it is absent, createdBy keeps the
        // fresh Patient's default.
        if (loginResult.getSysUserAssociatedRefer() != null)
            GlobalState.patient.createdBy = loginResult.getSysUserAssociatedRefer().getCreatedBy();

        // Listeners run while GlobalState already holds the new login values, and before the route
        // to the main activity starts.
        if (callback != null) callback.onLoginSuccess();

        ARouter.getInstance().build("/monitor/mainActivity").navigation();

    }

    @Override
    public void onFail(String error) {
        if (callback != null) callback.onFail(error);
    }
}
