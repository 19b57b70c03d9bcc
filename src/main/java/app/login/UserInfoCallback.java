package app.login;

import android.app.Activity;

import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.brivibex.bp.util.BpToastUtils;

import app.common.PrefsUtil;

/**
 * @param activity 当前activity
 */
public record UserInfoCallback(Activity activity) implements HttpRequestHelper.HttpRequestCallBack {
    @Override
    public void onSuccess(int status, Object result) {
        // The result must be a String. It is stored as is, with the activity as context.
        String userInfo = (String) result;
        PrefsUtil.putString(activity, "spKeyUApUserInfo", userInfo);
    }

    @Override
    public void onFail(String error) {
        // On failure the stored user info stays unchanged; only a toast is shown.
        BpToastUtils.showToast(error);
    }
}
