/*
 * Click handler for the password-reset button, with two stages chosen by whether step2Layout is
 * visible. Every click first copies the four input fields into the activity's saved fields. In
 * step 1 it checks for an 11-character phone and a 4-character code, then sends a GET to validSms
 * that ForgetPasswordCodeCallback handles. In step 2 it validates the new password and its
 * confirmation, then sends a POST with a JSON body to updatePassword that ChangePasswordCallback
 * handles.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.ForgetPasswordActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.brivibex.bp.util.CommonUtils;
import app.common.LogClickListener;
import app.common.ToastUtils;
import app.fragment.ServerConfig;

public final class ForgetPasswordNextClick extends LogClickListener {

    public final ForgetPasswordActivity activity;

    public ForgetPasswordNextClick(ForgetPasswordActivity activity, Activity log) {
        super(log, "找回密码下一步");
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        ForgetPasswordActivity activity = this.activity;
        // All four fields are read on every click, so the step 2 request reuses the phone and code
        // entered in step 1.
        activity.savedPhone = activity.phoneEdit.getText().toString();
        activity.savedCode = activity.verifyCodeEdit.getText().toString();
        activity.savedPassword = activity.passwordEdit1.getText().toString();
        activity.savedPasswordConfirm = activity.passwordEdit2.getText().toString();

        // The visibility of step2Layout alone selects the stage; ForgetPasswordCodeCallback makes
        // it visible after a successful code check.
        if (activity.step2Layout.getVisibility() == View.VISIBLE) {
            if (!CommonUtils.isPasswordValid(activity.savedPassword)) {
                ToastUtils.showToast(activity, activity.getString(R.string.toast_password_spec));
                return;
            }
            if (!activity.savedPassword.equals(activity.savedPasswordConfirm)) {
                ToastUtils.showToast(activity, activity.getString(R.string.toast_password_match));
                return;
            }
            String phone = activity.savedPhone;
            String password = activity.savedPassword;
            String smsCode = activity.savedCode;
            androidx.activity.j_2.N(activity.tag + "phone:" + phone);
            JSONObject body = new JSONObject();
            try {
                body.put("phone", phone);
                // Only the password goes through CommonUtils.encryptPassword; phone and smsCode
                // are sent as entered.
                body.put("password", CommonUtils.encryptPassword(password));
                body.put("smsCode", smsCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AlertDialog dialog = ToastUtils.showLoadingDialog(activity, activity.getString(R.string.requesting));
            String url = ServerConfig.monitorApiUrl + "api-u/auth/updatePassword";
            ANRequest.PostRequestBuilder builder = AndroidNetworking.post(url);
            builder.addJSONObjectBody(body);
            new ANRequest<>(builder)
                    .getAsJSONObject(new ChangePasswordCallback(activity, dialog, url));
            return;
        }
        // Only the length is checked: a 10-digit phone or a 5-digit code gets a toast before any
        // request is sent.
        if (activity.savedPhone.length() != 11) {
            ToastUtils.showToast(activity, activity.getString(R.string.monitor_pls_input_correct_phone));
            return;
        }
        if (activity.savedCode.length() != 4) {
            ToastUtils.showToast(activity, activity.getString(R.string.pls_input_correct_verification));
            return;
        }
        String phone = activity.savedPhone;
        String smsCode = activity.savedCode;
        androidx.activity.j_2.N( activity.tag + "phoneNumber:" + phone + " smsCode:" + smsCode);
        // ForgetPasswordCodeCallback cancels this dialog on both error and response.
        AlertDialog dialog = ToastUtils.showLoadingDialog(activity, activity.getString(R.string.requesting));
        String url = ServerConfig.monitorApiUrl + "api-u/auth/validSms";
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get(url);
        builder.addQueryParameter("phone", phone);
        builder.addQueryParameter("smsCode", smsCode);
        new ANRequest<>(builder)
                .getAsJSONObject(new ForgetPasswordCodeCallback(activity, dialog, url));
    }
}
