/*
 * Runs the login screen: it reads app_config.json to choose backend base URLs and saves them to
 * preferences, then lets the user sign in with account and password or with phone and verification
 * code. Typed text goes through onTextChange and checkAccountValid to enable buttons, while
 * onClick sends the account checks and login requests through the HttpRequestHelper singleton,
 * whose loading dialog showLoading and hideLoading control. doLogin builds the request, and
 * LoginCallback posts its outcome to the main thread after a delay. isPhoneLoginMode decides which
 * fields and rules apply, and isCountDownRunning is kept current by countdown events once onResume
 * registers the observer.
 */
package com.st.app.appfactory.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.st.app.appfactory.R;
import com.st.app.appfactory.entity.LoginParamsBean;
import com.st.app.appfactory.entity.LoginResult;
import com.st.app.appfactory.netconfig.ApiService;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.service.CountDownService;
import com.st.app.appfactory.ui.service.LoginCountDownService;
import com.st.app.appfactory.widget.DeleteEditText;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.MainPluginResult;
import com.st.app.common.entity.SpannableTextBean;
import com.st.app.common.util.GsonUtils;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.CommonUtils;

import com.st.app.common.util.SpannableBuilder;

import app.common.ActivityCollector;
import app.common.AppUtil;
import app.common.LogUtils;
import app.common.MainHandler;
import app.common.PrefsUtil;
import app.dialog.AgreementDialog;
import app.config.MonitorPaths;
import app.dialog.ConfirmDialog;
import app.event.CountDownObserver;
import app.event.EventManager;
import app.listener.AppUpdateCallback;
import app.listener.FirstUseDialogListener;
import app.listener.LoginRequestCallback;
import app.listener.LoginUrlSpanCallback;
import app.listener.LoginUrlSpanListener;
import app.listener.LoginVerifyCallback;
import app.listener.PrivacyAgreementCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Registered with ARouter under /app/login. The activity is itself the text, click and countdown
 * listener, so one instance serves every field and button.
 */
@Route(path = "/app/login")
public class LoginActivity extends BaseActivity implements DeleteEditText.OnTextChangeListener, View.OnClickListener, CountDownObserver {
    public DeleteEditText accountEditText;
    public DeleteEditText passwordEditText;
    public DeleteEditText verifyCodeEditText;
    public TextView switchLoginModeText;
    public TextView forgetPasswordText;
    public CheckBox agreementCheckBox;
    public TextView agreementText;
    public TextView loginButton;
    public TextView registerText;
    public LinearLayout rootLayout;
    public CheckBox showPasswordCheckBox;
    public TextView errorText;
    public RelativeLayout verifyCodeLayout;
    public RelativeLayout passwordLayout;
    public TextView countDownText;
    /**
     * Phone number from the launching intent's intentInputPhoneNumber extra, or empty. When
     * present it fills the account field ahead of savedAccount.
     */
    public String intentPhoneNumber;
    /**
     * Created by the first showRegisterDialog call and reused afterwards.
     */
    public ConfirmDialog confirmDialog;
    /**
     * Parsed app_config.json. onCreate checks it for null before use, but jumpToPlugin reads it
     * without a check, so that method needs the parse to have produced an object.
     */
    public MainPluginResult mainPluginResult;
    /**
     * Account saved under spKeyLoginAccount, used to prefill the field when the intent gives no
     * number.
     */
    public String savedAccount;
    /**
     * Agreement page addresses. openAgreement picks one of the two, and the agreement spans put
     * them in their textStyleClick entries.
     */
    public String userAgreementUrl;
    public String privacyPolicyUrl;
    /**
     * Starts true, so the screen opens in account and password mode.
     */
    public boolean isPhoneLoginMode = true;
    /**
     * True from the first eventKeyLoginCountDown event until eventKeyLoginCountDownFinish. While
     * it is true, a get-code tap does nothing and the get-code text is drawn disabled.
     */
    public boolean isCountDownRunning = false;
    /**
     * Set true when a get-code tap passes its checks.
     */
    public boolean isLoginRequested = false;
    public static final int DEFAULT_FLAG = 0;
    // Update dialog of the version check (app.listener.AppUpdateCallback) and its download.
    public AlertDialog updateDialog;
    public TextView updateTitle;
    public LinearLayout actionLayout;
    public ProgressBar progressBar;
    public TextView actionButton;
    /**
     * Built once, when the activity object is created, from the monitorDir value at that moment
     * plus Download/.
     */
    public String downloadDir = MonitorPaths.monitorDir + "Download/";

    /**
     * Static forwarder to hideLoading, used by LoginCallback from its posted runnable.
     */
    public static void dismissLoading(LoginActivity loginActivity) {
        loginActivity.hideLoading();
    }

    /**
     * Stops both countdown services; stopping a service that is not running has no effect.
     */
    public static void stopCountDownServices(LoginActivity loginActivity) {
        loginActivity.stopService(new Intent(loginActivity, LoginCountDownService.class));
        loginActivity.stopService(new Intent(loginActivity, CountDownService.class));
    }

    /**
     * Signs in without user input when the auto login flag is set and the network is up. The
     * window is 10080 minutes, that is 60 times 24 times 7, so seven days since the time saved by
     * the last login button tap.
     */
    public static void autoLogin(LoginActivity loginActivity) {
        if (PrefsUtil.getBoolean(BaseApplication.instance, "spKeyAppIsAutoLogin", false) && LogUtils.isNetworkAvailable(loginActivity)) {
            String account = PrefsUtil.getString(BaseApplication.instance, "spKeyLoginAccount", "");
            String password = PrefsUtil.getString(BaseApplication.instance, "spKeyPsw", "");
            String verifyCode = PrefsUtil.getString(BaseApplication.instance, "spKeyVerifyCode", "");
            // Auto login only with saved credentials and while the last manual login is recent enough
            if ((!TextUtils.isEmpty(password) || !TextUtils.isEmpty(verifyCode))
                    && LogUtils.minutesBetween(PrefsUtil.getString(loginActivity, "spKeyHandLoginTime", "2020-01-01 00:00:00"), LogUtils.formatNow("yyyy-MM-dd HH:mm:ss")) <= 10080) {
                loginActivity.showLoading(loginActivity.getString(R.string.app_auto_login_in), 0, 0);
                // With no saved password this is a code login: the account goes in doLogin's third
                // slot, as in onClick's code login. Example: account A, empty password and code
                // 1234 give doLogin("", "", A, "1234", true). Otherwise account and password fill
                // the first two slots, and the saved code is still passed.
                if (TextUtils.isEmpty(password)) {
                    loginActivity.doLogin("", password, account, verifyCode, true);
                } else {
                    loginActivity.doLogin(account, password, "", verifyCode, true);
                }
            }
        }
    }

    /**
     * Opens WebViewActivity with the user agreement's url and title when isUserAgreement is true,
     * and with the privacy policy's otherwise.
     */
    public static void openAgreement(LoginActivity loginActivity, boolean isUserAgreement) {
        Bundle bundle = new Bundle();
        bundle.putString("url", isUserAgreement ? loginActivity.userAgreementUrl : loginActivity.privacyPolicyUrl);
        bundle.putString("title", loginActivity.getString(isUserAgreement ? R.string.app_user_agreement : R.string.app_privacy_agreement));
        loginActivity.launchWithBundle(loginActivity, bundle, WebViewActivity.class);
    }

    /**
     * Static forwarder that requests the privacy agreement with the given two values for
     * PrivacyAgreementCallback, as onCreate does with 0 and false.
     */
    public static void requestPrivacyAgreement(LoginActivity loginActivity, int i, boolean z) {
        HttpRequestHelper.getInstance().getPrivacyAgreement(new PrivacyAgreementCallback(loginActivity, i, z));
    }

    /**
     * Static forwarder to isPasswordValid.
     */
    public static boolean checkPasswordValid(LoginActivity loginActivity) {
        return loginActivity.isPasswordValid();
    }

    /**
     * Closes the loading dialog held by the HttpRequestHelper singleton, the same one showLoading
     * opened.
     */
    public final void hideLoading() {
        HttpRequestHelper.getInstance().dismissLoading();
    }

    /**
     * Checks the account text and, when z is true, toasts the first rule that fails. onTextChange
     * and onCountDownEvent call it with false to set button states silently; taps and focus loss
     * call it with true. Empty text fails in both modes, with a message chosen by mode.
     */
    public final boolean checkAccountValid(boolean z) {
        String str;
        // A null Editable counts as empty text, the same fallback used wherever a field is read
        // here.
        if (this.accountEditText.getText() == null) {
            str = "";
        } else {
            str = this.accountEditText.getText().toString();
        }
        if (TextUtils.isEmpty(str)) {
            if (z) {
                if (this.isPhoneLoginMode) {
                    BpToastUtils.showToast(getString(R.string.app_phone_number_cannot_be_empty));
                    return false;
                }
                BpToastUtils.showToast(getString(R.string.app_account_or_mobile_phone_number_cannot_be_empty));
                return false;
            }
            return false;
        } else if (this.isPhoneLoginMode && !CommonUtils.isNumber(str) && str.length() == 11) {
            if (z) {
                BpToastUtils.showToast(getString(R.string.app_mobile_phone_number_is_illegal));
            }
            return false;
        } else if (this.isPhoneLoginMode && !str.matches("[\\da-zA-Z]*") && str.length() < 11) {
            if (z) {
                BpToastUtils.showToast(getString(R.string.app_mobile_phone_number_is_illegal));
            }
            return false;
        } else if (this.isPhoneLoginMode || !CommonUtils.isNumber(str) || str.length() >= 11) {
            return true;
        } else {
            if (z) {
                BpToastUtils.showToast(getString(R.string.app_check_the_format_of_the_mobile_phone_number));
            }
            return false;
        }
    }

    /**
     * True for at least 6 characters that LogUtils.isInvalidPassword does not reject.
     * Objects.requireNonNull throws NullPointerException if the field has no Editable, instead of
     * the empty fallback used elsewhere.
     */
    public final boolean isPasswordValid() {
        String obj = Objects.requireNonNull(this.passwordEditText.getText()).toString();
        if (TextUtils.isEmpty(obj)) {
            return false;
        }
        return obj.length() >= 6 && !LogUtils.isInvalidPassword(obj);
    }

    /**
     * Valid only at exactly 4 characters. Both the code-mode login button state and the code login
     * tap depend on it.
     */
    public final boolean isVerifyCodeValid() {
        String obj = Objects.requireNonNull(this.verifyCodeEditText.getText()).toString();
        return !TextUtils.isEmpty(obj) && obj.length() == 4;
    }

    /**
     * Drops focus from whichever input holds it and closes the keyboard. Used for taps on the root
     * layout and on the get-code text.
     */
    public final void clearFocusAndHideInput(View view) {
        if (this.accountEditText.hasFocus()) {
            this.accountEditText.clearFocus();
        }
        if (this.passwordEditText.hasFocus()) {
            this.passwordEditText.clearFocus();
        }
        if (this.verifyCodeEditText.hasFocus()) {
            this.verifyCodeEditText.clearFocus();
        }
        hideSoftInput(view);
    }

    /**
     * Changes only colour and background. The get-code tap repeats the account and countdown
     * checks itself, so the disabled look alone does not block a tap.
     */
    public final void setCountDownTextEnabled(boolean z) {
        this.countDownText.setTextColor(getColor(z ? R.color.colorAccent : R.color.mBasePrimaryTextColor));
        this.countDownText.setBackgroundResource(z ? R.drawable.app_common_button_blue_gradient : R.drawable.app_common_button_gray);
    }

    /**
     * Asks the input method service to hide the keyboard bound to view's window. Any view in the
     * window works, as onPause passing the decor view shows.
     */
    public final void hideSoftInput(View view) {
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sends the login request. Callers put the account in str for password login and in str3 for
     * code login, with str4 the code. The callback gets the account field's current text rather
     * than str or str3, plus the plain password str2, the code and z.
     */
    public final void doLogin(String str, String str2, String str3, String str4, boolean z) {
        String str5;
        if (this.accountEditText.getText() == null) {
            str5 = "";
        } else {
            str5 = this.accountEditText.getText().toString();
        }
        // A non-empty password is encrypted with CommonUtils.encrypt. An empty one stays empty, so
        // code logins send an empty password.
        LoginParamsBean loginParamsBean = new LoginParamsBean(str, !TextUtils.isEmpty(str2) ? CommonUtils.encrypt(str2) : "", str3, str4, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", true);
        HttpRequestHelper.getInstance().startLogin(loginParamsBean, new LoginCallback(this, str5, str2, str4, z));
    }

    /**
     * Result of startLogin. The typed account, password, code and auto-jump flag are kept for
     * LoginSuccessRunnable.
     */
    public static final class LoginCallback implements HttpRequestHelper.HttpRequestCallBack {
        public final LoginActivity activity;
        public final String account;
        public final String password;
        public final String verifyCode;
        public final boolean autoJump;

        public LoginCallback(LoginActivity activity, String account, String password, String verifyCode, boolean autoJump) {
            this.activity = activity;
            this.account = account;
            this.password = password;
            this.verifyCode = verifyCode;
            this.autoJump = autoJump;
        }

        @Override
        public void onFail(String message) {
            // Closes the dialog and shows the message 600 ms later on the main handler, the same
            // delay onSuccess uses.
            MainHandler.MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginActivity.dismissLoading(activity);
                    BpToastUtils.showToast(message);
                }
            }, 600L);
        }

        @Override
        public void onSuccess(int i, Object obj) {
            // obj must be a LoginResult; any other type throws ClassCastException here, before
            // anything is posted.
            LoginResult loginResult = (LoginResult) obj;
            // The result is handled 600 ms later on the main handler by LoginSuccessRunnable.
            MainHandler.MAIN.postDelayed(new LoginSuccessRunnable(this, loginResult), 600L);
        }
    }

    /**
     * Opens the home screen, which enters the given plugin at once (MainActivity.loadUserInfo).
     */
    public static void jumpToPlugin(LoginActivity activity, int pluginType) {
        Bundle bundle = new Bundle();
        // mainPluginResult is read without a null check, so onCreate must have parsed
        // app_config.json.
        bundle.putBoolean("inHospitalVersion", activity.mainPluginResult.isInHospitalVersion());
        bundle.putInt("spKeyRecordPlugin", pluginType);
        activity.launchWithBundle(activity, bundle, MainActivity.class);
    }

    /**
     * The login answered without a result: the account stays filled in and the failure is shown.
     */
    public final void onLoginFailed(String account) {
        BpToastUtils.showToast(getString(R.string.login_fail));
    }

    /**
     * Sets input type, hint and filters for the current mode. setFilters replaces the previous
     * array, so switching modes never stacks filters. Both modes cap input at 11 characters; with
     * the flag false, CommonUtils.getDisallowLetter is added.
     */
    public final void updateAccountInput() {
        if (this.isPhoneLoginMode) {
            this.accountEditText.setInputType(1);
            this.accountEditText.setHint(getString(R.string.mobile_phone_number));
            this.accountEditText.setFilters(new InputFilter[]{CommonUtils.getDisallowChinese(), CommonUtils.getEmjTextSpeChat(), CommonUtils.getEditTextInhibitInputSpeChat(), new InputFilter.LengthFilter(11)});
            return;
        }
        this.accountEditText.setInputType(2);
        this.accountEditText.setHint(getString(R.string.prompt_enter_user_name));
        this.accountEditText.setFilters(new InputFilter[]{CommonUtils.getDisallowChinese(), CommonUtils.getDisallowLetter(), CommonUtils.getEmjTextSpeChat(), CommonUtils.getEditTextInhibitInputSpeChat(), new InputFilter.LengthFilter(11)});
    }

    /**
     * Sets the look and both clickable and enabled, so a disabled login button, unlike the
     * get-code text, ignores taps.
     */
    public final void setLoginButtonEnabled(boolean z) {
        this.loginButton.setBackgroundResource(z ? R.drawable.app_common_button_blue_gradient : R.drawable.app_common_button_gray);
        this.loginButton.setTextColor(getColor(z ? R.color.colorAccent : R.color.mBasePrimaryTextColor));
        this.loginButton.setClickable(z);
        this.loginButton.setEnabled(z);
    }

    /**
     * Cancels any showing toast first, then opens the shared loading dialog with str as its text.
     * The two ints go to HttpRequestHelper.showLoading unchanged: 0 for the login texts and 120
     * for code login.
     */
    public final void showLoading(String str, int i, int i2) {
        BpToastUtils.cancel();
        HttpRequestHelper.getInstance().showLoading(this, str, i, i2);
    }

    /**
     * Offers registration for number str. The dialog and its button texts are made once, but the
     * listener is replaced on each call. Confirming therefore opens RegisterActivity with the
     * latest str under intentKeyFillPhone, and cancelling does nothing.
     */
    public final void showRegisterDialog(final String str) {
        if (this.confirmDialog == null) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            this.confirmDialog = dialog;
            dialog.setConfirmText(getString(R.string.app_register_now));
            dialog.setCancelText(getString(R.string.app_cancel));
        }
        this.confirmDialog.listener = new ConfirmDialog.ConfirmListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                bundle.putString("intentKeyFillPhone", str);
                LoginActivity.this.launchWithBundle(LoginActivity.this, bundle, RegisterActivity.class);
            }
        };
        this.confirmDialog.show();
    }

    @Override
    public void onTextChange(int i, String str) {
        String password = this.passwordEditText.getText() == null ? "" : this.passwordEditText.getText().toString();
        // Only account edits in code mode refresh the get-code look, since that look depends on
        // the account and the countdown.
        if (i == 0 && !this.isPhoneLoginMode) {
            setCountDownTextEnabled(checkAccountValid(false) && !this.isCountDownRunning);
        }
        // Password mode enables login for a valid account and any non-empty password, with no
        // length check. Code mode needs a valid account and a 4-character code.
        if (this.isPhoneLoginMode) {
            setLoginButtonEnabled(checkAccountValid(false) && !TextUtils.isEmpty(password));
        } else {
            setLoginButtonEnabled(checkAccountValid(false) && isVerifyCodeValid());
        }
    }

    @Override
    public void onFocusChanged(int i, boolean z) {
        if (i != 0 || !this.isPhoneLoginMode) {
            if (i == 1 && z) {
                this.errorText.setVisibility(View.VISIBLE);
            }
        } else if (!z) {
            checkAccountValid(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping outside the fields drops focus and closes the keyboard.
        if (id == R.id.view_root) {
            clearFocusAndHideInput(view);
        } else if (id == R.id.tv_login_switch_mode) {
            // Toggle the login mode. isPhoneLoginMode true is account (phone or user name) and
            // password login, as the login button, input checks and autoLogin read it; false is
            // phone and verification code login, which shows the code field.
            if (!(this.isPhoneLoginMode ^= true)) {
                // Entering code mode clears only account and code; any password text stays in its
                // hidden field.
                this.verifyCodeLayout.setVisibility(View.VISIBLE);
                this.passwordLayout.setVisibility(View.GONE);
                this.accountEditText.setText("");
                this.verifyCodeEditText.setText("");
                this.verifyCodeEditText.clearFocus();
                this.switchLoginModeText.setText(getString(R.string.app_use_account_password_login));
            } else {
                this.verifyCodeLayout.setVisibility(View.GONE);
                this.accountEditText.setText("");
                this.passwordEditText.setText("");
                this.passwordEditText.clearFocus();
                this.errorText.setVisibility(View.INVISIBLE);
                this.passwordLayout.setVisibility(View.VISIBLE);
                this.switchLoginModeText.setText(getString(R.string.app_use_phone_verification_code_login));
                // The account was just cleared, so checkAccountValid(false) fails and the get-code
                // look is set disabled.
                setCountDownTextEnabled(checkAccountValid(false) && !this.isCountDownRunning);
            }
            // Runs after the flag flips, so the account field gets the new mode's filters.
            updateAccountInput();
            hideSoftInput(this.passwordLayout);
        } else if (id == R.id.tv_login_get_code) {
            // A tap during a countdown, or with an invalid account, sends nothing; only the
            // account toast may show.
            if (checkAccountValid(true) && !this.isCountDownRunning) {
                this.isLoginRequested = true;
                clearFocusAndHideInput(view);
                String str;
                if (this.accountEditText.getText() == null) {
                    str = "";
                } else {
                    str = this.accountEditText.getText().toString();
                }
                String str2 = this.passwordEditText.getText() == null ? "" : this.passwordEditText.getText().toString();
                String obj = this.verifyCodeEditText.getText() != null ? this.verifyCodeEditText.getText().toString() : "";
                showLoading(getString(R.string.app_login_in), 0, 0);
                // LoginRequestCallback receives the account, code and password in that order.
                HttpRequestHelper.getInstance().getCheckUserByPhone(str, new LoginRequestCallback(this, str, obj, str2));
            }
        } else if (id == R.id.tv_login_forget_password) {
            hideSoftInput(view);
            launch(this, ForgetPasswordActivity.class);
        } else if (id == R.id.tv_login_button) {
            hideSoftInput(view);
            if (checkAccountValid(true)) {
                // Saved before any request, so it restarts autoLogin's 10080-minute window even if
                // this login then fails.
                PrefsUtil.putString(this, "spKeyHandLoginTime", LogUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
                String str;
                String str2;
                if (this.accountEditText.getText() == null) {
                    str = "";
                } else {
                    str = this.accountEditText.getText().toString();
                }
                if (this.passwordEditText.getText() == null) {
                    str2 = "";
                } else {
                    str2 = this.passwordEditText.getText().toString();
                }
                String obj = this.verifyCodeEditText.getText() != null ? this.verifyCodeEditText.getText().toString() : "";
                if (this.isPhoneLoginMode) {
                    showLoading(getString(R.string.app_login_in), 0, 0);
                    // Password mode looks an 11-character number up as a phone and anything else
                    // as a user name, each with its own callback.
                    if (!CommonUtils.isNumber(str) || str.length() != 11) {
                        HttpRequestHelper.getInstance().getCheckUsername(str, new LoginVerifyCallback(this, str, obj, str2));
                    } else {
                        HttpRequestHelper.getInstance().getCheckUserByPhone(str, new LoginRequestCallback(this, str, obj, str2));
                    }
                } else if (!this.agreementCheckBox.isChecked()) {
                    BpToastUtils.showToast(getString(R.string.app_please_read_and_agree_to_the_app_name_on_the_registration_protocol));
                } else if (isVerifyCodeValid()) {
                    showLoading("", 120, 120);
                    // Code login: the hidden password field is not sent.
                    doLogin("", "", str, obj, false);
                }
            }
        } else if (id == R.id.tv_login_register) {
            hideSoftInput(view);
            launch(this, RegisterActivity.class);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Launched only to bring an existing task to the front: close this duplicate
        if ((getIntent().getFlags() & 4194304) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        // A number from the intent takes precedence over the saved account when the field is
        // filled below.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            this.intentPhoneNumber = "";
        } else {
            this.intentPhoneNumber = extras.getString("intentInputPhoneNumber", "");
        }
        this.savedAccount = PrefsUtil.getString(BaseApplication.instance, "spKeyLoginAccount", "");
        // Creates the log selection id once. It joins with underscores the device model, the last
        // 10 digits of System.nanoTime in milliseconds, and a random number from 10000 to 99999.
        // Math.random() * 9 + 1 lies in [1, 10); times 10000 gives [10000, 100000), truncated by
        // the int cast. Example: millis 123456789012345 keeps 6789012345.
        if (TextUtils.isEmpty(PrefsUtil.getString(BaseApplication.instance, "spKeyAppLogSelectId", ""))) {
            BaseApplication application = BaseApplication.instance;
            Build.BRAND.toLowerCase(Locale.ROOT);
            String model = Build.MODEL;
            Build.VERSION.RELEASE.toLowerCase(Locale.ROOT);
            String millis = String.valueOf(System.nanoTime() / 1000000L);
            PrefsUtil.putString(application, "spKeyAppLogSelectId",
                    model + "_" + (millis.length() > 10 ? millis.substring(millis.length() - 10) : millis) + "_"
                    + (int) ((Math.random() * 9.0 + 1.0) * 10000.0));
        }
        this.rootLayout = (LinearLayout) findViewById(R.id.view_root);
        this.accountEditText = (DeleteEditText) findViewById(R.id.view_root_account);
        this.passwordEditText = (DeleteEditText) findViewById(R.id.view_root_password);
        this.verifyCodeLayout = (RelativeLayout) findViewById(R.id.view_root_verification_code);
        this.errorText = (TextView) findViewById(R.id.tv_error);
        this.passwordLayout = (RelativeLayout) findViewById(R.id.view_root_edit_password);
        this.verifyCodeEditText = (DeleteEditText) findViewById(R.id.view_root_verify_code);
        this.countDownText = (TextView) findViewById(R.id.tv_login_get_code);
        this.showPasswordCheckBox = (CheckBox) findViewById(R.id.cb_show_password);
        this.switchLoginModeText = (TextView) findViewById(R.id.tv_login_switch_mode);
        this.forgetPasswordText = (TextView) findViewById(R.id.tv_login_forget_password);
        this.agreementCheckBox = (CheckBox) findViewById(R.id.cb_login_agreement);
        this.agreementText = (TextView) findViewById(R.id.tv_user_agreement);
        this.loginButton = (TextView) findViewById(R.id.tv_login_button);
        this.registerText = (TextView) findViewById(R.id.tv_login_register);
        if (!TextUtils.isEmpty(this.intentPhoneNumber)) {
            this.accountEditText.setText(this.intentPhoneNumber);
            this.accountEditText.setSelection(this.intentPhoneNumber.length());
        } else if (!TextUtils.isEmpty(this.savedAccount)) {
            this.accountEditText.setText(this.savedAccount);
            this.accountEditText.setSelection(this.savedAccount.length());
        } else {
            this.accountEditText.setText("");
        }
        this.switchLoginModeText.getPaint().setFlags(8);
        this.switchLoginModeText.getPaint().setAntiAlias(true);
        this.forgetPasswordText.getPaint().setFlags(8);
        this.forgetPasswordText.getPaint().setAntiAlias(true);
        // Login starts disabled; onTextChange enables it as the fields change.
        setLoginButtonEnabled(false);
        // Line breaks are dropped while joining. In JSON they can only be whitespace between
        // tokens, so the meaning is unchanged. On IOException, whatever was read so far is parsed.
        String str = "";
        try (InputStream open = getResources().getAssets().open("app_config.json");
             InputStreamReader inputStreamReader = new InputStreamReader(open);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                str = str + readLine;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.mainPluginResult = GsonUtils.fromJson(MainPluginResult.class, str);
        MainPluginResult mainPluginResult = this.mainPluginResult;
        // Config is applied only when parsing gave an object with a plugin list. Otherwise the
        // saved URLs stay as before when ApiService reloads them.
        if (!(mainPluginResult == null || mainPluginResult.getPluginList() == null)) {
            List<MainPluginResult.LoginEnvConfig> loginEnvConfigList = this.mainPluginResult.getLoginEnvConfigList();
            boolean isUniformly = this.mainPluginResult.isUniformly();
            String loginEnvName = this.mainPluginResult.getLoginEnvName();
            // Each login environment whose name equals loginEnvName writes its url; with several
            // matches the last one wins.
            for (int i = 0; i < loginEnvConfigList.size(); i++) {
                if (loginEnvConfigList.get(i).getName().equals(loginEnvName)) {
                    PrefsUtil.putString(BaseApplication.instance, "spKeyLoginPlatformApiService", loginEnvConfigList.get(i).getUrl());
                }
            }
            List<MainPluginResult.PluginResult> pluginList = this.mainPluginResult.getPluginList();
            for (int i2 = 0; i2 < pluginList.size(); i2++) {
                MainPluginResult.PluginResult pluginResult = pluginList.get(i2);
                // Item types 1, 2, 4 and 6 each save their sub version name under their own key.
                // Other types save nothing here and match no branch in the env loop below.
                if (pluginResult.getItemType() == 2) {
                    PrefsUtil.putString(BaseApplication.instance, "spKeyCovidVersionName", pluginResult.getSubVersionName());
                } else if (pluginResult.getItemType() == 1) {
                    PrefsUtil.putString(BaseApplication.instance, "spKeyMonitorVersionName", pluginResult.getSubVersionName());
                } else if (pluginResult.getItemType() == 4) {
                    PrefsUtil.putString(BaseApplication.instance, "spKeyBpVersionName", pluginResult.getSubVersionName());
                } else if (pluginResult.getItemType() == 6) {
                    PrefsUtil.putString(BaseApplication.instance, "spKeyUApVersionName", pluginResult.getSubVersionName());
                }
                String envName = pluginResult.getEnvName();
                // With isUniformly, every plugin uses the login environment name instead of its
                // own. Example: loginEnvName test and a plugin envName prod, so the plugin's test
                // entry is the one saved.
                if (isUniformly) {
                    envName = loginEnvName;
                }
                List<MainPluginResult.PluginResult.EnvConfigBean> envConfig = pluginResult.getEnvConfig();
                for (int i3 = 0; i3 < envConfig.size(); i3++) {
                    // As above, when several entries match, the last url is kept.
                    if (envConfig.get(i3).getName().equals(envName)) {
                        if (pluginResult.getItemType() == 2) {
                            PrefsUtil.putString(BaseApplication.instance, "spKeyCovidApiService", envConfig.get(i3).getUrl());
                        } else if (pluginResult.getItemType() == 1) {
                            PrefsUtil.putString(BaseApplication.instance, "spKeyMonitorApiService", envConfig.get(i3).getUrl());
                            // Only type 1 also saves the chosen environment name.
                            PrefsUtil.putString(BaseApplication.instance, "spKeyMonitorEnvName", envName);
                        } else if (pluginResult.getItemType() == 4) {
                            PrefsUtil.putString(BaseApplication.instance, "spKeyBpApiService", envConfig.get(i3).getUrl());
                        } else if (pluginResult.getItemType() == 6) {
                            PrefsUtil.putString(BaseApplication.instance, "spKeyUApApiService", envConfig.get(i3).getUrl());
                        }
                    }
                }
            }
        }
        // The base URLs were just rewritten, so ApiService reads them again.
        ApiService.getInstance().setNetwork();
        // PrivacyAgreementCallback gets this activity with 0 and false, the same values
        // requestPrivacyAgreement can forward.
        HttpRequestHelper.getInstance().getPrivacyAgreement(new PrivacyAgreementCallback(this, 0, false));
        // A newer version offers its download; otherwise the saved login runs (autoLogin).
        HttpRequestHelper.getInstance().checkAppUpdate(new AppUpdateCallback(this));
        // Ids 0, 1 and 2 are the i values onTextChange and onFocusChanged test.
        this.accountEditText.setOnChangeListener(0, this);
        this.passwordEditText.setOnChangeListener(1, this);
        this.verifyCodeEditText.setOnChangeListener(2, this);
        this.verifyCodeEditText.setShowClearImage(false);
        this.rootLayout.setOnClickListener(this);
        this.switchLoginModeText.setOnClickListener(this);
        this.countDownText.setOnClickListener(this);
        this.forgetPasswordText.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.registerText.setOnClickListener(this);
        updateAccountInput();
        // The password starts masked and is limited to CommonUtils.inputLetterNumber input and 20
        // characters.
        this.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.passwordEditText.setFilters(new InputFilter[]{CommonUtils.inputLetterNumber(), new InputFilter.LengthFilter(20)});
        // Toggles masking. Setting a transformation method can move the caret, so any text gets
        // the caret put back at its end.
        this.showPasswordCheckBox.setOnCheckedChangeListener((compoundButton, z) -> {
            if (z) {
                this.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                this.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            String obj = this.passwordEditText.getText() == null ? "" : this.passwordEditText.getText().toString();
            if (!TextUtils.isEmpty(obj)) {
                this.passwordEditText.setSelection(obj.length());
            }
        });
        // Shown while spKeyAppIsFirstUse is true, its default, as a dialog that cannot be
        // cancelled. Each span map holds the URL field's String as it is at this moment; span
        // clicks go to LoginUrlSpanCallback and the buttons to FirstUseDialogListener.
        if (PrefsUtil.getBoolean(BaseApplication.instance, "spKeyAppIsFirstUse", true)) {
            AgreementDialog agreementDialog = new AgreementDialog(this);
            ArrayList<SpannableTextBean> arrayList = new ArrayList<>();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("textColor", getResources().getColor(R.color.mBasePrimaryTextColor, null));
            hashMap.put("textStyleClick", this.privacyPolicyUrl);
            arrayList.add(new SpannableTextBean(getString(R.string.app_privacy_policy), hashMap));
            HashMap<String, Object> hashMap2 = new HashMap<>();
            hashMap2.put("textColor", getResources().getColor(R.color.mBasePrimaryTextColor, null));
            hashMap2.put("textStyleClick", this.userAgreementUrl);
            arrayList.add(new SpannableTextBean(getString(R.string.app_service_agreement), hashMap2));
            SpannableStringBuilder b = SpannableBuilder.buildSpannable(this, getString(R.string.app_login_agreement_content), arrayList, new LoginUrlSpanCallback(this));
            agreementDialog.setTitleText(getString(R.string.app_agreement_prompt_title));
            TextView e = agreementDialog.contentText;
            // If contentText is null, the built text is not set on the dialog.
            if (e != null) {
                e.setText(b);
            }
            agreementDialog.setConfirmText(getString(R.string.app_use));
            agreementDialog.setCancelText(getString(R.string.com_app_cancel));
            agreementDialog.listener = new FirstUseDialogListener(this);
            agreementDialog.setCancelable(false);
            agreementDialog.show();
        }
    }

    @Override
    public void onCountDownEvent(Object obj, String str) {
        boolean equals = str.equals("eventKeyLoginCountDown");
        String str2 = "eventKeyLoginCountDownFinish";
        if (equals) {
            this.isCountDownRunning = true;
            // obj must be an Integer for this event, or the cast throws ClassCastException.
            int intValue = ((Integer) obj).intValue();
            if (intValue > 9) {
                this.countDownText.setText(intValue + "s");
            } else {
                this.countDownText.setText("0" + intValue + "s");
            }
        } else if (str.equals(str2)) {
            this.isCountDownRunning = false;
            this.countDownText.setText(getString(R.string.app_get_verification_code));
        }
        Log.d(this.tag, "eventType = " + str + " , mCount = " + this.isCountDownRunning);
        setCountDownTextEnabled(checkAccountValid(false) && !this.isCountDownRunning);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open, so it does not outlive the activity.
        hideLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the decor view's window token, so the keyboard closes whichever field had it.
        hideSoftInput(getWindow().getDecorView());
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityCollector.finishOthers(this);
        // Registered on every resume under observerTagVerifyCountDown, so countdown events reach
        // onCountDownEvent.
        EventManager.getInstance().addObserver(this, "observerTagVerifyCountDown");
        // The agreement line is rebuilt on each resume, so its spans hold the URL fields as they
        // are at that point. The text goes through AppUtil.toHalfWidth first.
        ArrayList<SpannableTextBean> arrayList = new ArrayList<>();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("textColor", getResources().getColor(R.color.mBasePrimaryTextColor, null));
        hashMap.put("textStyleClick", this.privacyPolicyUrl);
        arrayList.add(new SpannableTextBean(getString(R.string.app_privacy_agreement), hashMap));
        HashMap<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("textColor", getResources().getColor(R.color.mBasePrimaryTextColor, null));
        hashMap2.put("textStyleClick", this.userAgreementUrl);
        arrayList.add(new SpannableTextBean(getString(R.string.app_user_agreement), hashMap2));
        SpannableStringBuilder b = SpannableBuilder.buildSpannable(this, AppUtil.toHalfWidth(getString(R.string.app_login_agree)), arrayList, new LoginUrlSpanListener(this));
        // LinkMovementMethod lets the clickable spans respond to taps, which go to
        // LoginUrlSpanListener.
        this.agreementText.setMovementMethod(new LinkMovementMethod());
        this.agreementText.setText(b);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
