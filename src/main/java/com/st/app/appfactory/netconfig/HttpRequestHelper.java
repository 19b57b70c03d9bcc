/*
 * Wraps the app's HTTP calls to the account, update and monitor services in one shared instance
 * built on the AndroidNetworking library. Most request methods take their URL from ApiService, add
 * query parameters or a JSON body, and start the request asynchronously. A DefaultRequestListener
 * subclass then hands either a parsed entity to HttpRequestCallBack.onSuccess or a message to
 * onFail. Several methods read the stored "spKeyStUid" preference first and fail before any
 * request is sent when it is empty. Some server error codes are turned into onSuccess with false
 * or null, so callers must check the result as well as which callback fired; the instance also
 * holds the single loading dialog used by showLoading and dismissLoading.
 */
package com.st.app.appfactory.netconfig;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.activity.j_2;

import com.androidnetworking.AndroidNetworking;
import com.st.app.appfactory.R;
import com.st.app.appfactory.entity.AppUpdateResult;
import com.st.app.appfactory.entity.CheckUserByPhoneResult;
import com.st.app.appfactory.entity.LoginParamsBean;
import com.st.app.appfactory.entity.LoginResult;
import com.st.app.appfactory.entity.RegisterParamsBean;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.CovidUserInfoParams;
import com.st.app.common.entity.CovidUserInfoResult;
import com.st.app.common.entity.MonitorUserInfoResult;
import com.st.app.common.entity.PrivacyAgreementResult;
import com.st.app.common.entity.ResetPswParamsBean;
import com.st.app.common.entity.UserByUsernameBean;
import com.st.app.common.util.GsonUtils;
import com.brivibex.bp.entity.LoginBean;
import com.brivibex.bp.entity.VersionQueryBean;
import com.brivibex.bp.util.BpToastUtils;

import app.config.GlobalState;
import app.config.MonitorPaths;

import app.dialog2.LoadingDialog;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import error.codes.ErrorCode;

import app.common.LogUtils;

import java.io.File;
import java.util.Objects;
import java.util.regex.Pattern;



import org.json.JSONObject;

import app.fragment.ServerConfig;

import com.brivibex.bp.util.CommonUtils;
import app.common.PrefsUtil;

/**
 * Every method is an instance method on the shared object except onFirmwareLogEvent, so callers go
 * through getInstance.
 */
public class HttpRequestHelper {

    private static final String TAG = "HttpRequestHelper";

    /**
     * Logged as a warning when a method gets a null callback; that method then returns without
     * sending any request.
     */
    private static final String TAG_HTTP_CALLBACK_ERROR = "HttpRequestCallBack is null";

    private static final String PARAMS_USERNAME = "username";

    private static final String PARAMS_PHONE = "phone";

    private static final String PARAMS_SMS_CODE = "smsCode";

    private static final String PARAMS_TYPE = "type";

    private static final String PARAMS_SAFE_CHECK = "safeCheck";

    private static final String PARAMS_ST_UID = "stuid";

    /**
     * Created lazily by getInstance; because it also owns mLoadingDialog, every caller shares one
     * dialog slot.
     */
    private static HttpRequestHelper mInstance = null;

    /**
     * Null while no dialog is held; set by showLoading and cleared by dismissLoading or when
     * showLoading moves to a different Activity.
     */
    private LoadingDialog mLoadingDialog;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HttpRequestHelper getInstance() {
        if (mInstance == null) {
            mInstance = new HttpRequestHelper();
        }
        return mInstance;
    }

    private HttpRequestHelper() {
    }

    /**
     * Listeners pass the code they received from DefaultRequestListener; for some error codes a
     * method calls onSuccess with false or null instead of onFail.
     */
    public interface HttpRequestCallBack<T> {

        void onSuccess(int code, T result);

        void onFail(String message);

    }


    /**
     * cancelAll stops every pending AndroidNetworking request in the process, not just those
     * started here, including a running firmware log upload.
     */
    public void destroyHttpRequest() {
        AndroidNetworking.cancelAll();
    }


    /**
     * Sends a GET with terminal=0 and parses the body into AppUpdateResult; an empty error text is
     * replaced with the hint_err_check_update string.
     */
    public void checkAppUpdate(HttpRequestCallBack<AppUpdateResult> httpRequestCallBack) {
        final String name = ApiService.getInstance().getAppUpdateUrl();
        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(name);
        getRequestBuilder.addQueryParameter("terminal", "0");
        final ANRequest<?> networkRequest = new ANRequest<>(getRequestBuilder);
        networkRequest.getAsJSONObject(new DefaultRequestListener() {
            @Override
            public void onSuccess(int httpCode, String result) {
                AppUpdateResult appUpdateResult = GsonUtils.fromJson(AppUpdateResult.class, result);
                httpRequestCallBack.onSuccess(httpCode, appUpdateResult);

            }

            @Override
            public void onFail(int httpCode, String errorResult) {
                String errorHint = errorResult;
                if (TextUtils.isEmpty(errorHint)) {
                    errorHint = BaseApplication.instance.getString(R.string.hint_err_check_update);
                }
                httpRequestCallBack.onFail(errorHint);

            }
        });
    }

    /**
     * Sends phone, SMS code, code type and safeCheck=true as query parameters and parses the body
     * as a Boolean; error text goes to onFail unchanged.
     */
    public void checkVerifyCode(String phoneNumber, String verifyCode, String codeType, HttpRequestCallBack<Boolean> httpRequestCallBack) {
        if (httpRequestCallBack == null) {
            Log.w(TAG, TAG_HTTP_CALLBACK_ERROR);
            return;
        }
        final String name = ApiService.getInstance().checkVerifyCode();
        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(name);
        getRequestBuilder.addQueryParameter(PARAMS_PHONE, phoneNumber);
        getRequestBuilder.addQueryParameter(PARAMS_SMS_CODE, verifyCode);
        getRequestBuilder.addQueryParameter(PARAMS_TYPE, codeType);
        getRequestBuilder.addQueryParameter(PARAMS_SAFE_CHECK, "true");
        ANRequest<?> networkRequest = new ANRequest<>(getRequestBuilder);
        networkRequest.getAsJSONObject(new DefaultRequestListener() {
            @Override
            public void onSuccess(int httpCode, String result) {
                Boolean verifyResult;
                verifyResult = GsonUtils.fromJson(Boolean.class, result);
                httpRequestCallBack.onSuccess(httpCode, verifyResult);
            }

            @Override
            public void onFail(int httpCode, String errorResult) {
                httpRequestCallBack.onFail(errorResult);
            }
        });
    }


    /**
     * The stored stuid is the only query parameter; without it onFail gets hint_err_get_user_info
     * and no request is made.
     */
    public void getBpUserInfo(HttpRequestCallBack<LoginBean> httpRequestCallBack) {
        if (httpRequestCallBack == null) {
            Log.w(TAG, TAG_HTTP_CALLBACK_ERROR);
            return;
        }
        String stuid = PrefsUtil.getString2(BaseApplication.instance, "spKeyStUid", "");
        if (TextUtils.isEmpty(stuid)) {
            httpRequestCallBack.onFail(BaseApplication.instance.getString(R.string.hint_err_get_user_info));
            return;
        }
        final String name = ApiService.getInstance().getBpUserInfo();
        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(name);
        getRequestBuilder.addQueryParameter(PARAMS_ST_UID, stuid);
        ANRequest<?> networkRequest = new ANRequest<>(getRequestBuilder);
        networkRequest.getAsJSONObject(new DefaultRequestListener() {
            @Override
            public void onSuccess(int httpCode, String result) {
                LoginBean loginResult = GsonUtils.fromJson(LoginBean.class, result);
                httpRequestCallBack.onSuccess(httpCode, loginResult);
            }

            @Override
            public void onFail(int httpCode, String errorResult) {
                String errorHint = errorResult;
                // Only ErrorCode.Fail swaps the server text for the local
                // hint_err_get_bp_user_info string; any other code keeps the server's message.
                if (httpCode == ErrorCode.Fail.getCode()) {
                    errorHint = BaseApplication.instance.getString(R.string.hint_err_get_bp_user_info);
                }
                httpRequestCallBack.onFail(errorHint);
            }
        });
    }

    /**
     * An empty phone shows a toast and returns before the callback check, so in that case the
     * caller gets neither onSuccess nor onFail.
     */
    public void getCheckUserByPhone(String phoneNumber, HttpRequestCallBack<Boolean> httpRequestCallBack) {
        if (TextUtils.isEmpty(phoneNumber)) {
            BpToastUtils.showToast("请输入手机号");
            return;
        }
        if (httpRequestCallBack == null) {
            Log.w(TAG, TAG_HTTP_CALLBACK_ERROR);
            return;
        }
        final String name = ApiService.getInstance().checkUsername();
        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(name);
        getRequestBuilder.addQueryParameter(PARAMS_USERNAME, phoneNumber);
        ANRequest<?> networkRequest = new ANRequest<>(getRequestBuilder);
        networkRequest.getAsJSONObject(new DefaultRequestListener() {
            @Override
            public void onSuccess(int httpCode, String result) {
                UserByUsernameBean userByUsername = GsonUtils.fromJson(UserByUsernameBean.class, result);
                boolean isRegister = false;
                // The result is true only when the apps string holds the exact substring "|6|":
                // apps "|1|6|" gives true, while "|16|" gives false because the character before 6
                // is 1; a null bean or empty apps also give false.
                if (userByUsername != null && !CommonUtils.isEmpty(userByUsername.getApps()) && userByUsername.getApps().contains("|6|")) {
                    isRegister = true;
                }
                httpRequestCallBack.onSuccess(httpCode, isRegister);
            }

            @Override
            public void onFail(int httpCode, String errorResult) {
                // Both not-exist codes are reported as onSuccess with false, so an unknown phone
                // reads as not registered rather than as an error.
                if (httpCode == ErrorCode.ACCOUNT_NOT_EXIST.getCode()
                        || httpCode == ErrorCode.USER_CENTER_NOT_EXIST.getCode()) {
                    httpRequestCallBack.onSuccess(httpCode, false);
                } else {
                    httpRequestCallBack.onFail(errorResult);
                }
            }
        });
    }

    /**
     * Calls the same checkUsername URL and applies the same "|6|" test as getCheckUserByPhone; the
     * two differ only in the toast text and in how failures are mapped.
     */
    public void getCheckUsername(String userName, HttpRequestCallBack<Boolean> httpRequestCallBack) {
        if (TextUtils.isEmpty(userName)) {
            BpToastUtils.showToast("请输入账号");
            return;
        }
        if (httpRequestCallBack == null) {
            Log.w(TAG, TAG_HTTP_CALLBACK_ERROR);
            return;
        }
        final String name = ApiService.getInstance().checkUsername();
        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(name);
        getRequestBuilder.addQueryParameter(PARAMS_USERNAME, userName);
        ANRequest<?> networkRequest = new ANRequest<>(getRequestBuilder);
        networkRequest.getAsJSONObject(new DefaultRequestListener() {
            @Override
            public void onSuccess(int httpCode, String result) {
                UserByUsernameBean userByUsername = GsonUtils.fromJson(UserByUsernameBean.class, result);
                boolean canRegister = false; // true when the account's app list contains "|6|"
                if (userByUsername != null && !CommonUtils.isEmpty(userByUsername.getApps()) && userByUsername.getApps().contains("|6|")) {
                    canRegister = true;
                }
                httpRequestCallBack.onSuccess(httpCode, canRegister);
            }

            @Override
            public void onFail(int httpCode, String errorResult) {
                // Unlike getCheckUserByPhone, ACCOUNT_NOT_EXIST here becomes onFail with
                // hint_phone_no_exist, and USER_CENTER_NOT_EXIST passes the server text through.
                if (httpCode == ErrorCode.ACCOUNT_NOT_EXIST.getCode()) {
                    httpRequestCallBack.onFail(BaseApplication.instance.getString(R.string.hint_phone_no_exist));
                } else {
                    httpRequestCallBack.onFail(errorResult);
                }
            }
        });
    }


    /**
     * Same stuid precondition as getBpUserInfo, but the id goes in a POST JSON body built by
     * CovidUserInfoParams rather than in a query parameter.
     */
    public void getCovidUserInfo(HttpRequestCallBack<CovidUserInfoResult> httpRequestCallBack) {
        if (httpRequestCallBack == null) {
            Log.w(TAG, TAG_HTTP_CALLBACK_ERROR);
            return;
        }
        String stuid = PrefsUtil.getString2(BaseApplication.instance, "spKeyStUid", "");
        if (TextUtils.isEmpty(stuid)) {
            httpRequestCallBack.onFail(BaseApplication.instance.getString(R.string.hint_err_get_user_info));
            return;
        }
        final String name = ApiService.getInstance().getCovidUserInfo();
        CovidUserInfoParams covidUserInfoParams = new CovidUserInfoParams(stuid);
        ANRequest.PostRequestBuilder postRequestBuilder = AndroidNetworking.post(name);
        postRequestBuilder.addJSONObjectBody(covidUserInfoParams.getJsonBody());
        ANRequest<?> networkRequest = new ANRequest<>(postRequestBuilder);
        networkRequest.getAsJSONObject(new DefaultRequestListener() {
            @Override
            public void onSuccess(int httpCode, String result) {
                CovidUserInfoResult loginResult = GsonUtils.fromJson(CovidUserInfoResult.class, result);
                httpRequestCallBack.onSuccess(httpCode, loginResult);

            }

            @Override
            public void onFail(int httpCode, String errorResult) {
                String errorHint = errorResult;
                // Falls back to the check-update hint string when the server error text is empty.
                if (TextUtils.isEmpty(errorHint)) {
                    errorHint = BaseApplication.instance.getString(R.string.hint_err_check_update);
                }
                httpRequestCallBack.onFail(errorHint);
            }
        });

    }

    /**
     * Needs the stored stuid; the stored role type, defaulting to "1" when unset, decides which
     * endpoint is queried.
     */
    public void getMonitorUserInfo(HttpRequestCallBack<MonitorUserInfoResult> httpRequestCallBack) {
        if (httpRequestCallBack == null) {
            Log.w(TAG, TAG_HTTP_CALLBACK_ERROR);
            return;
        }
        String stuid = PrefsUtil.getString2(BaseApplication.instance, "spKeyStUid", "");
        String roleType = PrefsUtil.getString2(BaseApplication.instance, "spKeyRoleType", "1");
        if (TextUtils.isEmpty(stuid)) {
            httpRequestCallBack.onFail(BaseApplication.instance.getString(R.string.hint_err_get_user_info));
            return;
        }

        // Role "1", which is also the value when nothing is stored, selects the monitor user URL;
        // any other stored value selects the doctor URL.
        final String name = Objects.equals(roleType, "1") ? ApiService.getInstance().getMonitorUserInfo() : ApiService.getInstance().getMonitorDoctorInfo();
        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(name);
        getRequestBuilder.addQueryParameter(PARAMS_ST_UID, stuid);
        ANRequest<?> networkRequest = new ANRequest<>(getRequestBuilder);
        networkRequest.getAsJSONObject(new DefaultRequestListener() {
            @Override
            public void onSuccess(int httpCode, String result) {
                // Only this method passes the body through CommonUtils.decode before parsing; an
                // empty decode result skips parsing.
                String decodeData = CommonUtils.decode(result);
                MonitorUserInfoResult resultData = null;
                if (!TextUtils.isEmpty(decodeData)) {
                    // A parse exception is caught and logged, which leaves resultData null and
                    // leads to the failure branch below.
                    try {
                        resultData = GsonUtils.fromJson(MonitorUserInfoResult.class, decodeData);
                    } catch (Exception error) {
                        j_2.N(TAG + "parse MonitorUserInfoResult error: " + error.getMessage());
                    }
                }
                // An empty decode, a parse exception and a null parse result all end here as
                // onFail with err_login_String, so onSuccess never receives null from this method.
                if (resultData == null) {
                    httpRequestCallBack.onFail(BaseApplication.instance.getString(R.string.err_login_String));
                } else {
                    httpRequestCallBack.onSuccess(httpCode, resultData);
                }
            }

            @Override
            public void onFail(int httpCode, String errorResult1) {
                String errorResult = errorResult1;
                // Same mapping as getBpUserInfo: only ErrorCode.Fail is replaced, and by the same
                // hint string.
                if (httpCode == ErrorCode.Fail.getCode()) {
                    errorResult = BaseApplication.instance.getString(R.string.hint_err_get_bp_user_info);
                }
                httpRequestCallBack.onFail(errorResult);
            }
        });
    }

    /**
     * Sends a GET with no parameters and logs the URL at debug level; the body is parsed into
     * PrivacyAgreementResult.
     */
    public void getPrivacyAgreement(HttpRequestCallBack<PrivacyAgreementResult> httpRequestCallBack) {
        if (httpRequestCallBack == null) {
            Log.w(TAG, TAG_HTTP_CALLBACK_ERROR);
            return;
        }
        final String name = ApiService.getInstance().getPrivacyAgreement();
        Log.d(TAG, "name = " + name);
        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(name);
        ANRequest<?> networkRequest = new ANRequest<>(getRequestBuilder);
        networkRequest.getAsJSONObject(new DefaultRequestListener() {
            @Override
            public void onSuccess(int httpCode, String result) {
                PrivacyAgreementResult privacyAgreementResult = GsonUtils.fromJson(PrivacyAgreementResult.class, result);
                httpRequestCallBack.onSuccess(httpCode, privacyAgreementResult);

            }

            @Override
            public void onFail(int httpCode, String errorResult) {
                httpRequestCallBack.onFail(errorResult);

            }
        });
    }

    /**
     * Needs the stored stuid; on success the raw body string is passed on without parsing.
     */
    public void getUApUserInfo(HttpRequestCallBack<String> httpRequestCallBack) {
        if (httpRequestCallBack == null) {
            Log.w(TAG, TAG_HTTP_CALLBACK_ERROR);
            return;
        }
        String stuid = PrefsUtil.getString2(BaseApplication.instance, "spKeyStUid", "");
        if (TextUtils.isEmpty(stuid)) {
            httpRequestCallBack.onFail(BaseApplication.instance.getString(R.string.hint_err_get_user_info));
            return;
        }
        final String name = ApiService.getInstance().getUApUserInfo();
        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(name);
        getRequestBuilder.addQueryParameter(PARAMS_ST_UID, stuid);
        ANRequest<?> networkRequest = new ANRequest<>(getRequestBuilder);
        networkRequest.getAsJSONObject(new DefaultRequestListener() {
            @Override
            public void onSuccess(int httpCode, String result) {
                httpRequestCallBack.onSuccess(httpCode, result);
            }

            @Override
            public void onFail(int httpCode, String errorResult) {
                String errorHint = errorResult;
                if (TextUtils.isEmpty(errorHint)) {
                    errorHint = BaseApplication.instance.getString(R.string.hint_err_check_update);
                }
                httpRequestCallBack.onFail(errorHint);
            }
        });

    }

    /**
     * Sends the same terminal=0 parameter as checkAppUpdate to a different URL; error text is
     * passed on as received, even when empty.
     */
    public void getVersionQuery(HttpRequestCallBack<VersionQueryBean> httpRequestCallBack) {
        if (httpRequestCallBack == null) {
            Log.w(TAG, TAG_HTTP_CALLBACK_ERROR);
            return;
        }
        final String name = ApiService.getInstance().getVersionQuery();
        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(name);
        getRequestBuilder.addQueryParameter("terminal", "0");
        ANRequest<?> networkRequest = new ANRequest<>(getRequestBuilder);
        networkRequest.getAsJSONObject(new DefaultRequestListener() {
            @Override
            public void onSuccess(int httpCode, String result) {
                VersionQueryBean versionQueryBean = GsonUtils.fromJson(VersionQueryBean.class, result);
                httpRequestCallBack.onSuccess(httpCode, versionQueryBean);
            }

            @Override
            public void onFail(int httpCode, String errorResult) {
                String errorHint = errorResult;

                httpRequestCallBack.onFail(errorHint);
            }
        });
    }

    /**
     * Sends a PUT whose JSON body holds the password after CommonUtils.encrypt, along with the
     * verify code and phone as given; the body is parsed as a Boolean.
     */
    public void modifyPassword(String password, String verifyCode, String phone, HttpRequestCallBack<Boolean> httpRequestCallBack) {
        if (httpRequestCallBack == null) {
            Log.w(TAG, TAG_HTTP_CALLBACK_ERROR);
            return;
        }

        ResetPswParamsBean resetPswParamsBean = new ResetPswParamsBean(CommonUtils.encrypt(password), verifyCode, phone);
        ANRequest.PutRequestBuilder requestBuilder = AndroidNetworking.put(ApiService.getInstance().modifyPswByVerifyCode());
        requestBuilder.addJSONObjectBody(resetPswParamsBean.getJsonBody());
        ANRequest<?> networkRequest = new ANRequest<>(requestBuilder);
        networkRequest.getAsJSONObject(new DefaultRequestListener() {
            @Override
            public void onSuccess(int httpCode, String result) {
                Boolean modifySuccess = GsonUtils.fromJson(Boolean.class, result);
                httpRequestCallBack.onSuccess(httpCode, modifySuccess);
            }

            @Override
            public void onFail(int httpCode, String errorResult) {
                httpRequestCallBack.onFail(errorResult);
            }
        });
    }

    /**
     * Sends phone and code type as query parameters; a Boolean body tells whether the code was
     * sent.
     */
    public void sendVerifyCode(String phone, String type, HttpRequestCallBack<Boolean> httpRequestCallBack) {
        if (httpRequestCallBack == null) {
            Log.w(TAG, TAG_HTTP_CALLBACK_ERROR);
            return;
        }
        final String name = ApiService.getInstance().sendVerifyCode();
        ANRequest.GetRequestBuilder getRequestBuilder = AndroidNetworking.get(name);
        getRequestBuilder.addQueryParameter(PARAMS_PHONE, phone);
        getRequestBuilder.addQueryParameter(PARAMS_TYPE, type);
        ANRequest<?> networkRequest = new ANRequest<>(getRequestBuilder);
        networkRequest.getAsJSONObject(new DefaultRequestListener() {
            @Override
            public void onSuccess(int httpCode, String result) {
                Boolean verifySuccess = GsonUtils.fromJson(Boolean.class, result);
                httpRequestCallBack.onSuccess(httpCode, verifySuccess);
            }

            @Override
            public void onFail(int httpCode, String errorResult) {
                // ErrorCode.Fail is reported as onSuccess with false, so callers must check the
                // Boolean; every other code goes to onFail.
                if (httpCode == ErrorCode.Fail.getCode()) {
                    httpRequestCallBack.onSuccess(httpCode, false);
                } else {
                    httpRequestCallBack.onFail(errorResult);
                }
            }
        });
    }

    /**
     * Negative width or height leaves that size unchanged, and a message that is empty or null
     * hides the message view.
     */
    public void showLoading(Activity mContext, String message, int width, int height) {
        // The dialog is bound to the Activity that created it. It is reused for calls from that
        // Activity until dismissLoading clears it; a call from another Activity builds a new one.
        // It cannot be cancelled by the user.
        if (mLoadingDialog != null && mLoadingDialog.getOwnerActivity() != mContext) {
            Activity owner = mLoadingDialog.getOwnerActivity();
            // The old dialog is dismissed only while its owner Activity is still alive; in both
            // cases the reference is dropped so a new dialog is built below.
            if (owner != null && !owner.isFinishing() && !owner.isDestroyed()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
            mLoadingDialog.setOwnerActivity(mContext);
            mLoadingDialog.setCancelable(false);
        }
        // When the dialog has no messageView, the message argument is ignored.
        if (mLoadingDialog.messageView != null) {
            if (!TextUtils.isEmpty(message)) {
                mLoadingDialog.messageView.setVisibility(View.VISIBLE);
                mLoadingDialog.messageView.setText(message);
            } else {
                mLoadingDialog.messageView.setVisibility(View.GONE);
            }
        }
        // On a reused dialog the previous call's size stays; for example showLoading(a, "", -1,
        // 200) keeps the earlier width and sets the height to 200.
        if (width >= 0) {
            mLoadingDialog.width = width;
        }

        if (height >= 0) {
            mLoadingDialog.height = height;
        }
        // A finishing or destroyed Activity gets no dialog shown; dismissLoading drops the
        // reference so the next call builds a new one.
        if (mContext.isFinishing() || mContext.isDestroyed()) {
            dismissLoading();
        } else {
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog is held; otherwise dismisses it and clears the field so the next
     * showLoading creates a fresh one.
     */
    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }


    /**
     * Posts the login bean's JSON body to the userLoginByCode URL and parses the body into
     * LoginResult.
     */
    public void startLogin(LoginParamsBean loginBean, HttpRequestCallBack<LoginResult> httpRequestCallBack) {
        if (httpRequestCallBack == null) {
            Log.w(TAG, TAG_HTTP_CALLBACK_ERROR);
            return;
        }
        String name = ApiService.getInstance().userLoginByCode();
        ANRequest.PostRequestBuilder postRequestBuilder = AndroidNetworking.post(name);
        postRequestBuilder.addJSONObjectBody(loginBean.getJsonBody());
        ANRequest<?> networkRequest = new ANRequest<>(postRequestBuilder);
        networkRequest.getAsJSONObject(new DefaultRequestListener() {
            @Override
            public void onSuccess(int httpCode, String result) {
                LoginResult loginResult = GsonUtils.fromJson(LoginResult.class, result);
                httpRequestCallBack.onSuccess(httpCode, loginResult);
            }

            @Override
            public void onFail(int httpCode, String value) {
                // The three not-exist codes are split by whether the entered account looks like a
                // mobile number; any other code passes its text to onFail.
                if (httpCode == ErrorCode.PHONE_NOT_EXIST.getCode()
                        || httpCode == ErrorCode.ACCOUNT_NOT_EXIST.getCode()
                        || httpCode == ErrorCode.USER_CENTER_NOT_EXIST.getCode()
                ) {
                    String accountNumber = loginBean.getPhone();
                    // matches() requires the whole string to be exactly eleven digits:
                    // "12345678901" matches, while "1234567890" or "a12345678901" do not.
                    Pattern pattern = Pattern.compile("\\d{11}$");
                    boolean isMobile = pattern.matcher(accountNumber).matches();
                    if (isMobile) {
                        // An 11-digit account is reported as onSuccess with a null result and the
                        // error code, so onSuccess callers must handle null.
                        httpRequestCallBack.onSuccess(httpCode, null);
                    } else {
                        httpRequestCallBack.onFail(BaseApplication.instance.getString(R.string.hint_phone_no_exist));
                    }
                } else {
                    httpRequestCallBack.onFail(value);
                }
            }
        });
    }

    /**
     * The account number is used as both username and phone; the name is sent empty and the
     * password goes through CommonUtils.encrypt.
     */
    public void startRegister(String accountNumber, String password, HttpRequestCallBack<CheckUserByPhoneResult> httpRequestCallBack) {
        if (httpRequestCallBack == null) {
            Log.w(TAG, TAG_HTTP_CALLBACK_ERROR);
            return;
        }
        final String name = ApiService.getInstance().userRegister();
        RegisterParamsBean registerParamsBean = new RegisterParamsBean();
        registerParamsBean.setUsername(accountNumber);
        registerParamsBean.setPhone(accountNumber);
        registerParamsBean.setPassword(CommonUtils.encrypt(password));
        registerParamsBean.setName("");
        ANRequest.PostRequestBuilder postRequestBuilder = AndroidNetworking.post(name);
        // addStringBody is used because getJsonBody here returns a String, unlike the JSONObject
        // bodies of the other POST requests.
        postRequestBuilder.addStringBody(registerParamsBean.getJsonBody());
        ANRequest<?> networkRequest = new ANRequest<>(postRequestBuilder);
        networkRequest.getAsJSONObject(new DefaultRequestListener() {
            @Override
            public void onSuccess(int httpCode, String result) {
                CheckUserByPhoneResult registerResult = GsonUtils.fromJson(CheckUserByPhoneResult.class, result);
                httpRequestCallBack.onSuccess(httpCode, registerResult);
            }

            @Override
            public void onFail(int httpCode, String errorHint) {
                // USER_EXISTS and PHONE_EXIST are reported as onSuccess with a null result; every
                // other code goes to onFail.
                if (httpCode == ErrorCode.USER_EXISTS.getCode() || httpCode == ErrorCode.PHONE_EXIST.getCode()) {
                    httpRequestCallBack.onSuccess(httpCode, null);
                } else {
                    httpRequestCallBack.onFail(errorHint);
                }
            }
        });
    }

    /** Upload progress of the firmware log (NetworkCallbacks kind 7); progress is not tracked. */
    public static void onFirmwareLogEvent(long bytesUploaded, long totalBytes) {
    }

    /*上传底软日志*/
    public void uploadFirmwareLog() {
        // The preference key joins "MonitorSn" with GlobalState.serialNumber; "1" is used when no
        // value is stored.
        String monitorSn = PrefsUtil.getString2(BaseApplication.instance, "MonitorSn" + GlobalState.serialNumber, "1");
        // With the default serial this gives monitorDir followed by "FirmwareLog/sn1.txt".
        String firmwareLogPath = MonitorPaths.monitorDir + "FirmwareLog/sn" + monitorSn + ".txt";
        File logFile = new File(firmwareLogPath);
        // No request is made unless the log file already exists.
        if (logFile.exists()) {
            // The URL is built with LogUtils.buildString from ServerConfig.monitorApiUrl and the
            // firmware log path.
            String name = LogUtils.buildString(new StringBuilder(), ServerConfig.monitorApiUrl, "api-ws300/file/firmwareLog");
            ANRequest.MultiPartBuilder uploadBuilder = AndroidNetworking.upload(name);
            // Sends GlobalState.patientId as the bearer value of the Authorization header.
            uploadBuilder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
            uploadBuilder.addMultipartFile("file", logFile);
            uploadBuilder.addMultipartParameter("snNo", monitorSn);
            // The tag lets AndroidNetworking cancel this upload by tag without affecting other
            // requests.
            uploadBuilder.setTag("FirmwareLog");
            uploadBuilder.setPriority(Priority.IMMEDIATE); //设置请求优先级

            // No caller callback exists; the result is only logged and used to decide whether to
            // delete the file.
            final ANRequest<?> networkRequest = new ANRequest<>(uploadBuilder);
            // upload progress is not tracked
            networkRequest.setUploadProgressListener((bytesUploaded, totalBytes) -> {
            });
            // Uses the library's raw JSONObjectRequestListener rather than DefaultRequestListener,
            // so no error-code mapping takes place.
            networkRequest.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.appendAndLog(new StringBuilder(TAG), name, " onResponse: ", response);
                    // The file is deleted only after a response arrives, so a failed upload leaves
                    // it in place for the next call.
                    boolean isDelete = logFile.delete();
                    if (isDelete) {
                        j_2.N(TAG + "删除底软日志文件");
                    }
                }

                @Override
                public void onError(ANError error) {
                    // Errors are only logged; the file is kept.
                    j_2.N(TAG + name + " onError:" + error.toString());
                }
            });
        } else {
            // A missing file is only logged and no request is made.
            j_2.N(TAG + firmwareLogPath + " not exist!");
        }
    }
}
