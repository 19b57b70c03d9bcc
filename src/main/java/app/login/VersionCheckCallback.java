/*
 * Sets the update flag by comparing the server's minimum version code with the installed app's
 * code and storing the result under BpisUpdate. A null result, an empty code or a failed request
 * all store false.
 */
package app.login;

import android.text.TextUtils;

import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.entity.VersionQueryBean;

import app.common.LogUtils;
import app.common.PrefsUtil;

/**
 * 检查app版本回调接口
 */
public record VersionCheckCallback() implements HttpRequestHelper.HttpRequestCallBack {

    @Override
    public void onSuccess(int status, Object result) {
        VersionQueryBean s = (VersionQueryBean) result;
        if (s == null || TextUtils.isEmpty(s.getVersionCode())) {
            PrefsUtil.putBoolean(BaseApplication.instance, "BpisUpdate", false);
            return;
        }
        // For example, a server code of "12" with an installed code of 10 stores true, and an
        // equal or higher installed code stores false. A non-numeric code makes parseInt throw
        // before anything is stored.
        int min_version = Integer.parseInt(s.getVersionCode());
        int version = LogUtils.getVersionCode(BaseApplication.instance);
        boolean isDebug = version < min_version;
        PrefsUtil.putBoolean(BaseApplication.instance, "BpisUpdate", isDebug);
    }

    @Override
    public void onFail(String errorMsg) {
        PrefsUtil.putBoolean(BaseApplication.instance, "BpisUpdate", false);
    }
}
