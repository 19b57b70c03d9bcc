/*
 * Compares the server's version code with the installed one. When the server's code is higher, it
 * stores true under the "BpisUpdate" preference key; nothing here ever clears that flag. An empty
 * server version code changes nothing, and non-"200" responses pass a localized request-failure
 * message to onFail.
 */
package app.callback2;

import android.text.TextUtils;

import app.common.LogUtils;
import app.common.PrefsUtil;
import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.VersionQueryBean;

public final class VersionCheckCallback2 extends ResponseObserver<VersionQueryBean> {
    public VersionCheckCallback2() {
    }

    @Override
    public final void onSuccess(BaseResponseEntity<VersionQueryBean> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            if (!TextUtils.isEmpty(baseRespose.getData().getVersionCode())) {
                // parseInt needs a decimal integer string. For example, "12" against an installed
                // 11 sets the flag, while an equal or lower value leaves the preferences
                // untouched.
                int newCode = Integer.parseInt(baseRespose.getData().getVersionCode());
                int currentCode = LogUtils.getVersionCode(BaseApplication.instance);
                if (currentCode < newCode) {
                    PrefsUtil.putBoolean(BaseApplication.instance, "BpisUpdate", true);
                }
            }
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_request_failed));
        }
    }
}
