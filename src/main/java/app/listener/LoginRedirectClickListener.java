/*
 * Sends the user back to the login route after turning off auto login and resetting the recorded
 * plugin to 0 in app-wide preferences.
 */
package app.listener;

import com.alibaba.android.arouter.launcher.ARouter;
import android.view.View;

import app.common.PrefsUtil;
import com.st.app.common.base.BaseApplication;

public final class LoginRedirectClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsAutoLogin", false);
        PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin", 0);
        ARouter.getInstance().build("/app/login").navigation();
    }
}
