/*
 * Copies the server's version information into fields of VersionUpdatePresenterImp, then tells the
 * RefreshView to hideRefresh. A "200" reply with an empty version code changes nothing and calls
 * neither hideRefresh nor onFail. A non-"200" reply calls onFail with the request-failed text. The
 * presenter keeps the copied values in its own fields after this callback returns.
 */
package app.callback2;

import android.text.TextUtils;

import app.network.ResponseObserver;
import app.view2.RefreshView;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.VersionQueryBean;
import com.brivibex.bp.presenter.VersionUpdatePresenterImp;

public final class VersionUpdateCallback extends ResponseObserver<VersionQueryBean> {
    public final VersionUpdatePresenterImp<?> presenter;

    public VersionUpdateCallback(VersionUpdatePresenterImp presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess( BaseResponseEntity<VersionQueryBean> baseResponseEntity) {
        if (baseResponseEntity.getCode().equals("200")) {
            if (!TextUtils.isEmpty(baseResponseEntity.getData().getVersionCode())) {
                // All four presenter fields are set before hideRefresh runs, so they already hold
                // the new values when the view is notified. A non-numeric code makes parseInt
                // throw before any field is changed.
                int code = Integer.parseInt(baseResponseEntity.getData().getVersionCode());
                presenter.versionCode = code;
                presenter.updateUrl = baseResponseEntity.getData().getUpdateUrl();
                presenter.latestVersion = baseResponseEntity.getData().getVersion();
                presenter.updateMandatory = baseResponseEntity.getData().getUpdateMandatory();
                RefreshView refreshView = this.presenter.view.get();
                refreshView.hideRefresh();
            }
        } else {
            this.onFail(BaseApplication.instance.getString(R.string.bp_request_failed));
        }
    }
}
