package app.listener;

import com.brivibex.bp.util.BpToastUtils;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.common.entity.PrivacyAgreementResult;

import app.common.PrefsUtil;

/**
 * Agreement URLs for the login screen. clickResponse 0 only loads them (screen start); any other
 * value also opens the agreement that was tapped (user agreement when isUserAgreement).
 */
public final class PrivacyAgreementCallback implements HttpRequestHelper.HttpRequestCallBack {
    public final LoginActivity activity;
    public final int clickResponse;
    public final boolean isUserAgreement;

    public PrivacyAgreementCallback(LoginActivity activity, int clickResponse, boolean isUserAgreement) {
        this.activity = activity;
        this.clickResponse = clickResponse;
        this.isUserAgreement = isUserAgreement;
    }

    @Override
    public void onSuccess(int code, Object result) {
        PrivacyAgreementResult data = (PrivacyAgreementResult) result;
        if (data == null) {
            onFail("");
            return;
        }
        activity.privacyPolicyUrl = data.getProtocolUrl();
        activity.userAgreementUrl = data.getUserProtocolUrl();
        PrefsUtil.putString(activity, "spKeyPrivacyAgreementUrl", data.getProtocolUrl());
        PrefsUtil.putString(activity, "spKeyUserAgreementUrl", data.getUserProtocolUrl());
        PrefsUtil.putString(activity, "spKeyPrivacyAgreementVersion", data.getVersion());
        if (clickResponse != 0) {
            LoginActivity.openAgreement(activity, isUserAgreement);
        }
    }

    @Override
    public void onFail(String message) {
        // A failed load at screen start stays silent; a tap shows why nothing opens.
        if (clickResponse != 0) {
            BpToastUtils.showToast(message);
        }
    }
}
