/*
 * Handles the two login flows, password and SMS code, for a CodeView and persists the result. Both
 * flows check readiness and non-empty input and post their parameters. On a 200 response they
 * compare the stored name with the new one, clearing recorded real-time data when the account
 * changed, store their own credentials and flow flag, and then call saveLoginInfo. saveLoginInfo
 * copies the doctor, patient, institution and device fields into preferences, configures
 * DcbManager, starts an app version check and finally passes the first role's name to the view.
 * Any other code is reported through onFail with a flow-specific message.
 */
package com.brivibex.bp.presenter;

import android.text.TextUtils;

import app.callback2.VersionCheckCallback2;

import app.network.ApiServices;
import app.network.ResponseObserver;

import app.view2.CodeView;

import model.LifecycleBinder;

import com.st.app.common.base.BaseApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.entity.LoginBean;
import com.brivibex.bp.entity.RoleBean;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.DcbManager;
import com.brivibex.bp.util.ProgressUtils;

import app.common.PrefsUtil;

import java.util.HashMap;

/**
 * Presenter层
 */
public class PresenterImp<T extends CodeView> extends BasePresenter<T> {

    public final LifecycleBinder repository;

    public PresenterImp() {
        repository = new LifecycleBinder();
    }

    public final boolean isReady() {
        return checkNetworkWithToast() && view.get() != null && repository != null;
    }

    public final void login(String userName, String password) {
        if (!isReady()) return;
        // An empty user name or password makes the call a silent no-op with no view callback.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("userName", userName);
            params.put("password", password);
            RxAppCompatActivity activity = (RxAppCompatActivity) view.get();
            ApiServices.bpApi.login(params)
                    .compose(activity.bindToLifecycle())
                    .compose(ProgressUtils.applyProgressBar((android.app.Activity) view.get()))
                    .subscribe(new ResponseObserver<LoginBean>() {
                        @Override
                        public void onSuccess(BaseResponseEntity<LoginBean> response) {
                            if (response.getCode().equals("200")) {
                                //记录账户
                                String model = PrefsUtil.getString2(BaseApplication.instance, "BpuserName", "");
                                if (!model.equals(userName)) {
                                    //账户有切换
                                    PrefsUtil.putString(BaseApplication.instance, "spKeyRecordRealData", "");
                                }
                                // BpisLoginBySMS records which flow last succeeded: this flow
                                // stores false and the SMS flow true.
                                PrefsUtil.putBoolean(BaseApplication.instance, "Bpfalse", false);
                                PrefsUtil.putString(BaseApplication.instance, "BpuserName", userName);
                                // The name and password are stored as entered, under keys kept
                                // apart from the SMS flow's BpsmsName and Bpcode.
                                PrefsUtil.putString(BaseApplication.instance, "BppassWord", password);
                                PrefsUtil.putBoolean(BaseApplication.instance, "BpisLoginBySMS", false);
                                LoginBean info = response.getData();
                                saveLoginInfo(info);
                            } else {
                                onFail(BaseApplication.instance.getString(R.string.bp_account_password_error));
                            }
                        }
                    });
        }
    }

    /**
     * Requires a non-null LoginBean with a non-empty role list. Missing doctor, patient or
     * institution objects are written as defaults rather than skipped: empty strings, 0 for
     * numbers, -1 for bind status and false for deleted. Values from a previous login are
     * therefore overwritten.
     */
    public final void saveLoginInfo(LoginBean info) {
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyIsNotifyLowPower", false);
        String accountId = info.getAccountId();
        // Unlike the other fields, an empty account id is not written, so the previously stored
        // value stays.
        if (!TextUtils.isEmpty(accountId)) {
            PrefsUtil.putString(BaseApplication.instance, "BpaccountId", accountId);
        }
        //保存登录信息
        PrefsUtil.putInt(BaseApplication.instance, "Bpactive", info.getActive());
        LoginBean.DoctorBean doctor = info.getDoctorBean();
        PrefsUtil.putString(BaseApplication.instance, "BpdoctorId", doctor == null ? "" : doctor.getDoctorId());
        PrefsUtil.putString(BaseApplication.instance, "BpdoctorName", doctor == null ? "" : doctor.getDoctorName());
        PrefsUtil.putString(BaseApplication.instance, "BpdoctorPhone", doctor == null ? "" : doctor.getPhone());
        PrefsUtil.putInt(BaseApplication.instance, "BpwearNumber", info.getWearNumber());
        RowsBean patient = info.getPatient();
        PrefsUtil.putString(BaseApplication.instance, "BppatientId", patient == null ? "" : patient.getId());
        PrefsUtil.putString(BaseApplication.instance, "BppatientAccountId", patient == null ? "" : patient.getAccountId());
        PrefsUtil.putString(BaseApplication.instance, "BppatientUserName", patient == null ? "" : patient.getUserName());
        PrefsUtil.putString(BaseApplication.instance, "BppatientCreateUserId", patient == null ? "" : patient.getCreateUserId());
        PrefsUtil.putInt(BaseApplication.instance, "BppatientAge", patient == null ? 0 : patient.getAge());
        PrefsUtil.putString(BaseApplication.instance, "BppatientSnNumber", patient == null ? "" : patient.getSnNumber());
        PrefsUtil.putString(BaseApplication.instance, "Bptelephone", patient == null ? "" : patient.getTelephone());
        PrefsUtil.putString(BaseApplication.instance, "BppatientFtDiag", patient == null ? "" : patient.getFtDiag());
        PrefsUtil.putInt(BaseApplication.instance, "BpbindStatus", patient == null ? -1 : patient.getBindStatus());
        PrefsUtil.putFloat(BaseApplication.instance, "BppatientCobb", patient == null ? 0 : (float) patient.getCobb());
        PrefsUtil.putInt(BaseApplication.instance, "BppatientResser", patient == null ? 0 : patient.getResser());
        PrefsUtil.putString(BaseApplication.instance, "BppatientCreateDateTime", patient == null ? "" : patient.getCreateDatetime());
        PrefsUtil.putString(BaseApplication.instance, "BppatientModifyDateTime", patient == null ? "" : patient.getModifyDatetime());
        PrefsUtil.putInt(BaseApplication.instance, "BppatientActive", patient == null ? 0 : patient.getActive());
        PrefsUtil.putBoolean(BaseApplication.instance, "BppatientDeleted", patient != null && patient.isDeleted());
        PrefsUtil.putInt(BaseApplication.instance, "BppatientSs", patient == null ? 0 : patient.getSs());
        PrefsUtil.putInt(BaseApplication.instance, "BppatientStatus", patient == null ? 0 : patient.getStatus());
        PrefsUtil.putInt(BaseApplication.instance, "BppatientInstitutionIdStatus", patient == null ? 0 : patient.getInstitutionIdStatus());
        PrefsUtil.putInt(BaseApplication.instance, "BppatientIsCalib", patient == null ? 0 : patient.getIsCalib());
        LoginBean.InstitutionBean institution = info.getInstitution();
        PrefsUtil.putString(BaseApplication.instance, "BpinstitutionId", institution == null ? "" : institution.getId());
        PrefsUtil.putString(BaseApplication.instance, "BpinstitutionName", institution == null ? "" : institution.getName());
        PrefsUtil.putString(BaseApplication.instance, "BpupdateTime", info.getUpdateTime());
        DeviceBean device = info.getDevice();
        // The device creation time is converted through CommonUtils.decodeDateFormat; with no
        // device, null is stored rather than an empty string.
        PrefsUtil.putString(BaseApplication.instance, "BpcreateDatetime", device == null ? null : CommonUtils.decodeDateFormat(device.getCreateDatetime(), true));
        // Each DcbManager update is skipped when its source object is null, so the manager is not
        // called for that part.
        if (device != null) {
            //Dcb Mac
            DcbManager.getInstance().setDcbMacAddress(device);
        }
        if (patient != null) {
            //对照表
            DcbManager.getInstance().setBmList(patient);
        }
        // Only the first entry of the role list is used, and its role name is what the view
        // receives at the end.
        String roleName = ((RoleBean) info.getRole().get(0)).getRoleName();
        PrefsUtil.putBoolean(BaseApplication.instance, "BpisUpdate", false);
        //检测更新
        if (isReady()) {
            RxAppCompatActivity activity = (RxAppCompatActivity) view.get();
            // The version request is sent with the argument 0, and its result is handled entirely
            // by VersionCheckCallback2.
            ApiServices.bpApi.getAppVersion("0")
                    .compose(activity.bindToLifecycle())
                    .compose(ProgressUtils.applyProgressBar((android.app.Activity) view.get()))
                    .subscribe(new VersionCheckCallback2());
        }
        //返回登录成功的角色
        CodeView codeView = view.get();
        BaseApplication.instance.getString(R.string.bp_login_success);
        // showCodeError with the role name is the success callback shared by both login flows,
        // since saveLoginInfo runs only after a 200 response.
        codeView.showCodeError(roleName);
    }

    /**
     * Mirrors login but sends the code under smsMsg to loginByAccount and records its own name and
     * code keys.
     */
    public final void loginBySms(String userName, String smsCode) {
        if (!isReady()) return;
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(smsCode)) {
            //验证码不为空执行登录操作
            HashMap<String, String> params = new HashMap<>();
            params.put("userName", userName);
            params.put("smsMsg", smsCode);
            RxAppCompatActivity activity = (RxAppCompatActivity) view.get();
            ApiServices.bpApi.loginByAccount(params)
                    .compose(activity.bindToLifecycle())
                    .compose(ProgressUtils.applyProgressBar((android.app.Activity) view.get()))
                    .subscribe(new ResponseObserver<LoginBean>() {
                        @Override
                        public void onSuccess(BaseResponseEntity<LoginBean> response) {
                            if (response.getCode().equals("200")) {
                                //记录账户
                                String model = PrefsUtil.getString2(BaseApplication.instance, "BpsmsName", "");
                                if (!model.equals(userName)) {
                                    PrefsUtil.putString(BaseApplication.instance, "spKeyRecordRealData", "");
                                    //账户有切换
                                }
                                PrefsUtil.putBoolean(BaseApplication.instance, "Bpfalse", false);
                                PrefsUtil.putString(BaseApplication.instance, "BpsmsName", userName);
                                PrefsUtil.putString(BaseApplication.instance, "Bpcode", smsCode);
                                PrefsUtil.putBoolean(BaseApplication.instance, "BpisLoginBySMS", true);
                                LoginBean info = response.getData();
                                saveLoginInfo(info);
                            } else if (response.getCode().equals("200000")) {
                                onFail(BaseApplication.instance.getString(R.string.bp_account_not_exist));
                            } else {
                                onFail(BaseApplication.instance.getString(R.string.bp_account_sms_error));
                            }
                        }
                    });
        }
    }
}
