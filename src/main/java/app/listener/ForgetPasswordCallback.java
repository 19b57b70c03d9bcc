/*
 * Handles the reply to a forgot-password request. A failure hides the loading state and toasts the
 * message. A success passes only the numeric result code to VerifyCodeRunnable, which chooses
 * between sending a reset code and offering registration; the payload object is ignored.
 */
package app.listener;

import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.ForgetPasswordActivity;
import app.common.MainHandler;
import com.brivibex.bp.util.BpToastUtils;

/**
 * Delays both outcomes by 600 ms through MainHandler.MAIN. The UI work then happens inside the
 * posted runnables.
 */
public class ForgetPasswordCallback implements HttpRequestHelper.HttpRequestCallBack {
    /**
     * Package-visible so VerifyCodeRunnable can reach the screen through its owner reference.
     */
    final ForgetPasswordActivity activity;

    public ForgetPasswordCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(final String str) {
        MainHandler.MAIN.postDelayed(new Runnable() {
            @Override
            public final void run() {
                activity.hideLoading();
                BpToastUtils.showToast(str);
            }
        }, 600L);
    }

    @Override
    public void onSuccess(int code, Object obj) {
        MainHandler.MAIN.postDelayed(new VerifyCodeRunnable(this, code), 600L);
    }
}
