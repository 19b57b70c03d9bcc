/*
 * Validates the add-person or edit-person form and sends it to the server. The base listener
 * receives 1000 ms and calls onAllowedClick. That method copies the form into activity.person,
 * checks name, phone, patient id and identity number, and rejects names already present in
 * VitalsConfig.tempHistory. An edit is sent with PUT and a new person with POST, both to the
 * patient URL. ModifyPersonCallback or AddPersonResponseListener receives the answer along with a
 * loading dialog.
 */
package app.covid.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.AddPersonActivity;

import org.json.JSONObject;

import api.ApiConfig;
import app.common.LogUtils;
import app.common.SafeClickListener;
import app.common.ToastUtils;
import network.NetworkRequest;
import app.text.TextUtil;
import app.vitals.VitalsConfig;

public final class SubmitPersonTask extends SafeClickListener {

    public final AddPersonActivity activity19;

    public SubmitPersonTask(AddPersonActivity activity19, Activity activity) {
        super(activity, "完成", 1000L);
        this.activity19 = activity19;
    }

    @Override public final void onAllowedClick() {
        AddPersonActivity activity = activity19;
        String identity = activity.etIdentity.getText().toString();
        String name = TextUtil.getText(activity.etName);
        // The age label carries a localized year suffix, which is stripped before parsing. "25"
        // plus the suffix becomes 25, and an empty result becomes -1.
        String age = activity.tvAge.getText().toString().replace(activity.getString(R.string.year2), "");
        String sex = activity.tvSex.getText().toString();
        String type = activity.tvInstitutionType.getText().toString();
        String phone = activity.etTel.getText().toString();
        String patientId = activity.etPatientId.getText().toString();
        // The person object is filled before validation, so it holds the entered values even when
        // a check rejects the form.
        activity.person.telephone = phone;
        activity.person.identity = identity;
        activity.person.userName = name;
        activity.person.age = age.equals("") ? -1 : Integer.parseInt(age);
        activity.person.gender = sex;
        activity.person.inhospitalId = patientId;
        activity.person.hotel = type;
        // Scene is always 1. HomeFragment2 reads roomNo into hotelRoomNo for that scene.
        activity.person.scene = 1;
        if (TextUtils.isEmpty(name)) {
            activity.etName.setText("");
            ToastUtils.showToast(activity, activity.getString(R.string.please_input_name));
        } else if (!TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}")) {
            // The patient id is optional. If it is given, it may hold at most 30 letters or
            // digits, so "AB-1" is rejected.
            if (LogUtils.isNotEmpty(patientId)
                    && (patientId.length() > 30 || !patientId.matches("[a-zA-Z0-9]{0,30}"))) {
                ToastUtils.showToast(activity, activity.getString(R.string.patient_id_wrong));
            } else if (LogUtils.isNotEmpty(identity)
                    && (identity.length() != 18 ||
                    !identity.matches("^[1-9]\\d{5}(18|19|([2]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$"))) {
                ToastUtils.showToast(activity, activity.getString(R.string.id_wrong));
            } else {
                if (!activity.isNew) {
                    // When editing, a name clashes only if it is taken and differs from the
                    // person's original name, so keeping the same name is allowed.
                    if (VitalsConfig.tempHistory.containsKey(name) && !activity.originalName.equals(name)) {
                        ToastUtils.showToast(activity, activity.getString(R.string.name_existed));
                    } else {
                        Log.d(activity.tag, "即将修改患者：" + activity.person.toString());
                        JSONObject body = activity.buildPersonJson(activity.person);
                        // If buildPersonJson returns null, nothing is sent and no loading dialog
                        // appears.
                        if (body != null) {
                            Log.v(activity.tag, "body: " + body.toString());
                            AlertDialog progressDialog = ToastUtils.showLoadingDialog(activity, activity.getString(R.string.requesting));
                            ApiConfig.getInstance();
                            String url = ApiConfig.patientUrl();
			                // An edit uses PUT on the same URL that a new person is POSTed to.
			                NetworkRequest.PostRequestBuilder putRequest = AndroidNetworking.put(url);
			                putRequest.addHeaders("Authorization", VitalsConfig.deviceTag);
			                putRequest.addJSONObjectBody(body);
			                new NetworkRequest<>(putRequest).getAsJSONObject(new ModifyPersonCallback(activity, progressDialog, url));
                        }
                    }
                } else if (VitalsConfig.tempHistory.containsKey(name)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.name_existed));
                } else {
                    androidx.activity.j_2.M(activity.tag + "即将新增患者：" + activity.person.toString());
                    JSONObject body = activity.buildPersonJson(activity.person);
                    if (body != null) {
                        Log.v(activity.tag, "body: " + body.toString());
                        AlertDialog progressDialog = ToastUtils.showLoadingDialog(activity, activity.getString(R.string.requesting));
                        ApiConfig.getInstance();
                        String url = ApiConfig.patientUrl();
			                NetworkRequest.PostRequestBuilder postRequest = AndroidNetworking.post(url);
			                postRequest.addHeaders("Authorization", VitalsConfig.deviceTag);
			                postRequest.addJSONObjectBody(body);
			                new NetworkRequest<>(postRequest).getAsJSONObject(new AddPersonResponseListener(activity, progressDialog, url));
                    }
                }
            }
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.please_input_phone));
        }
    }
}
