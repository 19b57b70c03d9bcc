/*
 * On each text change, updates both the countdown control and the login button from the current
 * account, code and password state of the login screen.
 */
package app.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.st.app.appfactory.ui.LoginActivity;

/**
 * 登录输入框文本变化监听器：更新提交按钮与确认按钮的可用状态。
 */
public final class LoginInputWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String content;
        if (activity.verifyCodeEditText.getText() != null) {
            content = activity.verifyCodeEditText.getText().toString();
        } else {
            content = "";
        }

        // The countdown control is usable only with a valid account and while no countdown is
        // running, so edits made during a running countdown keep it disabled.
        activity.setCountDownTextEnabled(activity.checkAccountValid(false) && !activity.isCountDownRunning);

        // Outside phone mode the button needs a valid account plus a non-empty code. In phone mode
        // it needs a valid account plus a valid password.
        if (!activity.isPhoneLoginMode) {
            activity.setLoginButtonEnabled(activity.checkAccountValid(false) && !TextUtils.isEmpty(content));
        } else {
            activity.setLoginButtonEnabled(activity.checkAccountValid(false) && activity.isPasswordValid());
        }
    }
}
