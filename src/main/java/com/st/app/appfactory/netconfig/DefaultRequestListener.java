/*
 * Turns each JSON reply or network failure from the networking library into exactly one call to
 * the subclass's onSuccess or onFail. A reply counts as success only when its code is 200 and its
 * data field is present and non-empty; the data text is then passed on as the second argument. Any
 * other code is mapped to a user-facing message, and codes not listed are collapsed into
 * ErrorCode.Fail with a generic text. Transport errors skip the code table and report the
 * library's error code with the send-failed string.
 */
package com.st.app.appfactory.netconfig;

import android.text.TextUtils;
import android.util.Log;

import com.st.app.appfactory.R;
import com.st.app.common.base.BaseApplication;

import error.codes.ErrorCode;

import com.androidnetworking.error.ANError;

import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

public abstract class DefaultRequestListener implements JSONObjectRequestListener {
    private static final String TAG = "DefaultRequestListener";
    @Override
    public void onResponse(JSONObject response) {
        // A missing code becomes -1, which fails the 200 check and goes through the table below.
        int code = response.optInt("code", -1);
        // The server's message is only a fallback: every error branch below overwrites it, so it
        // reaches onFail only when the code is 200 but the data is empty.
        String message = response.optString("message", BaseApplication.instance.getString(R.string.send_request_fail));
        // A null or absent data field becomes an empty string; an object or array is passed on as
        // its JSON text.
        String result = response.isNull("data") ? "" : response.optString("data");
        Log.d(TAG, "onResponse: " + message);

        if(code == 200) {
            // Code 200 with empty data counts as failure but keeps code 200, so onFail handlers
            // can receive 200 from here.
            if(!TextUtils.isEmpty(result)) {
                onSuccess(code, result);
            }else {
                onFail(code, message);
            }

        }else {
            // The first matching branch sets the message, so order matters only if two constants
            // share a value.
            if(code == ErrorCode.UNKNOWN_ERROR.getCode()) {
                message = "未知错误";
            }else if(code == ErrorCode.DB_ERROR.getCode()) {
                message = "数据库内部错误";
            }else if(code == ErrorCode.SMS_CODE_NOT_MATCH.getCode() ||
                    code == ErrorCode.SMS_TIME_OUT.getCode() ||
                    code == 10008 ||
                    code == 10009) {
                message = BaseApplication.instance.getString(2131886823);
            }else if(code == ErrorCode.SMS_ERROR.getCode()) {
                message = BaseApplication.instance.getString(R.string.error_send_sms_10005);
            }else if(code == ErrorCode.PHONE_PASSWORD_NOT_MATCH.getCode() ||
                    code == ErrorCode.USERNAME_PASSWORD_NOT_MATCH.getCode()) {
                message = BaseApplication.instance.getString(R.string.error_username_password_10001);
            }else if(code == ErrorCode.MISSING_REQUEST_PARAM.getCode()) {
                message = "请求参数错误";
            }else if(code == ErrorCode.PHONE_EXIST.getCode()) {
                //用户已存在，手机号已存在。
                message = BaseApplication.instance.getString(R.string.user_exists);
            }else if(code == ErrorCode.PHONE_NOT_EXIST.getCode() ||
                    code == ErrorCode.ACCOUNT_NOT_EXIST.getCode() ||
                    code == ErrorCode.USER_CENTER_NOT_EXIST.getCode()) {
                //用户未注册，请注册
                message = BaseApplication.instance.getString(R.string.user_not_exists);
            }else if(code == ErrorCode.SEND_SMS_MORETHAN_TEN.getCode()) {
                message = BaseApplication.instance.getString(R.string.error_sms_morethan_ten);
            }else if(code == ErrorCode.SMS_CODE_ERROR_REACH_MAX.getCode()) {
                message = BaseApplication.instance.getString(R.string.error_code_10008);
            }else if(code == ErrorCode.USER_EXISTS.getCode()) {
                //用户已存在
                message = BaseApplication.instance.getString(R.string.user_exists);
            }else if(code == ErrorCode.USERNAME_PASSWORD_REACH_MAX.getCode()) {
                //登录失败次数过多
                message = BaseApplication.instance.getString(R.string.user_login_fail_morethan_ten);
            }else if(code == ErrorCode.NO_PERMISSION.getCode()) {
                message = "权限不足";
            }else if(code == ErrorCode.APP_USERNAME_PASSWORD_REACH_MAX.getCode()) {
                // The count is fixed at 5, so the text always names five minutes whatever the
                // server reports.
                message = String.format( "登录失败次数过多，请%d分钟后重试",
                        Integer.valueOf(5));
            }
            else {
                // Unlisted codes are replaced by ErrorCode.Fail's code, so onFail never sees the
                // original server code for them.
                code = ErrorCode.Fail.getCode();
                message = "请求失败";
            }

            onFail(code, message);
        }
    }

    @Override
    public void onError(ANError netError) {
        Log.d(TAG, "onError: " + netError.getMessage());
        // Passes the library's error code rather than a server code, so onFail may get values from
        // either source; the text is always the send-failed string.
        onFail(netError.getErrorCode(), BaseApplication.instance.getString(R.string.send_request_fail));
    }

    /**
     * Called only with code 200 and the non-empty data text as its second argument.
     */
    public abstract void onSuccess(int code, String message);
    /**
     * Receives a mapped server code, ErrorCode.Fail's code, 200 with empty data, or the network
     * library's error code, each with its matching message.
     */
    public abstract void onFail(int code, String message);
}
