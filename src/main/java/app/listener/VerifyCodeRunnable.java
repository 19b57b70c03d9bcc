/*
 * ForgetPasswordCallback posts this 600 ms after its request succeeds. It reads the phone field
 * once and then branches on the result code. SUCCESS checks the phone again and requests a code
 * through VerifyCodeCallback. Any other code hides the loading state and shows a confirm dialog
 * whose RegisterRedirectListener can open registration with that number.
 */
package app.listener;

import android.widget.TextView;

import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.ForgetPasswordActivity;

import app.dialog.ConfirmDialog;
import error.codes.ErrorCode;

/**
 * 账号已注册时发送验证码，否则提示前往注册
 */
public class VerifyCodeRunnable implements Runnable {
    private final ForgetPasswordCallback owner;
    private final int resultCode;

    public VerifyCodeRunnable(ForgetPasswordCallback callback, int code) {
        this.owner = callback;
        this.resultCode = code;
    }

    @Override
    public final void run() {
        ForgetPasswordActivity act = owner.activity;
        final boolean success = resultCode
                == ErrorCode.SUCCESS.getCode();
        // The text is read before branching so the request and the dialog both use the same text;
        // a null Editable leaves it empty.
        String temp = "";
        if (act.phoneInput.getText() != null) {
            temp = act.phoneInput.getText().toString();
        }
        if (success) {
            // A failed phone check only clears the loading state; after a successful one, loading
            // stays on until VerifyCodeCallback replies.
            if (!act.checkPhoneInput(true)) {
                act.hideLoading();
            } else {
                HttpRequestHelper.getInstance().sendVerifyCode(temp, "3",
                        new VerifyCodeCallback(act, temp));
            }
        } else {
            act.hideLoading();
            ConfirmDialog dialog = new ConfirmDialog(act);
            String title = act.getString(R.string.account_hadnt_registered);
            TextView titleView = dialog.titleText;
            if (titleView != null) {
                titleView.setText(title);
            }
            String confirmText = act.getString(R.string.immediately_registered);
            TextView confirmView = dialog.confirmText;
            if (confirmView != null) {
                confirmView.setText(confirmText);
            }
            dialog.listener = new RegisterRedirectListener(act, temp);
            dialog.show();
        }
    }
}
