/*
 * Handles the Covid login response. On success it stores the saved login account and the value
 * from j_2.e0() in preferences, copies the token, account id and new-account flag into
 * VitalsConfig, notifies the optional LoginCallback, and then routes to the Covid splash screen
 * with subPlugin. On failure it only forwards the error. The result must be a CovidUserInfoResult,
 * or the cast throws.
 */
package app.login;

import androidx.activity.j_2;

import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.CovidUserInfoResult;

import app.common.PrefsUtil;
import app.vitals.VitalsConfig;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * login网络请求回调接口
 */
public record CovidLoginCallback(LoginHelper loginHelper, LoginCallback callback, int subPlugin) implements HttpRequestHelper.HttpRequestCallBack {

    @Override
    public void onSuccess(int status, Object result) {
        CovidUserInfoResult loginResult = (CovidUserInfoResult) result;

        //1.保存本次登陆时间
        String currentAccount = PrefsUtil.getString(BaseApplication.instance, "spKeyLoginAccount", "");
        String time = j_2.e0();
        PrefsUtil.putString(BaseApplication.instance, "CovidHandLoginTime", time);
        PrefsUtil.putString(BaseApplication.instance, "CovidLoginId", currentAccount);

        //2.更新全局变量
        VitalsConfig.deviceTag = loginResult.getToken();
        VitalsConfig.unitTag = loginResult.getAccountId();
        VitalsConfig.measuring = loginResult.isNewAccount();

        if (callback != null) callback.onLoginSuccess();

        // Navigation comes after the callback, so listeners already see the new VitalsConfig
        // values before the splash route starts.
        ARouter.getInstance().build("/covid/splash").withInt("subPlugin", subPlugin)
                .navigation();
    }

    @Override
    public void onFail(String error) {
        if (callback != null) callback.onFail(error);
    }
}
