/*
 * HTTP callback that turns the agreement URLs returned by the server into a WebViewActivity launch
 * from SettingFragment2. agreementType 0 opens the privacy-agreement title with protocolUrl. Any
 * other value opens the user-agreement title with userProtocolUrl. A failed request only shows the
 * connect-server-error toast.
 */
package app.ui.listener;

import android.os.Bundle;

import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.PrivacyAgreementResult;
import com.st.app.common.util.GsonUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.WebViewActivity;

import app.common.ToastUtils;
import http.HttpCallback;

public final class PrivacyAgreementCallback extends HttpCallback {
    public final SettingFragment2 settingFragment;
    public final int agreementType;

    public PrivacyAgreementCallback(SettingFragment2 settingFragment, int i) {
        super(2);
        this.settingFragment = settingFragment;
        this.agreementType = i;
    }

    @Override
    public final void onFailure(int i, String str) {
        ToastUtils.showToast(BaseApplication.instance, this.settingFragment.getString(R.string.connect_server_error));
    }

    @Override
    public final void onSuccess(int errorCode, String data) {
        // The body is parsed into PrivacyAgreementResult. Both URLs are read but only one is
        // passed on. Gson leaves a field null when its key is absent from the JSON.
        PrivacyAgreementResult bean = (PrivacyAgreementResult) GsonUtils.fromJson(PrivacyAgreementResult.class, data);
        String protocolUrl = bean.getProtocolUrl();
        String userProtocolUrl = bean.getUserProtocolUrl();
        Bundle bundle = new Bundle();
        // The title and url extras are set as a pair, so the page title always matches the URL
        // that is opened.
        if (this.agreementType == 0) {
            bundle.putString("title", this.settingFragment.getString(R.string.monitor_privacy_agreement));
            bundle.putString("url", protocolUrl);
        } else {
            bundle.putString("title", this.settingFragment.getString(R.string.monitor_user_agreement));
            bundle.putString("url", userProtocolUrl);
        }
        this.settingFragment.launchActivityWithExtras(this.settingFragment.getActivity(), bundle, WebViewActivity.class);
    }
}
