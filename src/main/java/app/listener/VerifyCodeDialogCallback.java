/*
 * Confirm listener for the dialog that VerifyCodeCheckCallback shows for an existing account. The
 * phone number is passed to the login screen under "intentInputPhoneNumber".
 */
package app.listener;

import android.os.Bundle;

import app.dialog.ConfirmDialog;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.appfactory.ui.VerifyCodeActivity;

//  点击确定进入登录界面，点击取消停在验证码界面
public final class VerifyCodeDialogCallback implements ConfirmDialog.ConfirmListener {
    public final VerifyCodeActivity activity;
    public final String phoneNumber;

    public VerifyCodeDialogCallback(VerifyCodeActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onConfirm() {
        int zeroValue = VerifyCodeActivity.ZERO_VALUE;
        Bundle bundle = new Bundle();
        bundle.putString("intentInputPhoneNumber", phoneNumber);
        activity.launchWithBundle(activity, bundle, LoginActivity.class);
    }

    @Override
    public final void onCancel() {

    }
}
