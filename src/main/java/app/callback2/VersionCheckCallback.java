/*
 * Records whether a newer app version exists, then clears the new-message indicator on the
 * MessageReadImp presenter's NewMessageView. The result is one boolean preference, BpisUpdate. It
 * is true only when the server returns "200" with a version code above the installed one; other
 * outcomes that reach a write store false.
 */
package app.callback2;

import android.text.TextUtils;

import app.common.LogUtils;
import app.common.PrefsUtil;
import app.network.ResponseObserver;
import app.view2.NewMessageView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.VersionQueryBean;
import com.brivibex.bp.presenter.MessageReadImp;

public final class VersionCheckCallback extends ResponseObserver<VersionQueryBean> {
    public final MessageReadImp<?> presenter;

    public VersionCheckCallback(MessageReadImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess( BaseResponseEntity<VersionQueryBean> baseResponseEntity) {
        if (baseResponseEntity.getCode().equals("200")) {
            if (!TextUtils.isEmpty(baseResponseEntity.getData().getVersionCode())) {
                // For example, a server code "105" against installed 103 stores true, while "103"
                // stores false. A non-numeric code makes parseInt throw NumberFormatException
                // before anything is stored.
                int code = Integer.parseInt(baseResponseEntity.getData().getVersionCode());
                int version = LogUtils.getVersionCode(BaseApplication.instance);
                PrefsUtil.putBoolean(BaseApplication.instance, "BpisUpdate", version < code);
            } else {
                PrefsUtil.putBoolean(BaseApplication.instance, "BpisUpdate", false);
            }
        } else {
            PrefsUtil.putBoolean(BaseApplication.instance, "BpisUpdate", false);
        }
        // Reached after whichever branch wrote the flag.
        NewMessageView view = this.presenter.view.get();
        view.hideNewMessage();
    }
}
