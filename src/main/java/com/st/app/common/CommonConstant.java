/*
 * Holds app-wide constants in one class that cannot be instantiated: route paths, plugin type ids,
 * intent and event keys, shared-preference keys, verify-code type values, permission request
 * codes, notification ids and agreement display types. None of it has behaviour. Other code reads
 * these values, so changing a string value also changes what is stored or looked up under it.
 */
package com.st.app.common;

public class CommonConstant {
    /**
     * The private constructor keeps the class a pure holder of static constants.
     */
    private CommonConstant() {}

    /**
     * These are compile-time String constants, so they are inlined into every class that reads
     * them, and changing one means recompiling those readers.
     */
    public static final String ENCRYPT_KEY_MONITOR = "YOUR_MONITOR_ENCRYPT_KEY";
    public static final String ENCRYPT_KEY_UNIFIED_LOGIN = "YOUR_UNIFIED_LOGIN_ENCRYPT_KEY";

    public static final String ROUTE_APP_LOGIN = "/app/login";
    public static final String ROUTE_APP_MAIN = "/app/main";
    public static final String BP_LOGIN = "/bp/login";
    public static final String COVID_SPLASH = "/covid/splash";

    public static final String LOGIN_CLIENT_ID = "YOUR_LOGIN_CLIENT_ID";
    public static final String LOGIN_CLIENT_SECRET = "YOUR_LOGIN_CLIENT_SECRET";

    /**
     * Each plugin type id is a distinct int from 1 to 7, and code that compares plugin types
     * depends on them staying unique.
     */
    public static final int APP_PLUGIN_MONITOR = 1;
    public static final int APP_PLUGIN_COVID = 2;
    public static final int APP_PLUGIN_COVID_1 = 3;
    public static final int APP_PLUGIN_BP = 4;
    public static final int APP_PLUGIN_BP_1 = 5;
    public static final int APP_PLUGIN_UAP = 6;
    public static final int APP_PLUGIN_UMH = 7;

    public static final String SUB_PLUGIN = "subPlugin";


    public static final String INTENT_INPUT_PHONE_NUMBER = "intentInputPhoneNumber";

    public static final String EVENT_KEY_ENABLE_BLUETOOTH = "eventKeyEnableBluetooth";

    // shared preferences key

    // 用户账号密码
    public static final String SP_KEY_ACCESS_TOKEN = "spKeyAccessToken";
    /**
     * Each key's string value is the name the entry is saved under. Renaming the constant is
     * harmless, but changing its value leaves data saved earlier unreachable.
     */
    public static final String SP_KEY_ID_TOKEN = "spKeyIdToken";
    public static final String SP_KEY_ST_UID = "spKeyStUid";
    public static final String SP_KEY_LOGIN_ACCOUNT = "spKeyLoginAccount";
    public static final String SP_KEY_PSW = "spKeyPsw";

    public static final String SP_KEY_PHONE_NUMBER = "spKeyPhoneNumber";
    public static final String SP_KEY_VERIFY_CODE = "spKeyVerifyCode";
    public static final String SP_KEY_USERNAME = "spKeyUsername";
    public static final String SP_KEY_NAME = "spKeyName";


    // App Settings
    public static final String SP_KEY_APP_LOG_SELECT_ID = "spKeyAppLogSelectId";
    public static final String SP_KEY_APP_IS_FIRST_USE = "spKeyAppIsFirstUse";
    public static final String SP_KEY_APP_IS_LOGIN_OUT = "spKeyAppIsLoginOut";
    public static final String SP_KEY_APP_IS_AUTO_LOGIN = "spKeyAppIsAutoLogin";

    public static final String SP_KEY_LOW_BATTERY_WARNING = "spKeyLowBatteryWarning";
    public static final String SP_KEY_NOTIFY_BAR = "spKeyNotifyBar";
    public static final String SP_KEY_NOTIFY_SOUND = "spKeyNotifySound";
    public static final String SP_KEY_NOTIFY_VIBRATION = "spKeyNotifyVibration";

    // plugin version name
    public static final String SP_KEY_LOGIN_PLATFORM_VERSION_NAME = "spKeyLoginPlatformVersionName";
    public static final String SP_KEY_MONITOR_ENV_NAME = "spKeyMonitorEnvName";
    public static final String SP_KEY_MONITOR_VERSION_NAME = "spKeyMonitorVersionName";
    /**
     * Unlike most keys here, this value and the ones for cmsAddress and appAccountIdentityType
     * have no spKey prefix, and they must stay exactly as written to match entries already saved.
     */
    public static final String SP_KEY_IN_HOSPITAL_VERSION = "inHospitalVersion";
    public static final String SP_KEY_COVID_VERSION_NAME = "spKeyCovidVersionName";
    public static final String SP_KEY_BP_VERSION_NAME = "spKeyBpVersionName";
    public static final String SP_KEY_UAP_VERSION_NAME = "spKeyUApVersionName";
    public static final String SP_KEY_UMH_VERSION_NAME = "spKeyUMHVersionName";

    // SP KEY 其他

    public static final String SP_KEY_MONITOR_API_SERVICE = "spKeyMonitorApiService";
    public static final String SP_KEY_USER_AGREEMENT_URL = "spKeyUserAgreementUrl";
    public static final String SP_KEY_PRIVACY_AGREEMENT_URL = "spKeyPrivacyAgreementUrl";
    public static final String SP_KEY_PRIVACY_AGREEMENT_VERSION = "spKeyPrivacyAgreementVersion";
    public static final String SP_KEY_CMS_ADDRESS = "cmsAddress";

    public static final String SP_KEY_COVID_API_SERVICE = "spKeyCovidApiService";
    public static final String SP_KEY_BP_API_SERVICE = "spKeyBpApiService";

    public static final String SP_KEY_UAP_API_SERVICE = "spKeyUApApiService";
    public static final String SP_KEY_UAP_USER_INFO = "spKeyUApUserInfo";
    public static final String SP_KEY_PLUGIN_CONFIG = "spKeyPluginConfig";
    public static final String SP_KEY_RECORD_PLUGIN = "spKeyRecordPlugin";

    public static final String SP_KEY_LOGIN_PLATFORM_API_SERVICE = "spKeyLoginPlatformApiService";

    public static final String SP_KEY_UMH_API_SERVICE = "spKeyUMHApiService";
    public static final String SP_KEY_ROLE_TYPE = "spKeyRoleType";
    public static final String SP_KEY_AGE = "spKeyAge";
    public static final String SP_KEY_HAND_LOGIN_TIME = "spKeyHandLoginTime";

    public static final String SP_KEY_APP_ACCOUNT_IDENTITY_TYPE = "appAccountIdentityType";
    // verify code 接口的 type 参数
    public static final String VERIFY_CODE_TYPE_REGISTER = "1";
    /**
     * The type values are the strings "1" to "5", one for each verify-code purpose, and they are
     * sent as strings rather than ints.
     */
    public static final String VERIFY_CODE_TYPE_LOGIN = "2";
    public static final String VERIFY_CODE_TYPE_FORGET_PSW = "3";
    public static final String VERIFY_CODE_TYPE_MODIFY_PHONE = "4";
    public static final String VERIFY_CODE_TYPE_LOGIN_OUT = "5";
    public static final String OBSERVER_TAG_VERIFY_COUNT_DOWN = "observerTagVerifyCountDown";

    // 权限
    public static final int PERMISSION_BASIC = 1000;
    /**
     * Request codes are chained from the base: bluetooth is 1000 + 1 = 1001 and location is 1001 +
     * 1 = 1002, so changing the base shifts both.
     */
    public static final int PERMISSION_BLUETOOTH = PERMISSION_BASIC + 1;
    public static final int PERMISSION_LOCATION = PERMISSION_BLUETOOTH + 1;


    // 前台服务通知
    public static final String NOTIFY_VERIFY_LOGIN_CHANNEL_ID = "1000";
    /**
     * Channel ids are strings while foreground notification ids are ints; login uses channel
     * "1000" with id 1, and register uses "1001" with id 2.
     */
    public static final int NOTIFY_VERIFY_LOGIN_FOREGROUND_ID = 1;
    public static final String NOTIFY_VERIFY_REGISTER_CHANNEL_ID = "1001";
    public static final int NOTIFY_VERIFY_REGISTER_FOREGROUND_ID = 2;

    /**
     * Agreement display type values run from 0 to 2, with the default at 0.
     */
    public static final int AGREEMENT_TYPE_DEF = 0;
    public static final int AGREEMENT_TYPE_DIALOG = 1;
    public static final int AGREEMENT_TYPE_LAYOUT = 2;

}
