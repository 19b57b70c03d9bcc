package app.monitor.core.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.LoginSignupActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.LogClickListener;
import app.common.LogUtils;
import app.common.ToastUtils;
import app.fragment.ServerConfig;

/**
 * The confirm button. In the login section it logs in with the user name and the password or
 * the SMS code (whichever form is shown); in the sign-up section it registers the phone with the
 * password (MD5, as login sends it) and the sign-up code, then shows the login section with the
 * new phone filled in.
 */
public final class ConfirmClickListener extends LogClickListener {
    public final LoginSignupActivity screen;

    public ConfirmClickListener(LoginSignupActivity screen, Activity activity, String label) {
        super(activity, label);
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        LoginSignupActivity obj = screen;
        if (obj.loginLayout.getVisibility() == View.VISIBLE) {
            obj.loginUsernameValue = obj.loginUsernameInput.getText().toString().trim();
            obj.loginPswValue = obj.loginPswInput.getText().toString();
            obj.loginVerifyCodeValue = obj.loginVerifyCodeInput.getText().toString().trim();
            boolean byCode = obj.verifyCodeLayout.getVisibility() == View.VISIBLE;
            String secret = byCode ? obj.loginVerifyCodeValue : obj.loginPswValue;
            if (obj.loginUsernameValue.isEmpty()) {
                ToastUtils.showToast(obj, obj.getString(R.string.pls_input_correct));
                return;
            }
            if (secret.isEmpty()) {
                ToastUtils.showToast(obj, obj.getString(byCode ? R.string.pls_input_verification : R.string.pls_input_correct));
                return;
            }
            obj.login(obj.loginUsernameValue, secret, 0);
            return;
        }
        obj.signupPhoneValue = obj.signupPhoneInput.getText().toString().trim();
        obj.signupPsw1Value = obj.signupPsw1Input.getText().toString();
        obj.signupPsw2Value = obj.signupPsw2Input.getText().toString();
        obj.signupVerifyCodeValue = obj.signupVerifyCodeInput.getText().toString().trim();
        if (obj.signupPhoneValue.length() != 11) {
            ToastUtils.showToast(obj, obj.getString(R.string.monitor_pls_input_correct_phone));
            return;
        }
        if (!LogUtils.isValidPassword(obj.signupPsw1Value)) {
            ToastUtils.showToast(obj, obj.getString(R.string.toast_password_spec));
            return;
        }
        if (!obj.signupPsw1Value.equals(obj.signupPsw2Value)) {
            ToastUtils.showToast(obj, obj.getString(R.string.toast_password_match));
            return;
        }
        if (obj.signupVerifyCodeValue.isEmpty()) {
            ToastUtils.showToast(obj, obj.getString(R.string.pls_input_verification));
            return;
        }
        signup(obj, obj.signupPhoneValue, obj.signupPsw1Value, obj.signupVerifyCodeValue);
    }

    static void signup(LoginSignupActivity obj, String phone, String password, String smsCode) {
        JSONObject js = new JSONObject();
        try {
            js.put("phone", phone);
            js.put("password", CommonUtils.md5(password));
            js.put("smsCode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AlertDialog requestDialog = ToastUtils.showLoadingDialog(obj, obj.getString(R.string.requesting));
        String path = ServerConfig.monitorApiUrl + "api-u/userCenter/register";
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder(path);
        builder.addJSONObjectBody(js);
        new ANRequest<>(builder).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                requestDialog.dismiss();
                Log.d("Monitor", obj.tag + path + " onResponse: " + response);
                if ("200".equals(response.optString("code"))) {
                    ToastUtils.showToast(obj, obj.getString(R.string.monitor_register_suc));
                    obj.loginUsernameInput.setText(phone);
                    LoginSignupActivity.showLoginMode(obj);
                } else {
                    ToastUtils.showToast(obj, obj.getString(R.string.monitor_register_fail));
                }
            }

            @Override
            public void onError(ANError error) {
                requestDialog.dismiss();
                Log.d("Monitor", obj.tag + path + " onError: ErrorCode:" + error.getErrorCode() + " ErrorDetail:" + error.getErrorDetail());
                ToastUtils.showToast(obj, obj.getString(R.string.connect_server_error));
            }
        });
    }
}
