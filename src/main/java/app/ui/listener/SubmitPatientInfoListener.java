/*
 * Builds a JSON body from the person-info screen's displayed age and gender, the global user id
 * and the stored access token. It shows a loading dialog and sends the body as an authorized PUT
 * to the update-patient endpoint; the activity, dialog and URL go to PersonInfoUpdateCallback,
 * which handles the reply.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.androidnetworking.AndroidNetworking;
import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.PersonInfoActivity;

import app.common.LogClickListener;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.fragment.ServerConfig;
import com.androidnetworking.common.ANRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitPatientInfoListener extends LogClickListener {
    public final PersonInfoActivity personInfoActivity;

    public SubmitPatientInfoListener(PersonInfoActivity personInfoActivity, Activity activity) {
        super(activity, "完成");
        this.personInfoActivity = personInfoActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);

        PersonInfoActivity personInfoActivity = this.personInfoActivity;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", GlobalState.serialNumber);
            jsonObject.put("deviceId", "-1");
            // The placeholder "— —" is sent as age "-1". Otherwise the year2 suffix is stripped,
            // so "35" plus that suffix is sent as "35". Age always goes out as a string.
            if (personInfoActivity.ageView.getText().toString().equals("— —")) {
                jsonObject.put("age", "-1");
            } else {
                jsonObject.put("age", personInfoActivity.ageView.getText().toString().replace(personInfoActivity.getString(R.string.year2), ""));
            }
            int sex;
            // The male string maps to 1, the female string to 2, and anything else to 0, including
            // the unknown string. The number is sent as a string such as "1".
            if (personInfoActivity.sexView.getText().toString().equals(personInfoActivity.getString(R.string.sex_male))) {
                sex = 1;
            } else if (personInfoActivity.sexView.getText().toString().equals(personInfoActivity.getString(R.string.sex_female))) {
                sex = 2;
            } else sex = personInfoActivity.sexView.getText().toString().equals(personInfoActivity.getString(R.string.sex_unknown)) ? 0 : 0;
            jsonObject.put("sex", sex + "");
            // Reads the stored token with PrefsUtil.getString2 under key spKeyAccessToken, passing
            // "" as the last argument.
            jsonObject.put("userCenterToken", PrefsUtil.getString2(BaseApplication.instance, "spKeyAccessToken",""));
            jsonObject.put("userCenterType", "userManage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading dialog is handed to the callback, which receives it together with the reply.
        AlertDialog loadingDialog = ToastUtils.showLoadingDialog(personInfoActivity, personInfoActivity.getString(R.string.requesting));
        String url = ServerConfig.monitorApiUrl + "api-ws300/user/updatePatient";
        ANRequest.PostRequestBuilder put = AndroidNetworking.put(url);
        put.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        put.addJSONObjectBody(jsonObject);
        new ANRequest<>(put).getAsJSONObject(
                new PersonInfoUpdateCallback(personInfoActivity, loadingDialog, url)
        );
    }
}
