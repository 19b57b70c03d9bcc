/*
 * Carries the registration screen and the phone number entered when the request was made through
 * an HTTP callback. On failure it hides the loading state and toasts the message. On success it
 * hands a Boolean payload to RegisterSubmitRunnable, which picks between a confirm dialog and
 * checking the password fields.
 */
package app.listener;

import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.RegisterActivity;
import com.brivibex.bp.util.BpToastUtils;
import app.common.MainHandler;

/**
 * Handles the registration check. Both outcomes are delayed 600 ms through MainHandler.MAIN.
 */
public class RegisterCallback implements HttpRequestHelper.HttpRequestCallBack {
    final RegisterActivity activity;
    final String phone;

    public RegisterCallback(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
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
        // A null payload stays null and RegisterSubmitRunnable treats it like false; a payload of
        // any other type throws ClassCastException here, before anything is posted.
        Boolean b = (Boolean) obj;
        MainHandler.MAIN.postDelayed(new RegisterSubmitRunnable(this, b), 600L);
    }
}
