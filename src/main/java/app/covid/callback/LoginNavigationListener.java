/*
 * Handles taps on the login screen, choosing the action by actionIndex. Index 0 stores PLUGIN as 0
 * in preferences and navigates through ARouter to "/app/main". Every other index opens
 * WebViewActivity.
 */
package app.covid.callback;

import android.view.View;

import com.brivibex.covid.ui.LoginActivity;
import com.brivibex.covid.ui.WebViewActivity;

import app.common.PrefsUtil;
import com.alibaba.android.arouter.launcher.ARouter;

public final class LoginNavigationListener implements View.OnClickListener {

    public final int actionIndex;
    public final LoginActivity activity;

    public LoginNavigationListener(LoginActivity activity, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity act;

        switch (actionIndex) {
            case 0:
                act = activity;
                PrefsUtil.putInt(act, "PLUGIN", 0);
                ARouter.getInstance().build("/app/main").navigation();
                break;

            // Any index other than 0 opens the web view.
            default:
                act = activity;
                act.launch(act, WebViewActivity.class);
                break;
        }
    }
}
