package app.monitor.core.listener;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.LoginSignupActivity;
import com.brivibex.monitor.ui.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.LogClickListener;
import app.common.ToastUtils;
import app.fragment.ServerConfig;

/** The privacy-policy link: opens the privacy policy page the user centre names (getPrivacyAgreement's protocolUrl). */
public final class PrivacyPolicyClickListener extends LogClickListener {
    public final LoginSignupActivity screen;

    public PrivacyPolicyClickListener(LoginSignupActivity screen, Activity activity, String label) {
        super(activity, label);
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        openAgreement(screen, R.string.monitor_privacy_agreement, "protocolUrl");
    }

    /** Asks the user centre for its agreement pages and opens the one under urlKey with that title. */
    static void openAgreement(LoginSignupActivity screen, int titleRes, String urlKey) {
        String url = ServerConfig.monitorApiUrl + "api-u/userCenter/getPrivacyAgreement";
        new ANRequest<>(AndroidNetworking.get(url)).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", screen.getString(titleRes));
                    bundle.putString("url", response.getJSONObject("data").getString(urlKey));
                    screen.launchWithBundle(screen, bundle, WebViewActivity.class);
                } catch (JSONException e) {
                    ToastUtils.showToast(screen, screen.getString(R.string.connect_server_error));
                }
            }

            @Override
            public void onError(ANError error) {
                Log.d("Monitor", screen.tag + url + " onError: ErrorCode:" + error.getErrorCode());
                ToastUtils.showToast(screen, screen.getString(R.string.connect_server_error));
            }
        });
    }
}
