/*
 * Validates the login form and, when it passes, saves privacy agreement and login type before
 * starting SMS login on LoginActivity. The phone number, code and checkbox are checked in that
 * order and only the first failure is reported as a toast.
 */
package app.covid.callback;

import android.app.Activity;
import android.view.View;

import androidx.activity.j_2;

import app.common.LogClickListener;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.LoginActivity;

/**
 * @category 登录按钮点击事件处理类
 */
public final class LoginClickListener extends LogClickListener {

    private final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, Activity loginActivity) {
        super(loginActivity, "确认");
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        LoginActivity loginActivity = this.activity;
        // The checkbox state is read at click time, which is why the check listener does nothing.
        boolean checked = loginActivity.privacyCheckBox.isChecked();
        // The button has no effect unless the login layout is visible.
        if (loginActivity.loginLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        j_2.M(loginActivity.tag + "登录");
        loginActivity.phone = loginActivity.phoneEdit.getText().toString();
        loginActivity.smsCode = loginActivity.codeEdit.getText().toString();
        // Only length is checked: exactly 11 characters, digits or not; "1380013800" (10 chars) is
        // rejected.
        if (loginActivity.phone.length() != 11) {
            ToastUtils.showToast(loginActivity, loginActivity.getString(R.string.pls_input_correct_phone));
        } else if (loginActivity.smsCode.length() != 4) {
            ToastUtils.showToast(loginActivity, loginActivity.getString(R.string.pls_input_correct_verification));
        } else if (!checked) {
            ToastUtils.showToast(loginActivity, loginActivity.getString(R.string.hint_agree_privacy_policy));
        } else {
            // Both preferences are written before the request is sent, so they remain set even if
            // login fails.
            PrefsUtil.putBoolean(loginActivity, "CovidPrivacyProtoAgree", true);
            PrefsUtil.putInt(loginActivity, "CovidAutoLoginType", 2);
            loginActivity.loginWithSms(0, loginActivity.phone, loginActivity.smsCode);
        }
    }
}
