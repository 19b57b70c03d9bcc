/*
 * Handles a successful login response. It starts a version check, then writes the account, doctor,
 * patient, institution, update time and device fields from the LoginBean into Bp-prefixed
 * preferences. It hands the device and patient to DcbManager and opens the doctor, transfer or
 * client screen based on the first role. A missing doctor, patient or institution section is
 * written as empty strings, zeros or -1 rather than skipped, so values from an earlier login are
 * overwritten. The optional LoginCallback is notified only after the screen has started, and
 * failures are just forwarded.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.entity.LoginBean;
import com.brivibex.bp.entity.RoleBean;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.ui.acitivity.ClientActivity;
import com.brivibex.bp.ui.acitivity.DoctorActivity;
import com.brivibex.bp.ui.acitivity.PatientTransferActivity;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.DcbManager;
import com.brivibex.bp.util.GlobalVars;

import app.common.PrefsUtil;

/**
 * @param activity 当前activity
 */
public record LoginSuccessCallback(LoginHelper loginHelper, Activity activity,
                                   LoginCallback callback) implements HttpRequestHelper.HttpRequestCallBack {
    @Override
    public void onSuccess(int status, Object result) {
        // The request must deliver a LoginBean here, since any other type makes this cast throw
        // ClassCastException.
        LoginBean loginBean = (LoginBean) result;

        //检查app版本
        HttpRequestHelper.getInstance().getVersionQuery(new VersionCheckCallback());

        /*保存全局登录账号ID*/
        String accountId = loginBean.getAccountId();
        // A null or empty account id leaves the BpaccountId from a previous login in place. Every
        // other field in this method is written unconditionally.
        if (!TextUtils.isEmpty(accountId)) {
            PrefsUtil.putString(BaseApplication.instance, "BpaccountId", accountId);
        }
        // 账号状态
        int active = loginBean.getActive();
        PrefsUtil.putInt(BaseApplication.instance, "Bpactive", active);
        /*保存医生内容*/
        LoginBean.DoctorBean doctorBean = loginBean.getDoctorBean();
        PrefsUtil.putString(BaseApplication.instance, "BpdoctorId", doctorBean == null ? "" : doctorBean.getDoctorId());
        PrefsUtil.putString(BaseApplication.instance, "BpdoctorName", doctorBean == null ? "" : doctorBean.getDoctorName());
        PrefsUtil.putString(BaseApplication.instance, "BpdoctorPhone", doctorBean == null ? "" : doctorBean.getPhone());
        // 当前硬件配套数量
        int wearNumber = loginBean.getWearNumber();
        PrefsUtil.putInt(BaseApplication.instance, "BpwearNumber", wearNumber);
        /*保存用户内容*/
        RowsBean patientBean = loginBean.getPatient();
        PrefsUtil.putString(BaseApplication.instance, "BppatientId", patientBean == null ? "" : patientBean.getId());
        PrefsUtil.putString(BaseApplication.instance, "BppatientAccountId", patientBean == null ? "" : patientBean.getAccountId());
        PrefsUtil.putString(BaseApplication.instance, "BppatientUserName", patientBean == null ? "" : patientBean.getUserName());
        PrefsUtil.putString(BaseApplication.instance, "BppatientCreateUserId", patientBean == null ? "" : patientBean.getCreateUserId());
        PrefsUtil.putInt(BaseApplication.instance, "BppatientAge", patientBean == null ? 0 : patientBean.getAge());
        PrefsUtil.putString(BaseApplication.instance, "BppatientSnNumber", patientBean == null ? "" : patientBean.getSnNumber());
        PrefsUtil.putString(BaseApplication.instance, "Bptelephone", patientBean == null ? "" : patientBean.getTelephone());
        PrefsUtil.putString(BaseApplication.instance, "BppatientFtDiag", patientBean == null ? "" : patientBean.getFtDiag());
        // A missing patient stores -1 here, while most other numeric patient fields fall back to
        // 0. The routing below reads this exact value back.
        PrefsUtil.putInt(BaseApplication.instance, "BpbindStatus", patientBean == null ? -1 : patientBean.getBindStatus());
        PrefsUtil.putFloat(BaseApplication.instance, "BppatientCobb", patientBean == null ? 0.0F : (float) patientBean.getCobb());
        PrefsUtil.putInt(BaseApplication.instance, "BppatientResser", patientBean == null ? 0 : patientBean.getResser());
        PrefsUtil.putString(BaseApplication.instance, "BppatientCreateDateTime", patientBean == null ? "" : patientBean.getCreateDatetime());
        PrefsUtil.putString(BaseApplication.instance, "BppatientModifyDateTime", patientBean == null ? "" : patientBean.getModifyDatetime());
        PrefsUtil.putInt(BaseApplication.instance, "BppatientActive", patientBean == null ? 0 : patientBean.getActive());
        PrefsUtil.putBoolean(BaseApplication.instance, "BppatientDeleted", patientBean == null ? false : patientBean.isDeleted());
        PrefsUtil.putInt(BaseApplication.instance, "BppatientSs", patientBean == null ? 0 : patientBean.getSs());
        int status1 = patientBean == null ? 0 : patientBean.getStatus();
        PrefsUtil.putInt(BaseApplication.instance, "BppatientStatus", status1);
        PrefsUtil.putInt(BaseApplication.instance, "BppatientInstitutionIdStatus", patientBean == null ? 0 : patientBean.getInstitutionIdStatus());
        PrefsUtil.putInt(BaseApplication.instance, "BppatientIsCalib", patientBean == null ? 0 : patientBean.getIsCalib());
        /*保存机构内容*/
        LoginBean.InstitutionBean institution = loginBean.getInstitution();
        PrefsUtil.putString(BaseApplication.instance, "BpinstitutionId", institution == null ? "" : institution.getId());
        PrefsUtil.putString(BaseApplication.instance, "BpinstitutionName", institution == null ? "" : institution.getName());
        /*保存更新时间*/
        PrefsUtil.putString(BaseApplication.instance, "BpupdateTime", loginBean.getUpdateTime());
        /*保存设备内容*/
        DeviceBean device = loginBean.getDevice();
        // A missing device stores null rather than an empty string. The device date goes through
        // CommonUtils.decodeDateFormat with true before it is saved.
        PrefsUtil.putString(BaseApplication.instance, "BpcreateDatetime", device == null ? null : CommonUtils.decodeDateFormat(device.getCreateDatetime(), true));
        // The DcbManager calls are skipped when their section is absent, so a login without a
        // device or patient does not reach DcbManager for that part.
        if (device != null) {
            DcbManager.getInstance().setDcbMacAddress(device);
        }
        if (patientBean != null) {
            DcbManager.getInstance().setBmList(patientBean);
        }
        // Only the first role decides where the user goes. The comparison is case-sensitive, so a
        // role named "Doctor" takes the patient path.
        String roleName = ((RoleBean) loginBean.getRole().get(0)).getRoleName();
        if (roleName != null && roleName.equals("doctor")) {
            GlobalVars.setDoctorType(GlobalVars.DoctorType.DOCTOR_PATIENT);
            PrefsUtil.putBoolean(BaseApplication.instance, "BpisPatient", false);
            Intent intent = new Intent(activity, DoctorActivity.class);
            // For doctors, NEW_TASK together with CLEAR_TASK starts a fresh task without the login
            // screens. The patient screens below are started without flags, so the calling
            // activity stays beneath them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else {
            PrefsUtil.putBoolean(BaseApplication.instance, "BpisPatient", true);
            // Reads back the value saved above. A patient with bind status 3 opens the transfer
            // screen, and every other value opens ClientActivity, including the -1 stored when no
            // patient came back.
            int bindStatus = PrefsUtil.getInt(BaseApplication.instance, "BpbindStatus", -1);
            if (bindStatus == 3) {
                // 转诊模式
                activity.startActivity(new Intent(activity, PatientTransferActivity.class));
            } else {
                activity.startActivity(new Intent(activity, ClientActivity.class));
            }
        }
        PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin", 4);
        // Listeners are notified only after the preferences are written and the next activity has
        // been started.
        if (callback != null) callback.onLoginSuccess();
    }

    @Override
    public void onFail(String error) {
        if (callback != null) callback.onFail(error);
    }
}
