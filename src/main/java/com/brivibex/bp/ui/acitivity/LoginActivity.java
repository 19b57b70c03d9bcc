/*
 * Drives a screen with a login tab (password or SMS code) and a signup tab, both sharing one
 * confirm button. initView finds the views and runs autowiring. initData needs those views, so
 * initView must run first; it then builds two 60-second resend timers, restores the last login
 * mode, fills the inputs and may log in with stored credentials. onClick checks the active form
 * and calls the presenter or the API. Results come back through the CodeView callbacks:
 * showCodeHint starts the timer chosen by codeType, showCode resets the signup form, and
 * showCodeError routes to the doctor or patient screens. The visibility of layLogin and laySignup,
 * together with isSmsLogin, decides which form a click acts on.
 */
package com.brivibex.bp.ui.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.PresenterImp;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.GlobalVars;
import com.brivibex.bp.util.JniUtil;
import com.brivibex.bp.util.ProgressUtils;
import com.brivibex.bp.util.ScreenUtil;
import com.brivibex.bp.util.SendSmsCodeHelper;
import com.brivibex.bp.util.keyboard.GlobalLayoutListener;
import com.brivibex.bp.util.keyboard.OnKeyboardChangedListener;

import app.listener.ActivityFinishClickListener;

import app.callback2.RegisterCallback;
import app.callback2.ValidateCodeSentCallback;
import app.callback2.VerifyCodeCallback;

import app.fragment.callback.AppSettings;

import app.network.ApiServices;

import java.util.HashMap;

import app.text.TextUtil;

import app.task2.PasswordVisibilityListener;

import app.common.LogUtils;
import app.common.PrefsUtil;

import app.view2.CodeView;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 登录界面
 */
@Route(path = "/bp/login")
public class LoginActivity extends BaseActivity implements View.OnClickListener, CodeView {
    public FrameLayout layContent;
    public TextView tvPrivacy;
    public CheckBox cbPrivacy;
    public TextView tvChangeLogin;
    public TextView tvForgetPassword;
    public Button btnConfirm;
    public TextView tvGetCodeLogin;
    public EditText etPassword;
    public EditText etPhone;
    public CheckBox cbLogin;
    public RelativeLayout layPassword;
    public LinearLayout layLogin;
    public RelativeLayout layVerify;
    public EditText etVerifyCode1;
    public TextView tvLogin;
    public TextView tvSignup;
    public LinearLayout laySignup;
    public RelativeLayout rlLoginSection;
    public EditText etSignupPhone;
    public EditText etPassword1;
    public EditText etPassword2;
    public EditText etVerifyCode2;
    public TextView tvGetCodeSignup;
    public CheckBox cbSignup1;
    public CheckBox cbSignup2;
    /**
     * True when the login tab shows the SMS-code panel (layVerify) instead of the password panel;
     * initData and the tv_change_login click keep it in step with those panels.
     */
    public boolean isSmsLogin;
    /**
     * Records which code request was sent last: DEFAULT_FLAG (0) for a login code, 1 for a signup
     * code; showCodeHint reads it to pick the countdown to start.
     */
    public int codeType = DEFAULT_FLAG;
    public static final int DEFAULT_FLAG = 0;
    public CountDownTimer smsCountDown;
    public CountDownTimer signupCountDown;
    /**
     * Stays null until the first onWindowFocusChanged, which fills it with the screen position of
     * etVerifyCode2; the keyboard listener logs index 1.
     */
    public int[] locationOnScreen;
    /**
     * Filled from the "type" extra by the generated injector during the autowire call in initView;
     * showCodeError compares it with the medical-profession and doctor-patient strings.
     */
    @Autowired
    public String loginType;
    @Autowired
    public boolean isLoginOut;

    @Override
    public int getLayoutId() {
        return R.layout.bp_activity_login;
    }

    @Override
    public void initData() {
        // Counts 60000 ms in 1000 ms ticks; each tick shows the whole seconds left (e.g. 42 500 ms
        // shows 42) and keeps the button disabled until onFinish restores it.
        smsCountDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCodeLogin.setText(getString(R.string.bp_second, millisUntilFinished / 1000));
                tvGetCodeLogin.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvGetCodeLogin.setEnabled(true);
                tvGetCodeLogin.setText(R.string.bp_get_verification_code);
            }
        };

        // Same 60-second cycle as smsCountDown, but for the signup code button, so the two tabs
        // throttle their code requests separately.
        signupCountDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCodeSignup.setText(getString(R.string.bp_second, millisUntilFinished / 1000));
                tvGetCodeSignup.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvGetCodeSignup.setEnabled(true);
                tvGetCodeSignup.setText(R.string.bp_get_verification_code);
            }
        };
        //登录方式判断并设置默认
        isSmsLogin = PrefsUtil.getBoolean2(LoginActivity.this,
                "BpisLoginBySMS", false);
        // The panel must be set before refreshLoginInputs, which reads layVerify's visibility to
        // decide whether to fill in the phone number or the user name.
        if (isSmsLogin) {
            layVerify.setVisibility(View.VISIBLE);
            layPassword.setVisibility(View.GONE);
            tvChangeLogin.setText(R.string.bp_psw_login);
        } else {
            layVerify.setVisibility(View.GONE);
            layPassword.setVisibility(View.VISIBLE);
            tvChangeLogin.setText(R.string.bp_sms_login);
        }
        //刷新登录界面（显示已存在的手机号或用户名）
        refreshLoginInputs();

        // When the "Bpfalse" preference is true, initData stops here and skips the automatic login
        // below.
        boolean islogin = PrefsUtil.getBoolean2(this, "Bpfalse", false);
        if (islogin) {
            return;
        }

        // Without that flag, the saved credentials for the current mode go to the presenter; with
        // nothing saved, the preference defaults make both strings empty.
        if (isSmsLogin) {
            String userName = PrefsUtil.getString2(this, "BpsmsName", "");
            String code = PrefsUtil.getString2(this, "Bpcode", "");
            ((PresenterImp) presenter).loginBySms(userName, code);
        } else {
            // 有用户名密码，直接登录
            String userName = PrefsUtil.getString2(this, "BpuserName", "");
            String passWord = PrefsUtil.getString2(this, "BppassWord", "");
            ((PresenterImp) presenter).login(userName, passWord);
        }

    }

    @Override
    public void initView() {
        // 启用路由注入，完成传参
        AutowiredService autowiredService = (AutowiredService) ARouter.getInstance()
                .build("/arouter/service/autowired").navigation();
        if (autowiredService != null) {
            autowiredService.autowire(this);
        }
        // "PLUGIN" is set to 2 while this screen is open; onBackPressed sets it back to 0.
        PrefsUtil.putInt(this, "PLUGIN", 2);// 保存插件状态

        // 初始化算法库
        JniUtil.algInit();
        // Each entry of the version array from the native library is logged; index 0 goes into a
        // main-version local and the others into a sub-version local.
        int[] algVersion = JniUtil.GetVersion();
        for (int i = 0; i < algVersion.length; ++i) {
            Log.d("LoginActivity", "algVersion[" + i + "] = " + algVersion[i]);
            if (0 == i) {
                int mainVersion = algVersion[i];
            }
            else {
                int subVersion = algVersion[i];
            }
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is installed as the action bar and then hidden, so no bar shows on this
        // screen.
        setSupportActionBar(toolbar);
        toolbar.setVisibility(View.GONE);

        layContent = findViewById(R.id.layout_content);
        tvPrivacy = findViewById(R.id.textview_privacy);
        cbPrivacy = findViewById(R.id.checkbox_privacy);
        tvChangeLogin = findViewById(R.id.tv_change_login);
        tvForgetPassword = findViewById(R.id.tv_forget_password);
        btnConfirm = findViewById(R.id.btn_confirm);
        tvGetCodeLogin = findViewById(R.id.tv_getverirycode1);
        etPassword = findViewById(R.id.et_psw);
        etPhone = findViewById(R.id.et_login_phoneNumber);
        cbLogin = findViewById(R.id.cb_login);
        layPassword = findViewById(R.id.lay_password);
        layLogin = findViewById(R.id.lay_login);
        layVerify = findViewById(R.id.lay_verify);
        etVerifyCode1 = findViewById(R.id.et_verifyCode1);
        tvLogin = findViewById(R.id.tv_login);
        tvSignup = findViewById(R.id.tv_signup);
        laySignup = findViewById(R.id.lay_signup);
        rlLoginSection = findViewById(R.id.rl_login_section);
        etSignupPhone = findViewById(R.id.et_signup_phonenumber);
        etPassword1 = findViewById(R.id.et_psw1);
        etPassword2 = findViewById(R.id.et_psw2);
        etVerifyCode2 = findViewById(R.id.et_verifycode2);
        tvGetCodeSignup = findViewById(R.id.tv_getverirycode2);
        cbSignup1 = findViewById(R.id.cb_signup1);
        cbSignup2 = findViewById(R.id.cb_signup2);

        ImageButton btnReturn = findViewById(R.id.btn_return);
        btnReturn.setOnClickListener(new ActivityFinishClickListener(this, 6));

        Log.d("TEST", "-----------------------  TYPE:          " + loginType);
    }

    @Override
    public void initListener() {
        // Every clickable view shares this activity as its listener; onClick tells them apart by
        // view id.
        tvChangeLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvGetCodeLogin.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvSignup.setOnClickListener(this);
        tvGetCodeSignup.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        //密码
        setupPasswordField(etPassword);
        setupPasswordField(etPassword1);
        setupPasswordField(etPassword2);
        cbLogin.setOnCheckedChangeListener(new PasswordVisibilityListener(this, 0));
        cbSignup1.setOnCheckedChangeListener(new PasswordVisibilityListener(this, 1));
        cbSignup2.setOnCheckedChangeListener(new PasswordVisibilityListener(this, 2));
        // Must run after the views are bound, because the keyboard listener it registers reads
        // etVerifyCode2, laySignup and layContent.
        justifyActivityHeight();
    }

    @Override
    public void bindPresenter() {
        // The presenter observes this activity's lifecycle from bind until unbindPresenter removes
        // it.
        getLifecycle().addObserver(presenter);
    }

    @Override
    public BasePresenter createPresenter() {
        // The other methods cast this presenter to PresenterImp before calling login, loginBySms
        // or checkNetworkWithToast.
        return new PresenterImp<LoginActivity>();
    }

    @Override
    public void unbindPresenter() {
        getLifecycle().removeObserver(presenter);
    }

    @Override
    public void showCodeError(String msg) {
        // Despite its name, this routes the user after a login result, using msg "doctor" to mark
        // a doctor account. For example, a medical-profession loginType with a non-null msg other
        // than "doctor" only shows a toast, and the user stays here. A null msg skips both doctor
        // checks and takes the patient branch.
        if ((null != msg) && (!msg.equals("doctor")) && (TextUtils.equals(loginType, getString(R.string.bp_medical_profession)))) {
            BpToastUtils.showToast(getString(R.string.bp_doctor_login));
            return;
        }
        if ((null != msg) && msg.equals("doctor")) {
            // If loginType matches neither string, the doctor type is left as it was, but
            // DoctorActivity still opens.
            if (TextUtils.equals(loginType, getString(R.string.bp_medical_profession))) {
                GlobalVars.setDoctorType(GlobalVars.DoctorType.DOCTOR_ENGINEER);//设置权限为医工程师
            } else if (TextUtils.equals(loginType, getString(R.string.bp_doctor_patient))) {
                GlobalVars.setDoctorType(GlobalVars.DoctorType.DOCTOR_PATIENT);//设置权限为接诊医生
            }
            PrefsUtil.putBoolean(this, "BpisPatient", false);
            Intent loginDoctor = new Intent(LoginActivity.this, DoctorActivity.class);
            // NEW_TASK together with CLEAR_TASK removes this activity and everything below it, so
            // Back from DoctorActivity does not return here.
            loginDoctor.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(loginDoctor);
        } else {
            PrefsUtil.putBoolean(this, "BpisPatient", true);
            // Defaults to -1 when nothing is stored; only status 3 leads to
            // PatientTransferActivity, and any other value opens ClientActivity.
            int bindCodeStatus = PrefsUtil.getInt2(this, "BpbindStatus", -1);
            if (bindCodeStatus == 3) {
                startActivity(new Intent(this, PatientTransferActivity.class));
            } else {
                startActivity(new Intent(LoginActivity.this, ClientActivity.class));
            }
        }
    }

    @Override
    public void showCode(String msg) {
        BpToastUtils.showToast(msg);
        showLoginPage();
        signupCountDown.cancel();
        tvGetCodeSignup.setEnabled(true);
        tvGetCodeSignup.setText(R.string.bp_get_verification_code);
        etSignupPhone.setText("");
        etPassword1.setText("");
        etPassword2.setText("");
        etVerifyCode2.setText("");
    }

    @Override
    public void onBackPressed() {
        PrefsUtil.putInt(this, "PLUGIN", 0);// 保存插件状态
        ARouter.getInstance().build("/app/main").navigation();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_change_login) {
            hideKeyboard();
            // The flag flips together with the panels, and refreshLoginInputs runs afterwards
            // because it reads the new layVerify visibility.
            if (isSmsLogin) {
                layVerify.setVisibility(View.GONE);
                layPassword.setVisibility(View.VISIBLE);
                tvChangeLogin.setText(R.string.bp_sms_login);
                isSmsLogin = false;
            } else {
                layVerify.setVisibility(View.VISIBLE);
                layPassword.setVisibility(View.GONE);
                tvGetCodeLogin.setText(getString(R.string.bp_get_verification_code));
                tvChangeLogin.setText(R.string.bp_psw_login);
                isSmsLogin = true;
            }
            refreshLoginInputs();
        } else if (id == R.id.tv_forget_password) {// 忘记密码
            startActivity(new Intent(this, ForgetActivity.class));
        } else if (id == R.id.btn_confirm) {
            // The visible tab decides the action: layLogin means a login attempt and laySignup
            // means a registration. In each branch the checks run in order, and only the first
            // failing one shows its toast.
            if (layLogin.getVisibility() == View.VISIBLE) {
                if (!isSmsLogin) {
                    if (layLogin.getVisibility() == View.VISIBLE) {// 密码登录
                        String username = TextUtil.getText(etPhone);
                        String password = TextUtil.getText(etPassword);
                        if (TextUtils.isEmpty(username)) {
                            BpToastUtils.showToast(getString(R.string.bp_account_cannot_be_empty));
                        } else if (TextUtils.isEmpty(password)) {
                            BpToastUtils.showToast(getString(R.string.bp_password_cannot_be_empty));
                        } else if (!cbPrivacy.isChecked()) {
                            BpToastUtils.showToast(getString(R.string.bp_hint_agree_privacy_policy));
                        } else {
                            ((PresenterImp) presenter).login(username, password);
                        }
                    }
                } else {// 验证码登录
                    if (layVerify.getVisibility() == View.VISIBLE) {
                        String phoneNumber = TextUtil.getText(etPhone);
                        // The SMS code is trimmed before its length and format are checked.
                        String smsCode = etVerifyCode1.getText().toString().trim();
                        Log.d("smsLogin", "smsCode length = " + smsCode.length());
                        if (TextUtils.isEmpty(phoneNumber)) {
                            BpToastUtils.showToast(getString(R.string.bp_enter_cellphone_number));
                        } else if (phoneNumber.length() < 11) {
                            BpToastUtils.showToast(getString(R.string.bp_phone_number_error));
                        } else if (smsCode.length() == 0) {
                            BpToastUtils.showToast(getString(R.string.bp_sms_code_not_empty));
                        } else if (!CommonUtils.isCurrentVerify(smsCode)) {
                            BpToastUtils.showToast(getString(R.string.bp_pls_input_correct_verification));
                        } else if (!cbPrivacy.isChecked()) {
                            BpToastUtils.showToast(getString(R.string.bp_hint_agree_privacy_policy));
                        } else {
                            ((PresenterImp) presenter).loginBySms(phoneNumber, smsCode);
                        }
                    }
                }
            } else if (laySignup.getVisibility() == View.VISIBLE) {// 注册
                String phoneNumber = etSignupPhone.getText().toString();
                String pswd1 = etPassword1.getText().toString();
                String pswd2 = etPassword2.getText().toString();
                String smsCode = TextUtil.getText(etVerifyCode2);
                if (TextUtils.isEmpty(phoneNumber)) {
                    BpToastUtils.showToast(getString(R.string.bp_enter_cellphone_number));
                } else if (phoneNumber.length() < 11) {
                    BpToastUtils.showToast(getString(R.string.bp_phone_number_error));
                } else if (pswd1.length() == 0) {
                    BpToastUtils.showToast(getString(R.string.bp_password_cannot_be_empty));
                } else if (!LogUtils.isValidPassword(pswd1)) {
                    BpToastUtils.showToast(getString(R.string.bp_psw_length));
                } else if (!pswd1.equals(pswd2)) {
                    BpToastUtils.showToast(getString(R.string.bp_two_passwords_are_inconsistent));
                } else if (smsCode.length() == 0) {
                    BpToastUtils.showToast(getString(R.string.bp_sms_code_not_empty));
                } else if (!CommonUtils.isCurrentVerify(smsCode)) {
                    BpToastUtils.showToast(getString(R.string.bp_pls_input_correct_verification));
                } else if (!cbPrivacy.isChecked()) {
                    BpToastUtils.showToast(getString(R.string.bp_hint_agree_privacy_policy));
                } else {
                    PresenterImp presenterImp = (PresenterImp) presenter;
                    // The request is sent only when checkNetworkWithToast returns true; the empty
                    // checks repeat conditions already enforced above.
                    if (presenterImp.checkNetworkWithToast() && !TextUtils.isEmpty(phoneNumber)
                            && !TextUtils.isEmpty(pswd1) && !TextUtils.isEmpty(smsCode)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("phone", phoneNumber);
                        params.put("smsCode", smsCode);
                        params.put("password", pswd1);
                        // The phone, smsCode and password map is posted. bindToLifecycle ties the
                        // subscription to this activity's lifecycle, the progress bar wraps the
                        // call, and RegisterCallback receives the presenter to report back.
                        ApiServices.bpApi.register(params)
                                .compose(((RxAppCompatActivity) presenterImp.view.get()).bindToLifecycle())
                                .compose(ProgressUtils.applyProgressBar((Activity) presenterImp.view.get()))
                                .subscribe(new RegisterCallback(presenterImp));
                    }
                }

            }
        } else if (id == R.id.tv_getverirycode1) {// 获取验证码 - 登录
            if (layLogin.getVisibility() == View.VISIBLE) {
                String mobile1 = TextUtil.getText(etPhone);
                if (TextUtils.isEmpty(mobile1)) {
                    BpToastUtils.showToast(getString(R.string.bp_account_cannot_be_empty));
                } else if (mobile1.length() != 11) {
                    BpToastUtils.showToast(getString(R.string.bp_phone_number_error));
                } else {
                    // Setting codeType before the request makes showCodeHint start smsCountDown
                    // when the send succeeds. The 0 passed to sendSmsCode matches this flag.
                    codeType = DEFAULT_FLAG;
                    PresenterImp presenterImp = (PresenterImp) presenter;
                    if (presenterImp.checkNetworkWithToast()) {
                        SendSmsCodeHelper.sendSmsCode(presenterImp.repository, 0, mobile1)
                                .compose(((RxAppCompatActivity) presenterImp.view.get()).bindToLifecycle())
                                .compose(ProgressUtils.applyProgressBar((Activity) presenterImp.view.get()))
                                .subscribe(new ValidateCodeSentCallback(presenterImp));
                    }
                }
            }
        } else if (id == R.id.tv_login) {
            showLoginPage();
        } else if (id == R.id.tv_signup) {// 显示注册界面
            rlLoginSection.setBackgroundResource(R.mipmap.bp_login_bg_right);
            tvLogin.setTextColor(AppSettings.ColorResolver.getColor(this, R.color.c999999));
            tvSignup.setTextColor(AppSettings.ColorResolver.getColor(this, R.color.main_blue));
            layLogin.setVisibility(View.GONE);
            laySignup.setVisibility(View.VISIBLE);
            btnConfirm.setText(R.string.bp_register);
        } else if (id == R.id.tv_getverirycode2) {// 获取验证码 - 获取注册验证码
            if (laySignup.getVisibility() == View.VISIBLE) {
                // The signup code request checks the same phone and password rules as
                // registration, but not the code itself, so a code is sent only for a form that
                // could then register.
                String phoneNumber3 = etSignupPhone.getText().toString();
                String pswd1 = etPassword1.getText().toString();
                String pswd2 = etPassword2.getText().toString();
                if (TextUtils.isEmpty(phoneNumber3)) {
                    BpToastUtils.showToast(getString(R.string.bp_enter_cellphone_number));
                } else if (phoneNumber3.length() != 11) {
                    BpToastUtils.showToast(getString(R.string.bp_phone_number_error));
                } else if (pswd1.length() == 0) {
                    BpToastUtils.showToast(getString(R.string.bp_password_cannot_be_empty));
                } else if (!LogUtils.isValidPassword(pswd1)) {
                    BpToastUtils.showToast(getString(R.string.bp_psw_length));
                } else if (!pswd1.equals(pswd2)) {
                    BpToastUtils.showToast(getString(R.string.bp_two_passwords_are_inconsistent));
                } else {
                    // Type 1 is set both here and in the sendSmsCode call, so showCodeHint starts
                    // signupCountDown.
                    codeType = 1;
                    PresenterImp presenterImp = (PresenterImp) presenter;
                    if (presenterImp.checkNetworkWithToast()) {
                        SendSmsCodeHelper.sendSmsCode(presenterImp.repository, 1, phoneNumber3)
                                .compose(((RxAppCompatActivity) presenterImp.view.get()).bindToLifecycle())
                                .compose(ProgressUtils.applyProgressBar((Activity) presenterImp.view.get()))
                                .subscribe(new VerifyCodeCallback(presenterImp));
                    }
                }
            }
        } else if (id == R.id.textview_privacy) {
            // 进入隐私政策页面
            // the page the shell's privacy agreement names (written by its login screen)
            startActivity(new Intent(this, WebViewActivity.class)
                    .putExtra("privacyUrl", PrefsUtil.getString2(this, "spKeyPrivacyAgreementUrl", "")));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so their ticks stop updating the code buttons after the screen
        // is destroyed.
        if (smsCountDown != null) {
            smsCountDown.cancel();
        }
        if (signupCountDown != null) {
            signupCountDown.cancel();
        }
    }

    @Override
    public void showCodeHint(String msg) {
        BpToastUtils.showToast(msg);
        if (codeType == DEFAULT_FLAG) {
            if (smsCountDown != null) {
                smsCountDown.start();
            }

        } else {
            if (signupCountDown != null) {
                signupCountDown.start();
            }
        }
    }

    /**
     * 刷新登录界面（默认显示用户名）
     */
    public void refreshLoginInputs() {
        // SMS mode fills the field with the saved phone number ("BpsmsName"); password mode fills
        // it with the saved user name ("BpuserName") and also empties the password field.
        if (layVerify.getVisibility() == View.VISIBLE) { // 显示手机号
            String prefPhone = PrefsUtil.getString2(this, "BpsmsName", "");
            etPhone.setText(prefPhone);
        } else { // 显示用户名
            String prefPhone = PrefsUtil.getString2(this, "BpuserName", "");
            etPhone.setText(prefPhone);
            etPassword.setText("");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A new array is allocated and refilled on every focus change, gain or loss.
        locationOnScreen = new int[2];
        etVerifyCode2.getLocationOnScreen(locationOnScreen);
    }

    public void setupPasswordField(EditText editText) {
        // Input is masked, passes CommonUtils.getDisallowChinese, and is cut at 20 characters; the
        // watcher keeps the caret at the end.
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setFilters(new InputFilter[]{CommonUtils.getDisallowChinese(), new InputFilter.LengthFilter(20)});
        editText.addTextChangedListener(new SelectionToEndWatcher(editText));
    }

    public void showLoginPage() {
        // Restores the login tab's background, highlights its title, hides the signup form and
        // relabels the confirm button as login; showCode reuses it after a registration.
        rlLoginSection.setBackgroundResource(R.mipmap.bp_login_bg_left);
        tvLogin.setTextColor(AppSettings.ColorResolver.getColor(this, R.color.main_blue));
        tvSignup.setTextColor(AppSettings.ColorResolver.getColor(this, R.color.c999999));
        layLogin.setVisibility(View.VISIBLE);
        laySignup.setVisibility(View.GONE);
        btnConfirm.setText(R.string.bp_login);
    }

    /**
     * 软键盘弹出时滚动内容，使注册验证码输入框可见
     */
    private void justifyActivityHeight(){
        // The listener acts only while etVerifyCode2 has focus. A shown keyboard scrolls
        // layContent by keyboardHeight − laySignup.getBottom() + 100; for example, an 800 px
        // keyboard with the form's bottom at 600 px scrolls 300 px. A hidden keyboard scrolls back
        // to 0.
        View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(decorView, new OnKeyboardChangedListener() {
            @Override
            public void onChange(boolean isShow, int keyboardHeight, int width, int height) {
                Log.d("LoginActivity", "keyboardHeight = " + keyboardHeight + ", laySignup.getBottom() = " + laySignup.getBottom() + ", locationOnScreen[1]" + locationOnScreen[1] +
                        ", etVerifyCode2.hasFocus() = " + etVerifyCode2.hasFocus() + ", etVerifyCode2 = " + etVerifyCode2.getHeight() +
                        ", getRealScreenHeight = " + ScreenUtil.getRealScreenHeight(LoginActivity.this));
                if (etVerifyCode2.hasFocus()) {
                    if (isShow && etVerifyCode2.isFocusable()) {
                        layContent.scrollTo(0, keyboardHeight - laySignup.getBottom() + 100);
                    } else {
                        layContent.scrollTo(0, 0);
                    }
                }
            }
        }));
    }
}
