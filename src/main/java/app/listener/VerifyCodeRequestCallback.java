/*
 * Handles the reply to a code resend from the verify-code screen. Loading is dismissed through
 * HttpRequestHelper. A success code starts the countdown, and any other code shows a failure
 * toast.
 */
package app.listener;

import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.VerifyCodeActivity;
import com.brivibex.bp.util.BpToastUtils;
import error.codes.ErrorCode;

public final class VerifyCodeRequestCallback implements HttpRequestHelper.HttpRequestCallBack {
    public final VerifyCodeActivity activity;

    public VerifyCodeRequestCallback(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, Object result) {
        int zeroValue = VerifyCodeActivity.ZERO_VALUE;
        HttpRequestHelper.getInstance().dismissLoading();
        if (code == ErrorCode.SUCCESS.getCode()) {
            BpToastUtils.showToast(activity.getString(R.string.toast_send_code_success));
            activity.startCountDownService();
        } else {
            BpToastUtils.showToast(activity.getString(R.string.toast_send_code_fail));
        }
    }

    @Override
    public final void onFail(String message) {
        int zeroValue = VerifyCodeActivity.ZERO_VALUE;
        HttpRequestHelper.getInstance().dismissLoading();
        BpToastUtils.showToast(message);
        // On a transport failure the send button returns to its blue get-code label. This is
        // skipped while a countdown is running, so its label is not overwritten.
        if (!activity.countingDown) {
            activity.sendCodeButton.setTextColor(activity.getColor(R.color.text_blue));
            activity.sendCodeButton.setText(activity.getString(R.string.func_get_verify_code));
        }
    }
}
