/*
 * Settings screen that inflates its layout, shows or hides rows according to
 * GlobalState.waveSpeedIndex, gives each row a click listener and displays the user profile held
 * in GlobalState.patient. On every resume it starts an authorized GET for the user info and
 * immediately repaints from whatever GlobalState.patient already holds. When the asynchronous
 * reply arrives, it overwrites the shared patient fields and repaints again; a failed request
 * repaints from the existing state. A static helper requests the privacy agreement when LogUtils.c
 * allows it and otherwise shows a connection-error toast.
 */
package app.ui.listener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import com.androidnetworking.AndroidNetworking;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.view.CircleImageView;
import com.brivibex.monitor.R;

import base.ActivityLaunchFragment;
import app.common.AppUtil;
import app.common.LogUtils;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;
import com.androidnetworking.common.ANRequest;
import error.NetworkError;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment2 extends ActivityLaunchFragment {

    /**
     * The view fields are filled in onCreateView and read by refreshUserViews, so refreshUserViews
     * must not run before the view has been created.
     */
    public CircleImageView avatarView;
    public TextView nameText;
    public TextView ageText;
    public TextView phoneText;
    public View sexView;
    public RelativeLayout avatarLayout;
    public RelativeLayout displaySettingsLayout;
    public RelativeLayout collectSettingsLayout;
    public RelativeLayout appSettingsLayout;
    public RelativeLayout recorderSettingsLayout;
    public RelativeLayout otherLayout;
    public RelativeLayout privacyAgreementLayout;
    public RelativeLayout userAgreementLayout;
    public RelativeLayout commonProblemLayout;
    public RelativeLayout feedbackLayout;
    public RelativeLayout logoutLayout;
    public RelativeLayout changePhoneLayout;
    public LinearLayout changePhoneView;
    public TextView displayPhoneText;
    public TextView logoutText;

    /**
     * When LogUtils.c(BaseApplication.instance) returns false, no request is made and only the
     * toast appears. Otherwise the fragment and the int are passed unchanged to
     * PrivacyAgreementCallback, which receives the JSON result.
     */
    public static void loadPrivacyAgreement(SettingFragment2 fragment, int i) {

        if (!LogUtils.c(BaseApplication.instance)) {
            ToastUtils.showToast(BaseApplication.instance, fragment.getString(R.string.connect_server_error));
        } else {
            // The endpoint path is appended directly to ServerConfig.monitorApiUrl, so that base
            // must end with a slash.
            ANRequest.GetRequestBuilder request = AndroidNetworking.get(ServerConfig.monitorApiUrl + "api-u/userCenter/getPrivacyAgreement");
            new ANRequest<>(request).getAsJSONObject(
                new PrivacyAgreementCallback(fragment, i)
            );
        }

    }

    /**
     * Sends a GET with header "Bearer " plus GlobalState.patientId and with
     * GlobalState.serialNumber as the userId query parameter. The reply is handled asynchronously
     * by the anonymous callback, so this method returns before any patient field changes.
     */
    public final void loadUserInfo() {
        // str is captured by the callback, so every log line names the endpoint that was called.
        String str = ServerConfig.monitorApiUrl + "api-ws300/user/infoV2";
        ANRequest.GetRequestBuilder request = AndroidNetworking.get(str);
        request.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        request.addQueryParameter("userId", GlobalState.serialNumber);
        new ANRequest<>(request).getAsJSONObject(
                new BaseAuthActivity() {

                    @Override
                    public final void onFailure(NetworkError error) {
                        // On failure the views are still repainted from the values already in
                        // GlobalState.patient, so the screen keeps showing the previous data.
                        j_2.N("[SettingFragment.java] " + str + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
                        refreshUserViews();
                    }

                    @Override
                    public final void reloadData() {
                        // Reload hook of the callback: issues the same request again with a new
                        // callback instance.
                        loadUserInfo();
                    }

                    @Override
                    public final void onResponse(JSONObject response) {
                        j_2.N("[SettingFragment.java] " + str + " onResponse:" + response);
                        try {
                            // Only code "200" updates anything; any other code ends the callback
                            // without a repaint. A missing code makes getString throw
                            // JSONException, which the catch below only prints.
                            if (response.getString("code").equals("200")) {
                                String responseData = response.optString("data", "");
                                // An empty data string and an empty result from LogUtils.i are
                                // both turned into JSONExceptions. Both therefore end in the same
                                // catch as malformed JSON, with GlobalState.patient untouched.
                                if (TextUtils.isEmpty(responseData)) {
                                    throw new JSONException("Response data is empty");
                                }

                                String decryptedData = LogUtils.i(responseData);
                                if (TextUtils.isEmpty(decryptedData)) {
                                    throw new JSONException("Decrypted data is empty");
                                }

                                JSONObject jsonObject = new JSONObject(decryptedData);
                                // Fields are assigned one at a time. If getString throws on a
                                // missing key partway through, the earlier fields are already
                                // updated, the later ones keep their old values, and the repaint
                                // is skipped.
                                JSONObject jSONObject2 = jsonObject.getJSONObject("sysUser");
                                // For optional text fields, a LogUtils.R check chooses between the
                                // server value and a fallback. The fallbacks are "" for name,
                                // address, remark, bed and department, -1 for age and 0 for sex;
                                // refreshUserViews shows age -1 as "— —".
                                GlobalState.patient.name = LogUtils.R(jSONObject2.getString("name")) ? jSONObject2.getString("name") : "";
                                GlobalState.patient.avatorUrl = jSONObject2.getString("logoUrl");
                                // Phone is overwritten only when the check passes; otherwise the
                                // previous phone is kept.
                                if (LogUtils.R(jSONObject2.getString("phone"))) {
                                    GlobalState.patient.phone = jSONObject2.getString("phone");
                                }
                                // A non-numeric age or sex makes Integer.parseInt throw
                                // NumberFormatException. That is not a JSONException, so the catch
                                // here does not handle it.
                                GlobalState.patient.age = LogUtils.R(jSONObject2.getString("age")) ? Integer.parseInt(jSONObject2.getString("age")) : -1;
                                GlobalState.patient.sex = LogUtils.R(jSONObject2.getString("sex")) ? Integer.parseInt(jSONObject2.getString("sex")) : 0;
                                GlobalState.patient.address = LogUtils.R(jSONObject2.getString("address")) ? jSONObject2.getString("address") : "";
                                GlobalState.patient.remark = LogUtils.R(jSONObject2.getString("remark")) ? jSONObject2.getString("remark") : "";
                                GlobalState.patient.hisNo = jSONObject2.getString("hisNo");
                                // When the check on identificationNum fails, patientNo takes the
                                // same value as hisNo.
                                GlobalState.patient.patientNo = LogUtils.R(jSONObject2.getString("identificationNum")) ? jSONObject2.getString("identificationNum") : jSONObject2.getString("hisNo");
                                GlobalState.patient.bedNo = LogUtils.R(jSONObject2.getString("bedNum")) ? jSONObject2.getString("bedNum") : "";
                                GlobalState.patient.department = LogUtils.R(jSONObject2.getString("department")) ? jSONObject2.getString("department") : "";
                                // sysUserAssociatedRefer holds JSON as a string and is parsed a
                                // second time. associatedType changes only when the check passes.
                                String string = jsonObject.getString("sysUserAssociatedRefer");
                                if (LogUtils.R(string)) {
                                    GlobalState.patient.associatedType = new JSONObject(string).getInt("associatedType");
                                }

                                // Without a device object only pace is reset to "0"; the other device
                                // fields keep the values from the previous load.
                                if (!jSONObject2.isNull("device")) {
                                    JSONObject jSONObject3 = jSONObject2.getJSONObject("device");
                                    // Inside the device object, pace and collectTime fall back to
                                    // "0" and the other fields are copied as given. getInt on sync
                                    // throws when it is missing or not a number.
                                    GlobalState.patient.deviceId = jSONObject3.getString("id");
                                    GlobalState.patient.snNo = jSONObject3.getString("snNo");
                                    GlobalState.patient.electrodeNo = jSONObject3.getString("electrodeNo");
                                    GlobalState.patient.pace = LogUtils.R(jSONObject3.getString("pace")) ? jSONObject3.getString("pace") : "0";
                                    GlobalState.patient.collectionTime = LogUtils.R(jSONObject3.getString("collectTime")) ? jSONObject3.getString("collectTime") : "0";
                                    GlobalState.patient.sampleRate = jSONObject3.getString("sampleRate");
                                    GlobalState.patient.paceType = jSONObject3.getString("paceType");
                                    GlobalState.patient.sync = jSONObject3.getInt("sync");
                                } else {
                                    GlobalState.patient.pace = "0";
                                }
                                refreshUserViews();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Copies GlobalState.patient into the views; it only reads shared state and starts no request.
     */
    public final void refreshUserViews() {
        nameText.setText(LogUtils.R(GlobalState.patient.getName()) ? GlobalState.patient.getName() : "");

        // Age -1 is the no-value marker written by loadUserInfo. Any other age, for example 35, is
        // shown as "35" followed by the year2 string.
        if (GlobalState.patient.getAge() == -1) {
            ageText.setText("— —");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(GlobalState.patient.getAge());
            sb.append(BaseApplication.instance.getString(R.string.year2));
            ageText.setText(sb.toString());
        }
        // The sex view is hidden on every repaint, whatever sex is stored.
        sexView.setVisibility(View.GONE);
        // phoneText shows the full number, while displayPhoneText below shows the masked form.
        phoneText.setText(LogUtils.R(GlobalState.patient.getPhone()) ? GlobalState.patient.getPhone() : "— —");

        // mask the middle digits of the phone number
        String phone = LogUtils.R(GlobalState.patient.getPhone()) ? GlobalState.patient.getPhone() : "";
        // Numbers longer than 7 characters keep the first three characters and everything from
        // index 7. For example, "13812345678" becomes "138****5678"; numbers of 7 characters or
        // fewer are shown unmasked.
        phone = TextUtils.isEmpty(phone) ? "" :
                phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        displayPhoneText.setText(phone);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.monitor_fragment_setting, viewGroup, false);
        avatarView = view.findViewById(R.id.view_avatar);
        nameText = view.findViewById(R.id.tv_name);
        sexView = view.findViewById(R.id.view_sex);
        ageText = view.findViewById(R.id.tv_age);
        phoneText = view.findViewById(R.id.tv_phone);
        avatarLayout = view.findViewById(R.id.rl_setting_avatar);
        displaySettingsLayout = view.findViewById(R.id.rl_display_settings);
        collectSettingsLayout = view.findViewById(R.id.rl_collect_settings);
        appSettingsLayout = view.findViewById(R.id.rl_app_settings);
        recorderSettingsLayout = view.findViewById(R.id.rl_recorder_settings);
        commonProblemLayout = view.findViewById(R.id.rl_common_problem);
        feedbackLayout = view.findViewById(R.id.rl_suggestion_and_feedback);
        logoutLayout = view.findViewById(R.id.layout_account_logout);
        // The logout row is visible only when waveSpeedIndex is 2, the same value that shows the
        // change-phone and recorder rows below.
        logoutLayout.setVisibility(GlobalState.waveSpeedIndex == 2 ? View.VISIBLE : View.GONE);
        changePhoneLayout = view.findViewById(R.id.rl_change_phone_number);
        changePhoneView = view.findViewById(R.id.view_change_phone_number);
        displayPhoneText = view.findViewById(R.id.tv_display_phone_number);
        logoutText = view.findViewById(R.id.tv_logout);
        TextView textView3 = view.findViewById(R.id.tv_account_logout_tips);
        textView3.setText(AppUtil.toHalfWidth(getString(R.string.monitor_logout_account_hint)));
        otherLayout = view.findViewById(R.id.rl_other);
        privacyAgreementLayout = view.findViewById(R.id.rl_privacy_agreement);
        userAgreementLayout = view.findViewById(R.id.rl_user_agreement);

        // Index 1 hides the avatar, change-phone and recorder rows. Index 2 shows change-phone and
        // recorder and hides collect and display settings. Any other value leaves the layout's own
        // visibility.
        if (GlobalState.waveSpeedIndex == 1) {
            avatarLayout.setVisibility(View.GONE);
            changePhoneLayout.setVisibility(View.GONE);
            changePhoneView.setVisibility(View.GONE);
            recorderSettingsLayout.setVisibility(View.GONE);
        } else if (GlobalState.waveSpeedIndex == 2) {
            changePhoneLayout.setVisibility(View.VISIBLE);
            changePhoneView.setVisibility(View.VISIBLE);
            recorderSettingsLayout.setVisibility(View.VISIBLE);
            collectSettingsLayout.setVisibility(View.GONE);
            displaySettingsLayout.setVisibility(View.GONE);
        }

        avatarView.setDefaultImageResId(R.mipmap.patient_avatar);
        // Each listener receives this fragment together with the activity the fragment is attached
        // to when the view is created.
        phoneText.setOnClickListener(new EditInfoByPhoneClickListener(this, getActivity()));
        avatarView.setOnClickListener(new EditPhotoByAvatarClickListener(this, getActivity()));
        nameText.setOnClickListener(new PatientInfoMenuClick(this, getActivity()));
        displaySettingsLayout.setOnClickListener(new DisplaySettingsClick(this, getActivity()));
        collectSettingsLayout.setOnClickListener(new AcquireSettingsItem(this, getActivity()));
        appSettingsLayout.setOnClickListener(new AppSettingItem(this, getActivity()));
        recorderSettingsLayout.setOnClickListener(new RecorderSettingItem(this, getActivity()));
        commonProblemLayout.setOnClickListener(new CommonProblemItem(this, getActivity()));
        feedbackLayout.setOnClickListener(new FeedbackItem(this, getActivity()));
        logoutLayout.setOnClickListener(new LogoutClickListener(this, getActivity()));
        otherLayout.setOnClickListener(new AboutClickListener(this, getActivity()));
        changePhoneLayout.setOnClickListener(new ChangePhoneClickListener(this, getActivity()));
        privacyAgreementLayout.setOnClickListener(new PrivacyClickListener(this, getActivity()));
        userAgreementLayout.setOnClickListener(new UserAgreementClickListener(this, getActivity()));
        logoutText.setOnClickListener(new LogoutClick(this, getActivity()));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // loadUserInfo only starts the request, so the repaint right after it shows the values
        // already held. The response callback repaints again when it arrives.
        loadUserInfo();
        refreshUserViews();
    }
}
