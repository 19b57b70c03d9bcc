/*
 * Handles the register reply started by VerifyCodeSendCallback. On success it shows a toast,
 * stores the returned user's fields in preferences when present, and opens the login screen with
 * the phone number. When the user or phone already exists, it shows a confirm dialog whose confirm
 * button also leads to login. Other codes get no response here, and transport failures show the
 * message.
 */
package app.listener;

import android.os.Bundle;
import android.widget.TextView;

import app.common.PrefsUtil;
import app.dialog.ConfirmDialog;
import com.st.app.appfactory.R;
import com.st.app.appfactory.entity.CheckUserByPhoneResult;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.appfactory.ui.VerifyCodeActivity;
import com.brivibex.bp.util.BpToastUtils;
import error.codes.ErrorCode;

public final class VerifyCodeCheckCallback implements HttpRequestHelper.HttpRequestCallBack {
    public final VerifyCodeActivity activity;

    public VerifyCodeCheckCallback(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, Object result) {
        // The cast happens before the code check. A null result is allowed and only skips storing
        // the user fields.
        CheckUserByPhoneResult data = (CheckUserByPhoneResult) result;
        if (code == ErrorCode.SUCCESS.getCode()) {
            BpToastUtils.showSquareToast(activity.getString(R.string.toast_register_success), true);
            // Fields are stored only when both the result and its user are non-null.
            if (data != null && data.getUser() != null) {
                CheckUserByPhoneResult.UserBean bean = data.getUser();
                int zeroValue = VerifyCodeActivity.ZERO_VALUE;
                PrefsUtil.putString(activity, "spKeyStUid", bean.getStuid());
                PrefsUtil.putString(activity, "spKeyPhoneNumber", bean.getPhone());
                PrefsUtil.putString(activity, "spKeyUsername", bean.getUsername());
                PrefsUtil.putString(activity, "spKeyName", bean.getName());
                PrefsUtil.putInt(activity, "spKeyAge", bean.getAge());
            }
            // Login opens whether or not user data came back.
            String phoneNumber = activity.phoneNumber;
            Bundle bundle = new Bundle();
            bundle.putString("intentInputPhoneNumber", phoneNumber);
            activity.launchWithBundle(activity, bundle, LoginActivity.class);
        } else if (code == ErrorCode.USER_EXISTS.getCode() || code == ErrorCode.PHONE_EXIST.getCode()) {
            String phoneNumber = activity.phoneNumber;
            ConfirmDialog dialog = new ConfirmDialog(activity);
            String title = activity.getString(R.string.string_dialog_register_title);
            TextView titleText = dialog.titleText;
            // Each text is set only if the dialog provides that view, and skipped otherwise.
            if (titleText != null) {
                titleText.setText(title);
            }
            String confirm = activity.getString(R.string.btn_toast_confirm);
            TextView confirmText = dialog.confirmText;
            if (confirmText != null) {
                confirmText.setText(confirm);
            }
            // The listener is assigned before show(), so a tap on the dialog reaches
            // VerifyCodeDialogCallback.
            dialog.listener = new VerifyCodeDialogCallback(activity, phoneNumber);
            dialog.show();
        }
    }

    @Override
    public final void onFail(String message) {
        BpToastUtils.showToast(message);
    }
}
