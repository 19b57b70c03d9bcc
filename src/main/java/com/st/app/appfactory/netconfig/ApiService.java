/*
 * Builds the full endpoint URLs the app calls. Each one joins one of the base addresses held in
 * static fields with a fixed path through LogUtils.appendUrl. The base addresses are read from
 * preferences through BaseApplication.instance once when the class loads, and again whenever
 * setNetwork is called. A caller that stores new base values must call setNetwork before later
 * getters return URLs on those bases. The single instance carries no state of its own: every
 * getter reads the shared static fields, so one setNetwork call changes the results for all
 * callers.
 */
package com.st.app.appfactory.netconfig;

import app.common.PrefsUtil;

import com.st.app.common.base.BaseApplication;

import app.common.LogUtils;

public class ApiService {

    /**
     * Created lazily by getInstance; it holds no fields of its own and only gives access to the
     * methods that read the static base addresses.
     */
    private static ApiService mInstance;

    /**
     * Base addresses, one per preference key, kept in static storage shared by all callers; a
     * getter's result is only as current as the last load from preferences.
     */
    private static String mLoginPlatformApiService = "";
    private static String mBPApiService = "";
    private static String mMonitorApiService = "";
    private static String mCovidApiService = "";
    private static String mUApApiService = "";
    private static String mUMHApiService = "";


    /**
     * Private so that getInstance is the way to obtain the object.
     */
    private ApiService() {}

    public static ApiService getInstance() {
        // Created on the first call; later calls return the same object.
        if(mInstance == null) {
            mInstance = new ApiService();
        }

        return mInstance;
    }

    static {
        // Runs once when the class is first loaded, so BaseApplication.instance has to be set
        // before any member of this class is touched.
        mLoginPlatformApiService = PrefsUtil.getString2(BaseApplication.instance, "spKeyLoginPlatformApiService", "");
        mBPApiService = PrefsUtil.getString2(BaseApplication.instance, "spKeyBpApiService", "");
        mMonitorApiService = PrefsUtil.getString2(BaseApplication.instance, "spKeyMonitorApiService", "");
        mCovidApiService = PrefsUtil.getString2(BaseApplication.instance, "spKeyCovidApiService", "");
        mUApApiService = PrefsUtil.getString2(BaseApplication.instance, "spKeyUApApiService", "");
        mUMHApiService = PrefsUtil.getString2(BaseApplication.instance, "spKeyUMHApiService", "");
    }

    /**
     * Rereads all six base addresses with the same keys as the static block; call it after the
     * stored addresses change, since the getters never read preferences themselves.
     */
    public void setNetwork() {
        mLoginPlatformApiService = PrefsUtil.getString2(BaseApplication.instance, "spKeyLoginPlatformApiService", "");
        mBPApiService = PrefsUtil.getString2(BaseApplication.instance, "spKeyBpApiService", "");
        mMonitorApiService = PrefsUtil.getString2(BaseApplication.instance, "spKeyMonitorApiService", "");
        mCovidApiService = PrefsUtil.getString2(BaseApplication.instance, "spKeyCovidApiService", "");
        mUApApiService = PrefsUtil.getString2(BaseApplication.instance, "spKeyUApApiService", "");
        mUMHApiService = PrefsUtil.getString2(BaseApplication.instance, "spKeyUMHApiService", "");
    }

    /**
     * api-u/auth/findByStuid
     */
    public String getMonitorUserInfo() {
        // Each getter passes its own new builder to appendUrl, together with a base address and a
        // fixed path, and returns what appendUrl returns.
        StringBuilder sb = new StringBuilder();
        return LogUtils.appendUrl(sb, mMonitorApiService, "api-u/auth/findByStuid");
    }

    /**
     * api-u/auth/findDoctorByStuid
     */
    public String getMonitorDoctorInfo() {
        StringBuilder sb = new StringBuilder();
        return LogUtils.appendUrl(sb, mMonitorApiService, "api-u/auth/findDoctorByStuid");
    }

    /**
     * 版本更新， api-u/appVersion/
     */
    public String getAppUpdateUrl() {
        StringBuilder sb = new StringBuilder();
        // The path ends in a slash, unlike most others here, and is returned exactly as appendUrl
        // builds it.
        return LogUtils.appendUrl(sb, mMonitorApiService, "api-u/appVersion/");
    }

    public String getPrivacyAgreement() {
        StringBuilder sb = new StringBuilder();
        return LogUtils.appendUrl(sb, mMonitorApiService, "api-u/userCenter/getPrivacyAgreement");
    }




    /**
     * 用户登录， auth/application/login
     */
    public String userLogin() {
        StringBuilder sb = new StringBuilder();
        // Both login methods use the Monitor base but different paths: this one has no api-u
        // prefix, while userLoginByCode sits under api-u/userCenter.
        return LogUtils.appendUrl(sb, mMonitorApiService, "auth/application/login");
    }

    /**
     * 用户登录， api-u/userCenter/login
     */
    public String userLoginByCode() {
        StringBuilder sb = new StringBuilder();
        return LogUtils.appendUrl(sb, mMonitorApiService, "api-u/userCenter/login");
    }

    /**
     * 检查手机验证码， api-u/userCenter/checkSms
     */
    public String checkVerifyCode() {
        StringBuilder sb = new StringBuilder();
        return LogUtils.appendUrl(sb, mMonitorApiService, "api-u/userCenter/checkSms");
    }

    /**
     * 更改登录密码， api-u/userCenter/changePassword
     */
    public String modifyPswByVerifyCode() {
        StringBuilder sb = new StringBuilder();
        return LogUtils.appendUrl(sb, mMonitorApiService, "api-u/userCenter/changePassword");
    }
    /**
     * 发送验证码， api-u/userCenter/sendSms
     */
    public String sendVerifyCode() {
        StringBuilder sb = new StringBuilder();
        return LogUtils.appendUrl(sb, mMonitorApiService, "api-u/userCenter/sendSms");
    }
    /**
     * 用户注册， api-u/userCenter/register
     */
    public String userRegister() {
        StringBuilder sb = new StringBuilder();
        return LogUtils.appendUrl(sb, mMonitorApiService, "api-u/userCenter/register");
    }
    /**
     * 用户名检查， api-u/userCenter/getUserInfo
     */
    public String checkUsername() {
        StringBuilder sb = new StringBuilder();
        return LogUtils.appendUrl(sb, mMonitorApiService, "api-u/userCenter/getUserInfo");
    }


    /**
     * 查询用户基础信息
     */
    public String getUApUserInfo() {
        StringBuilder sb = new StringBuilder();

        // Uses the UAp base, unlike the user-centre calls above, which use the Monitor base.
        return LogUtils.appendUrl(sb, mUApApiService, "userCenter/checkAccount");
    }


    public String getVersionQuery() {
        StringBuilder sb = new StringBuilder();

        // Uses the BP base; like getAppUpdateUrl, this path ends with a slash.
        return LogUtils.appendUrl(sb, mBPApiService, "v2/appVersion/management/");
    }



    public String getBpUserInfo() {
        StringBuilder sb = new StringBuilder();

        // Has the same findByStuid lookup name as getMonitorUserInfo, but on the BP base under v2.
        return LogUtils.appendUrl(sb, mBPApiService, "v2/auth/findByStuid");
    }

    /**
     * Covid 接口登录地址 auth/standard/loginForUc
     */

    public String getCovidUserInfo() {
        StringBuilder sb = new StringBuilder();

        // The only getter that uses the Covid base.
        return LogUtils.appendUrl(sb, mCovidApiService, "auth/standard/loginForUc");

    }


}
