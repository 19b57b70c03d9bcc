/*
 * Registration screen: the user enters a phone number and a password twice and must tick the
 * agreement box. Submit then sends a check-by-phone request whose RegisterCallback carries the
 * phone forward. The submit button is enabled only while the phone has at least 11 characters and
 * both password fields are non-empty; this is recomputed on every text change in any watched
 * field. On creation the screen also fetches the privacy agreement. The fetch records the
 * user-protocol and privacy URLs that openAgreementPage opens in WebViewActivity, and it may force
 * a non-cancelable agreement dialog when the server version is newer than the stored one.
 */
package com.st.app.appfactory.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.widget.DeleteEditText;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.entity.PrivacyAgreementResult;
import com.st.app.common.entity.SpannableTextBean;
import com.st.app.common.util.SpannableBuilder;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.CommonUtils;

import app.listener.RegisterAgreementListener;
import app.listener.RegisterTermsListener;
import app.listener.RegisterCancelListener;
import app.listener.RegisterCallback;
import app.listener.PasswordVisibilityListener;

import app.dialog.AgreementDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.AppUtil;
import app.common.PrefsUtil;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, DeleteEditText.OnTextChangeListener {

    /**
     * Passed as the flag argument of showLoading on submit.
     */
    public static final int defaultFlag = 0;
    public TextView protocolTextView;
    public ImageView closeButton;
    public LinearLayout focusClearLayout;
    public DeleteEditText phoneInput;
    public DeleteEditText passwordInput;
    public DeleteEditText confirmPasswordInput;
    public TextView phoneErrorTip;
    public TextView passwordErrorTip;
    public CheckBox firstAgreeCheckBox;
    public CheckBox secondAgreeCheckBox;
    public TextView submitButton;
    /**
     * Both URLs stay null until a privacy-agreement fetch succeeds; openAgreementPage picks one of
     * them by isPrivacy.
     */
    public String privacyUrl;
    public String userProtocolUrl;
    public TextView titleText;
    public CheckBox agreementCheckBox;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initWidgets();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Closes the shared loading dialog whenever the screen stops, so it is not left up while
        // the activity is hidden.
        hideLoading();
    }

    private void initWidgets() {
        closeButton = findViewById(R.id.iv_register_close);
        titleText = findViewById(R.id.txt_sign_title);
        focusClearLayout = findViewById(R.id.register_root_layout);
        phoneInput = findViewById(R.id.register_phone_mobile_number_input);
        passwordInput = findViewById(R.id.register_password_into);
        confirmPasswordInput = findViewById(R.id.register_password_re);
        phoneErrorTip = findViewById(R.id.register_phone_err_tips);
        passwordErrorTip = findViewById(R.id.register_password_err_tips);
        firstAgreeCheckBox = findViewById(R.id.user_protocol_1);
        secondAgreeCheckBox = findViewById(R.id.user_protocol_2);
        agreementCheckBox = findViewById(R.id.register_need_agreement_checkBox);
        protocolTextView = findViewById(R.id.register_agreement_view);
        submitButton = findViewById(R.id.btn_sign_in);

        // A caller can prefill the phone through "intentKeyFillPhone", and the cursor is placed
        // after the text. With no extras the field stays empty.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            String phone = mBundle.getString("intentKeyFillPhone", "");
            phoneInput.setText(phone);
            phoneInput.setSelection(phone.length());
        }
        updateSubmitButton(false);
        // Startup fetch: with clickResponse 0 no page is opened and failures stay silent. Only a
        // server version newer than the stored one leads to the update dialog.
        fetchPrivacyAgreement(0, false);
        // Builds two clickable spans, user protocol and privacy protocol. Each span carries a text
        // colour and a URL under "textStyleClick", and taps on them go to
        // RegisterAgreementListener.
        ArrayList<SpannableTextBean> textBeans = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("textColor", getResources().getColor(R.color.common_text_disable_color, null));
        map.put("textStyleClick", userProtocolUrl);
        textBeans.add(new SpannableTextBean(getString(R.string.register_action_user_protocol), map));

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("textColor", getResources().getColor(R.color.common_text_disable_color, null));
        map2.put("textStyleClick", privacyUrl);
        textBeans.add(new SpannableTextBean(getString(R.string.register_action_privacy_protocol), map2));
        String text = getString(R.string.register_action_user_protocol_new);
        // The template string is passed through AppUtil.toHalfWidth before the spans are applied
        // to it.
        SpannableStringBuilder builder = SpannableBuilder.buildSpannable(this, AppUtil.toHalfWidth(text), textBeans, new RegisterAgreementListener(this));
        // LinkMovementMethod is what lets clickable spans inside a TextView respond to taps.
        protocolTextView.setMovementMethod(new LinkMovementMethod());
        protocolTextView.setText(builder);
        titleText.setText("");

        // The ids 3, 4 and 5 are what onFocusChanged switches on to tell the three fields apart.
        phoneInput.setOnChangeListener(3, this);
        passwordInput.setOnChangeListener(4, this);
        confirmPasswordInput.setOnChangeListener(5, this);
        closeButton.setOnClickListener(this);
        focusClearLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Both password fields get the same filters: CommonUtils.inputLetterNumber and a
        // 20-character length limit. Both also mask their input.
        int length = 20;
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordInput.setFilters(new InputFilter[]{CommonUtils.inputLetterNumber(), new InputFilter.LengthFilter(length)});
        confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordInput.setFilters(new InputFilter[]{CommonUtils.inputLetterNumber(), new InputFilter.LengthFilter(length)});
        // The two checkboxes share one listener class, tagged 0 and 1 so it can tell which box
        // changed.
        firstAgreeCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this, 0));
        secondAgreeCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this, 1));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_register_close) {
            this.finish();
        } else if (viewId == R.id.register_root_layout) {
            if (phoneInput.hasFocus()) {
                phoneInput.clearFocus();
            }
            if (passwordInput.hasFocus()) {
                passwordInput.clearFocus();
            }
            if (confirmPasswordInput.hasFocus()) {
                confirmPasswordInput.clearFocus();
            }
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } else if (viewId == R.id.btn_sign_in) {
            // Submission stops with a toast until the agreement box is ticked. The phone is not
            // checked again here; the button is enabled only while checkPhoneInput passes.
            if (!agreementCheckBox.isChecked()) {
                BpToastUtils.showToast(getString(R.string.register_agreement_not_allow));
                return;
            }
            String phone = phoneInput.getText() == null ? "" : phoneInput.getText().toString();
            String msg = getString(R.string.common_dialog_loading_msg);
            BpToastUtils.cancel();
            // Any queued toast is cancelled before the loading dialog appears.
            HttpRequestHelper.getInstance().showLoading(this, msg, 0, RegisterActivity.defaultFlag);
            HttpRequestHelper.getInstance().getCheckUserByPhone(phone, new RegisterCallback(this, phone));
        }
    }

    @Override
    public final void onTextChanged2(String text) {
        String pwd = passwordInput.getText() == null ? "" : passwordInput.getText().toString();
        String pwdRe = confirmPasswordInput.getText() == null ? "" : confirmPasswordInput.getText().toString();
        // Recomputed from all three fields whichever field changed. The phone check runs silently,
        // so typing never shows toasts.
        boolean submitEnable = checkPhoneInput(false) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdRe);
        updateSubmitButton(submitEnable);
    }

    @Override
    public final void onFocusChanged(int id, boolean hasFocus) {
        // 3 is the phone field; leaving it validates the number with a toast.
        if (id == 3) {
            if (!hasFocus) {
                checkPhoneInput(true);
            }
        } else if (id == 4) {
            // Gaining focus on field 4 reveals the phone error tip, and gaining focus on field 5
            // reveals the password error tip. Losing focus hides neither.
            if (hasFocus) {
                phoneErrorTip.setVisibility(View.VISIBLE);
            }
        } else if (id == 5) {
            if (hasFocus) {
                passwordErrorTip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true for any text of 11 or more characters; for example, "13800138000" passes and
     * "1380013800" fails. With showToast false, failures stay silent.
     */
    public final boolean checkPhoneInput(boolean showToast) {
        String phone = phoneInput.getText() == null ? "" : phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            if (showToast) {
                BpToastUtils.showToast(getString(R.string.login_phone_err_verifying));
            }
            return false;
        } else if (phone.length() < 11) {
            if (showToast) {
                BpToastUtils.showToast(getString(R.string.login_phone_err_verify));
            }
            return false;
        }
        return true;
    }

    /**
     * clickResponse 0 is the startup call; a non-zero value comes from a click, and isPrivacy then
     * selects which page to open. After every success the stored version is overwritten with the
     * server's, so the update dialog appears once per new version.
     */
    public final void fetchPrivacyAgreement(final int clickResponse, final boolean isPrivacy) {
        HttpRequestHelper.getInstance().getPrivacyAgreement(new HttpRequestHelper.HttpRequestCallBack() {
            @Override
            public void onSuccess(int requestType, Object result) {
                PrivacyAgreementResult data = (PrivacyAgreementResult) result;
                privacyUrl = data.getProtocolUrl();
                userProtocolUrl = data.getUserProtocolUrl();
                String version = data.getVersion();
                String savedVersion = PrefsUtil.getString2(RegisterActivity.this, "spKeyPrivacyAgreementVersion", "");
                // With no stored version (first run) the dialog is never shown; the page opens
                // only for a click.
                if (TextUtils.isEmpty(savedVersion)) {
                    if (clickResponse != 0) {
                        openAgreementPage(RegisterActivity.this, isPrivacy);
                    }
                } else {
                    // Versions are compared as numbers with the dots removed
                    int storedVersion = Integer.parseInt(savedVersion.replace(".", ""));
                    int currentVersion = Integer.parseInt(version.replace(".", ""));
                    // For example, a stored "1.2.3" becomes 123 and a server "1.3.0" becomes 130,
                    // so 123 < 130 counts as an update.
                    if (storedVersion < currentVersion) {
                        // For a clickResponse of 1 the page opens directly even though the version
                        // is newer. Any other value, including the startup 0, shows the update
                        // dialog instead.
                        if (clickResponse == 1) {
                            openAgreementPage(RegisterActivity.this, isPrivacy);
                        } else {
                            AgreementDialog agreementDialog = new AgreementDialog(RegisterActivity.this);
                            ArrayList<SpannableTextBean> textBeans = new ArrayList<>();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("textColor", getResources().getColor(R.color.common_text_disable_color, null));
                            map.put("textStyleClick", userProtocolUrl);
                            textBeans.add(new SpannableTextBean(getString(R.string.login_user_agreement), map));

                            HashMap<String, Object> map2 = new HashMap<>();
                            map2.put("textColor", getResources().getColor(R.color.common_text_disable_color, null));
                            map2.put("textStyleClick", privacyUrl);
                            textBeans.add(new SpannableTextBean(getString(R.string.login_privacy_protocol), map2));
                            String agreementText = getString(R.string.login_agreement_pop);
                            SpannableStringBuilder builder = SpannableBuilder.buildSpannable(RegisterActivity.this, agreementText, textBeans, new RegisterTermsListener(RegisterActivity.this));
                            String updateTitle = getString(R.string.login_agreement_update);
                            TextView dialogTitle = agreementDialog.titleText;
                            if (dialogTitle != null) {
                                dialogTitle.setText(updateTitle);
                            }
                            TextView dialogContent = agreementDialog.contentText;
                            if (dialogContent != null) {
                                dialogContent.setText(builder);
                            }
                            String exitText = getString(R.string.common_exit);
                            TextView dialogCancel = agreementDialog.cancelText;
                            if (dialogCancel != null) {
                                dialogCancel.setText(exitText);
                            }
                            String agreeText = getString(R.string.common_agreement);
                            TextView dialogConfirm = agreementDialog.confirmText;
                            if (dialogConfirm != null) {
                                dialogConfirm.setText(agreeText);
                            }
                            agreementDialog.listener = new RegisterCancelListener(RegisterActivity.this);
                            // The dialog cannot be dismissed by back or outside touches, so it
                            // closes only through its buttons, handled by RegisterCancelListener.
                            agreementDialog.setCancelable(false);
                            agreementDialog.show();
                            // Auto-login is switched off while a newer agreement waits to be
                            // accepted.
                            PrefsUtil.putBoolean(RegisterActivity.this, "spKeyAppIsAutoLogin", false);
                        }
                    } else if (clickResponse != 0) {
                        // With the same or an older version there is nothing to accept, so only a
                        // click opens the page.
                        openAgreementPage(RegisterActivity.this, isPrivacy);
                    }
                }
                PrefsUtil.putString(RegisterActivity.this, "spKeyPrivacyAgreementVersion", version);
            }

            @Override
            public void onFail(String msg) {
                // Failures are reported only for click-driven fetches; the startup fetch fails
                // silently.
                if (clickResponse != 0) {
                    BpToastUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * Builds a bundle with "url" and "title", both chosen by isPrivacy, and starts WebViewActivity
     * through launchWithBundle. The URL is read from the activity field at call time.
     */
    public static void openAgreementPage(RegisterActivity activity, boolean isPrivacy) {
        Bundle bundle = new Bundle();
        String url = isPrivacy ? activity.privacyUrl : activity.userProtocolUrl;
        bundle.putString("url", url);
        int titleResId = isPrivacy ? R.string.register_action_privacy_protocol : R.string.register_action_user_protocol;
        String title = activity.getString(titleResId);
        bundle.putString("title", title);
        activity.launchWithBundle(activity, bundle, WebViewActivity.class);
    }

    /**
     * Keeps style and state in step: enabled uses the normal background and the reverse text
     * colour, disabled uses the disabled pair, and both setClickable and setEnabled follow the
     * flag.
     */
    public final void updateSubmitButton(boolean enable) {
        int resId = R.drawable.bg_common_big_button_normal;
        int textColorId = R.color.common_text_reverse_color;
        if (!enable) {
            resId = R.drawable.bg_common_big_button_disable;
            textColorId = R.color.common_text_disable_color;
        }
        submitButton.setBackgroundResource(resId);
        submitButton.setTextColor(getColor(textColorId));
        submitButton.setClickable(enable);
        submitButton.setEnabled(enable);
    }

    public final void hideLoading() {
        HttpRequestHelper.getInstance().dismissLoading();
    }

}
