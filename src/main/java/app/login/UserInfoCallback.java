package app.login;

import android.app.Activity;
import android.content.Intent;

import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.StFlutterActivity;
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
        // The UAp plugin runs in the Flutter screen, which reads the user info from this extra.
        Intent intent = new Intent(activity, StFlutterActivity.class);
        intent.putExtra("spKeyUApUserInfo", userInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onFail(String error) {
        // On failure the stored user info stays unchanged; only a toast is shown.
        BpToastUtils.showToast(error);
    }
}
