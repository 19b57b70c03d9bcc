/*
 * Runs the monitor module's combined login and sign-up screen. onCreate resets the shared
 * GlobalState/GlobalVars, wires the widgets to listener objects, restores the last username and
 * starts an app-version query. The version reply either opens an update dialog that downloads and
 * installs an APK, or falls through to autoLogin, which sends the stored credentials back through
 * login when the last manual login was within a week. login posts either a hashed password or an
 * SMS code, stores the returned token and user id in GlobalState, and then either asks about an
 * old password or calls onLoginSuccess. onLoginSuccess saves the credentials for later
 * auto-logins, posts a login log and a firmware log file, and opens MainActivity. The listener
 * classes receive this activity and work through its public fields and static helpers.
 */
package com.brivibex.monitor.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.st.app.common.base.BaseActivity;
import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.Patient;

import app.config.MonitorPaths;
import app.config.GlobalState;
import app.common.AppUtils;
import app.common.LogClickListener;
import app.common.LogUtils;
import app.common.PrefsUtil;
import app.statusbar.StatusBarUtils2;
import app.common.ToastUtils;
import app.fragment.ServerConfig;
import app.login.LoginHelper;
import app.monitor.core.GlobalVars;
import app.monitor.core.listener.ApkDownloadListener;
import app.monitor.core.listener.ConfirmClickListener;
import app.monitor.core.listener.FirmwareLogUploadListener;
import app.monitor.core.listener.ForgetPasswordClickListener;
import app.monitor.core.listener.LoginCodeClickListener;
import app.monitor.core.listener.LoginModeClickListener;
import app.monitor.core.listener.LoginTabClickListener;
import app.monitor.core.listener.PrivacyPolicyClickListener;
import app.monitor.core.listener.SendSmsListener;
import app.monitor.core.listener.SignupCodeClickListener;
import app.monitor.core.listener.SignupTabClickListener;
import app.monitor.core.listener.UserAgreementClickListener;

import androidx.core.app.ActivityCompat;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.brivibex.bp.util.CommonUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录-注册界面
 */
@Route(path = "/monitor/loginsignup")
public class LoginSignupActivity extends BaseActivity {
    /**
     * These are public so the separate click-listener classes, which receive this activity, can
     * read and toggle the views. All of them are assigned in onCreate and are null before it runs.
     */
    public LinearLayout titleLayout, loginLayout, signupLayout;
    public RelativeLayout loginSectionLayout;
    public TextView loginTab, signupTab, switchLoginModeText, forgetPasswordText, getCodeButton1, getCodeButton2;
    public RelativeLayout verifyCodeLayout, passwordLayout;
    public EditText loginUsernameInput, loginPswInput, loginVerifyCodeInput, signupPhoneInput, signupPsw1Input, signupPsw2Input, signupVerifyCodeInput;
    public Button confirmButton;
    public String loginUsernameValue, loginPswValue, loginVerifyCodeValue, signupPhoneValue, signupPsw1Value, signupPsw2Value, signupVerifyCodeValue;
    public CheckBox loginPswCheckBox, signupPsw1CheckBox, signupPsw2CheckBox, privacyCheckBox;
    public TextView privacyText,userAgreementText;
    public View loginUsernameUnderline, loginPasswordUnderline, signupPhoneUnderline, signupPsw1Underline, signupPsw2Underline, signupVerifyUnderline;
    public ImageButton returnButton;

    //倒计时工具-获取验证码按钮-登录
    public CountDownTimer getCode1Timer;

    //倒计时工具-获取验证码按钮-注册
    public CountDownTimer getCode2Timer;

    //登录验证码倒计时
    public int countdown1Seconds = 60;

    //注册验证码倒计时
    public int countdown2Seconds = 60;

    /**
     * A new dialog is created each time its show method runs. The field keeps only the latest one
     * so the button listeners can dismiss it.
     */
    public AlertDialog downloadDialog;
    public AlertDialog modifyPswDialog;
    /**
     * Views of the update dialog are kept in fields so onDownloadProgress can update the message
     * and the bar while a download runs.
     */
    public LinearLayout downloadOperateLayout;
    public TextView downloadMsgText, downloadCommitButton;
    public ProgressBar downloadProgressBar;
    /**
     * These are set only when a download starts and are read when the install button is pressed,
     * so installing depends on a download having run in this activity instance.
     */
    public String downloadDir, apkFileName;

    //设置界面返回标志位
    public boolean returnedFromSettings = false;

    /**
     * Builds both countdown timers when the activity object is created. They do nothing until
     * start() is called, and their callbacks use buttons that onCreate assigns, so they must not
     * be started before onCreate has run.
     */
    public LoginSignupActivity() {
        //登录验证码获取-倒计时工具
        getCode1Timer = new CountDownTimer(60000, 1000) {

            // With a 60000 ms span and a 1000 ms interval the timer ticks about once a second. The
            // label shows the counter before it is decremented, so the first tick reads 60
            // followed by the retry string, the next reads 59, and so on.
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton1.setText(countdown1Seconds + "s" + getString(R.string.retry));
                countdown1Seconds--;
            }

            @Override
            public void onFinish() {
                Log.d("Monitor", tag + "onFinish");
                // When the minute is up the button is enabled again and gets back its original
                // get-code label.
                getCodeButton1.setEnabled(true);
                getCodeButton1.setText(R.string.get_verification_code);
            }

        };

        //注册验证码获取-倒计时工具
        getCode2Timer = new CountDownTimer(60000, 1000) {

            // Works the same way as the login timer but drives the sign-up code button and its own
            // counter, so the two countdowns run independently.
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton2.setText(countdown2Seconds + "s" + getString(R.string.retry));
                countdown2Seconds--;
            }

            @Override
            public void onFinish() {
                Log.d("Monitor", tag + "onFinish");
                getCodeButton2.setEnabled(true);
                getCodeButton2.setText(R.string.get_verification_code);
            }

        };

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The networking library must be initialised before any request in this class, including
        // the version check at the end of onCreate.
        AndroidNetworking.initialize(getApplicationContext().getApplicationContext());
        ARouter.getInstance().inject(this);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.monitor_activity_login_signup);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));

        //全局控制变量-初始化
        GlobalState.patient = new Patient();
        // Shared module state is reset to these defaults every time this screen is created, so a
        // new session starts with a fresh patient, page, tab, display and alarm settings.
        GlobalVars.mode = GlobalVars.Mode.OPERATE;
        GlobalState.pageIndex = 0;
        GlobalVars.tabIndex = 0;
        GlobalVars.displayType = 1;
        GlobalVars.intervalType = 2;
        GlobalVars.unitType = 1;
        GlobalVars.alarmState = 0;
        GlobalState.nightModeOn = false;
        GlobalVars.alarmSoundOn = true;
        //某时间段
        GlobalState.nightModeTimeRange = "22:00-06:00";

        // The focus listeners below recolour these underline views to mark which field is active.
        loginUsernameUnderline = findViewById(R.id.view_login_input1_underline);
        loginPasswordUnderline = findViewById(R.id.view_login_input2_underline);
        //登录-用户名输入框
        loginUsernameInput = findViewById(R.id.et_login_username);
        //密码输入框
        loginPswInput = findViewById(R.id.et_psw);
        //验证码
        loginVerifyCodeInput = findViewById(R.id.et_verifycode1);
        getCodeButton1= findViewById(R.id.tv_getverirycode1);
        switchLoginModeText = findViewById(R.id.tv_change_login);
        forgetPasswordText = findViewById(R.id.tv_forget_password);
        //展示验证码时隐藏密码框
        verifyCodeLayout = findViewById(R.id.lay_verify);
        // verifyCodeLayout and passwordLayout are alternated so only the code field or the
        // password field shows. login() reads verifyCodeLayout's visibility to decide whether to
        // send an SMS code or a hashed password.
        loginLayout = findViewById(R.id.lay_login);
        passwordLayout = findViewById(R.id.lay_password);
        loginPswCheckBox = findViewById(R.id.cb_login);
        //密码设置为隐藏形式
        loginPswInput.setTransformationMethod(PasswordTransformationMethod.getInstance());


        signupPhoneUnderline = findViewById(R.id.view_signup_input1_underline);
        signupPsw1Underline = findViewById(R.id.view_signup_input2_underline);
        signupPsw2Underline = findViewById(R.id.view_signup_input3_underline);
        signupVerifyUnderline = findViewById(R.id.view_signup_input4_underline);
        //注册-手机号输入框
        signupPhoneInput = findViewById(R.id.et_signup_phonenumber);
        signupPsw1Input = findViewById(R.id.et_psw1);
        signupPsw2Input = findViewById(R.id.et_psw2);
        //验证码
        signupVerifyCodeInput = findViewById(R.id.et_verifycode2);
        getCodeButton2 = findViewById(R.id.tv_getverirycode2);
        signupLayout = findViewById(R.id.lay_signup);
        signupPsw1CheckBox = findViewById(R.id.cb_signup1);
        signupPsw2CheckBox = findViewById(R.id.cb_signup2);
        //密码设置为隐藏形式
        signupPsw1Input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        signupPsw2Input.setTransformationMethod(PasswordTransformationMethod.getInstance());

        confirmButton = findViewById(R.id.btn_confirm);

        loginTab = findViewById(R.id.tv_login);
        signupTab = findViewById(R.id.tv_signup);
        titleLayout = findViewById(R.id.lay_title_login_signup);
        loginSectionLayout = findViewById(R.id.rl_login_section);
        //返回按钮
        returnButton = findViewById(R.id.btn_return);

        // The privacy checkbox gates manual logins in login(). Auto-logins skip that check.
        privacyCheckBox = findViewById(R.id.cb_privacy);
        privacyText = findViewById(R.id.tv_privacy);
        userAgreementText = findViewById(R.id.tv_user_agreement);
        privacyText.setOnClickListener(new PrivacyPolicyClickListener(this, this, "隐私政策"));
        userAgreementText.setOnClickListener(new UserAgreementClickListener(this, this, "用户协议"));

        getCodeButton1.setOnClickListener(new LoginCodeClickListener(this, this, "获取登录验证码"));

        getCodeButton2.setOnClickListener(new SignupCodeClickListener(this, this, "获取注册验证码"));

        // Checking the box shows the password as plain text and unchecking masks it again.
        // HideReturnsTransformationMethod is the unmasked form.
        loginPswCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {//输入显示明文
                loginPswInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {//输入显示密文
                loginPswInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        signupPsw1CheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {//输入显示明文
                signupPsw1Input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {//输入显示密文
                signupPsw1Input.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        signupPsw2CheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {//输入显示明文
                signupPsw2Input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {//输入显示密文
                signupPsw2Input.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        //确认按钮
        confirmButton.setOnClickListener(new ConfirmClickListener(this, this, "确认"));

        //选中登录
        loginTab.setOnClickListener(new LoginTabClickListener(this, this, "切换到登录区域"));

        signupTab.setOnClickListener(new SignupTabClickListener(this, this, "切换到注册区域"));

        switchLoginModeText.setOnClickListener(new LoginModeClickListener(this, this, "切换登录方式"));

        forgetPasswordText.setOnClickListener(new ForgetPasswordClickListener(this, this, "忘记密码"));

        // Each focus listener colours its underline blue while the field has focus and switches it
        // back to the background colour when focus is lost.
        loginUsernameInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus == true) {//编辑框获取焦点
                loginUsernameUnderline.setBackgroundResource(R.color.main_blue);
            } else {
                loginUsernameUnderline.setBackgroundResource(R.color.new_bg);
            }
        });

        loginPswInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus == true) {//编辑框获取焦点
                loginPasswordUnderline.setBackgroundResource(R.color.main_blue);
            } else {
                loginPasswordUnderline.setBackgroundResource(R.color.new_bg);
            }
        });

        loginVerifyCodeInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus == true) {//编辑框获取焦点
                loginPasswordUnderline.setBackgroundResource(R.color.main_blue);
            } else {
                loginPasswordUnderline.setBackgroundResource(R.color.new_bg);
            }
        });

        signupPhoneInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus == true) {//编辑框获取焦点
                signupPhoneUnderline.setBackgroundResource(R.color.main_blue);
            } else {
                signupPhoneUnderline.setBackgroundResource(R.color.new_bg);
            }
        });

        signupPsw1Input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus == true) {//编辑框获取焦点
                signupPsw1Underline.setBackgroundResource(R.color.main_blue);
            } else {
                signupPsw1Underline.setBackgroundResource(R.color.new_bg);
            }
        });

        signupPsw2Input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus == true) {//编辑框获取焦点
                signupPsw2Underline.setBackgroundResource(R.color.main_blue);
            } else {
                signupPsw2Underline.setBackgroundResource(R.color.new_bg);
            }
        });

        signupVerifyCodeInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus == true) {//编辑框获取焦点
                signupVerifyUnderline.setBackgroundResource(R.color.main_blue);
            } else {
                signupVerifyUnderline.setBackgroundResource(R.color.new_bg);
            }
        });

        //返回主界面
        returnButton.setOnClickListener(v -> {
            //记忆插件
            PrefsUtil.putInt(LoginSignupActivity.this, "PLUGIN", 0);
            // Resetting PLUGIN to 0 before navigating undoes the value 1 written at the end of
            // onCreate. onBackPressed does the same.
            ARouter.getInstance().build("/app/main").navigation();
            finish();
        });

        //记住用户名
        String loginUsername = PrefsUtil.getString(LoginSignupActivity.this, "MonitorUsername", "");
        // Fills in the last username saved by onLoginSuccess. The empty default leaves the field
        // blank on first use.
        loginUsernameInput.setText(loginUsername);

        //记忆插件
        PrefsUtil.putInt(this, "PLUGIN", 1);
        Log.d("Monitor", tag + "记住插件:" + "Monitor");

        // Starts the launch chain. The version reply either opens the update dialog or calls
        // autoLogin, so auto-login happens only after this request returns. "0" is sent as the
        // terminal query parameter.
        checkAppVersion("0");

    }

    /**
     * Shown after a phone login whose password is older than 90 days. The dialog cannot be
     * cancelled, so the user must pick a button. Commit closes it and opens ForgetPasswordActivity
     * without finishing the login. Cancel continues to onLoginSuccess with the same credentials
     * and login type.
     */
    public void showChangePswDialog(String phoneNumber, String password, int loginType) {
        modifyPswDialog = new AlertDialog.Builder(this).create();
        View modifyPswView = View.inflate(this, R.layout.monitor_dialog_modify_psw, null);
        modifyPswDialog.setView(modifyPswView);
        modifyPswDialog.setCancelable(false);
        modifyPswDialog.show();

        TextView btnCommit = modifyPswView.findViewById(R.id.btn_commit);
        TextView btnCancel = modifyPswView.findViewById(R.id.btn_cancel);

        btnCommit.setOnClickListener(new LogClickListener(this, "确定") {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                modifyPswDialog.dismiss();
                launch(LoginSignupActivity.this, ForgetPasswordActivity.class);
            }
        });

        btnCancel.setOnClickListener(new LogClickListener(this, "取消") {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                modifyPswDialog.dismiss();
                onLoginSuccess(LoginSignupActivity.this, phoneNumber, password, loginType);
            }
        });

    }

    /**
     * Static and given the activity, so the listener classes can call it too. It records the
     * auto-login type, the manual-login time and the credentials in prefs, queues a login log and
     * a firmware log upload, then opens MainActivity and finishes this screen without waiting for
     * either upload.
     */
    public static void onLoginSuccess(LoginSignupActivity obj, String phoneNumber, String password, int loginType) {

        ToastUtils.showToast(obj, obj.getString(R.string.monitor_login_suc));

        // Length decides the account kind, as in login(). For example, an 8-character name is
        // stored as type 1 (account), while an 11-digit phone is stored as type 2 and is also
        // copied to the patient record.
        if (phoneNumber.length() <= 10) {//账号登录
            //记忆登录
            PrefsUtil.putInt(obj, "MonitorAutoLoginType", 1);
        } else {//手机号登录
            GlobalState.patient.phone = phoneNumber;
            //记忆登录
            PrefsUtil.putInt(obj, "MonitorAutoLoginType", 2);
        }

        // Only manual logins (type 0) refresh the stored time. autoLogin passes 1, so the one-week
        // auto-login window counts from the last manual login and auto-logins do not extend it.
        if (loginType == 0){//非自动登录刷新登录时间
            //记录登录时间
            String loginTime = LogUtils.getCurrentTime();
            PrefsUtil.putString(obj, "MonitorHandLoginTime", loginTime);
        }

        //记录上次登录的用户名密码
        PrefsUtil.putString(obj, "MonitorUsername", phoneNumber);
        // The password is stored as passed in, before any hashing. autoLogin later reads it back
        // and hands it to login, where a 4-character value is treated as an SMS code.
        PrefsUtil.putString(obj, "MonitorPsw", password);

        //日志接口
        LoginHelper.getInstance(); // was GlobalVars.init(): the login helper the module's login callback (MonitorLoginCallback) makes at this point
        // patientId holds the token and serialNumber holds the user id; login() sets both before
        // this method runs. The log post reuses them for its bearer header and user id.
        String logPath = ServerConfig.monitorApiUrl + "api-ws300/message/log";
        String accessToken = "Bearer " + GlobalState.patientId;
        String userId = GlobalState.serialNumber;
        BaseActivity.postData(logPath, accessToken, userId, phoneNumber, "Login");

        // The firmware log name comes from a per-user pref keyed by the user id, with a default of
        // 1. For example, snNo "1" gives FirmwareLog/sn1.txt under monitorDir. If that file does
        // not exist, nothing is uploaded.
        String snNo = PrefsUtil.getString(obj, "MonitorSn" + GlobalState.serialNumber, "1");
        String sn1FilePathName = MonitorPaths.monitorDir + "FirmwareLog/" + "sn" + snNo + ".txt";
        File sn1File = new File(sn1FilePathName);
        if (sn1File.exists()) {
            //固件日志上传接口
            ANRequest.MultiPartBuilder java2 = new ANRequest.MultiPartBuilder(ServerConfig.monitorApiUrl + "api-ws300/file/firmwareLog");
            java2.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
            java2.addMultipartFile("file", sn1File);
            java2.addMultipartParameter("snNo", snNo);
            java2.setTag("FirmwareLog");
            java2.setPriority(Priority.HIGH);
            ANRequest<?> request = new ANRequest<>(java2);
            // The upload progress callback is empty. The result goes to FirmwareLogUploadListener,
            // which is given the URL and the file.
            request.setUploadProgressListener((bytesUploaded, totalBytes) -> {});
            FirmwareLogUploadListener listener = new FirmwareLogUploadListener(obj, ServerConfig.monitorApiUrl + "api-ws300/file/firmwareLog", sn1File);
            request.getAsJSONObject(listener);
        } else {
            Log.d("Monitor", obj.tag + sn1FilePathName + " not exist!");
        }

        // Runs right after the uploads are queued, so MainActivity opens before either response
        // arrives.
        obj.launch(obj, MainActivity.class);

        obj.finish();
    }

    /**
     * Replays the last saved login when the stored type is 1 or 2 and the last manual login was at
     * most 10080 minutes (7 × 24 × 60, one week) ago. Otherwise it does nothing and leaves the
     * form for the user. A missing pref gives type 0, so a first run does not auto-login.
     */
    public static void autoLogin(LoginSignupActivity obj) {

        int autoLoginType = PrefsUtil.getInt(obj, "MonitorAutoLoginType", 0);

        switch (autoLoginType) {
            case 0://没有自动登录
                Log.d("Monitor", obj.tag + "没有自动登录");
                break;
            case 1://账号自动登录
            case 2://手机号自动登录

                Log.d("Monitor", obj.tag + "自动登录");

                //判断登录有效期(一周)
                String originalLoginTime = PrefsUtil.getString(obj, "MonitorHandLoginTime", "2020-01-01 00:00:00");
                String currentTime = LogUtils.getCurrentTime();
                // If no manual login time was ever stored, the old default time is used; that
                // normally gives a large difference, and auto-login is skipped.
                long diffMin = LogUtils.minutesBetween(originalLoginTime, currentTime);

                if (diffMin <= 10080) {//自动登录有效期内(一周)
                    // Reads the values saved by onLoginSuccess. They go back through login() with
                    // type 1, which skips the privacy check and leaves the manual-login time
                    // unchanged.
                    String autoLoginUsername = PrefsUtil.getString(obj, "MonitorUsername", "");
                    String autoLoginPsw = PrefsUtil.getString(obj, "MonitorPsw", "");

                    // A 4-character saved value is taken as an SMS code. The UI must be switched
                    // before login() is called, because login() chooses between smsCode and a
                    // hashed password by verifyCodeLayout's visibility, not by this length.
                    if (autoLoginPsw.length() == 4) {
                        //验证码登录形式
                        obj.verifyCodeLayout.setVisibility(View.VISIBLE);
                        obj.passwordLayout.setVisibility(View.GONE);
                        obj.loginUsernameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        obj.switchLoginModeText.setText(R.string.psw_login);
                    } else {
                        //密码登录形式
                        obj.verifyCodeLayout.setVisibility(View.GONE);
                        obj.loginUsernameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                        obj.passwordLayout.setVisibility(View.VISIBLE);
                        obj.switchLoginModeText.setText(R.string.monitor_sms_login);
                    }

                    //自动登录
                    obj.login(autoLoginUsername, autoLoginPsw, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for the newest app version and reports the result asynchronously. A reply
     * code other than 200, a 200 with empty data, or a version not newer than the installed one
     * each call autoLogin. A newer version shows the update dialog instead. A network error only
     * shows a toast and a JSON error only prints the trace; neither leads to auto-login.
     */
    public final void checkAppVersion(String terminal) {

        Log.d("Monitor", tag + "terminal:" + terminal);
        String path = ServerConfig.monitorApiUrl + "api-u/appVersion/";
        String accessToken = GlobalState.patientId;
        ANRequest.GetRequestBuilder java1 = new ANRequest.GetRequestBuilder(path);
        java1.addHeaders("Authorization", "Bearer " + accessToken);
        java1.addQueryParameter("terminal", terminal);
        ANRequest<?> request = new ANRequest<>(java1);
        JSONObjectRequestListener listener = new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                Log.d("Monitor", tag + path + " onError: ErrorCode:" + error.getErrorCode() + " ErrorDetail:" + error.getErrorDetail());
                ToastUtils.showToast(LoginSignupActivity.this, LoginSignupActivity.this.getString(R.string.connect_server_error));
            }

            @Override
            public void onResponse(JSONObject response) {
                Log.d("Monitor", tag + path + " onResponse: " + response);
                try {
                    String code = response.getString("code");
                    // Only code 200 reaches the data checks. data is first read as a string so an
                    // empty value can be caught before it is parsed as an object.
                    if (code.equals("200")) {//查询新版本接口请求成功

                        //判断data是否为空
                        if (!LogUtils.isNotEmpty(response.getString("data"))) {
                            //自动登录
                            autoLogin(LoginSignupActivity.this);
                            return;
                        }

                        Log.d("Monitor", tag + "查询新版本接口请求成功");

                        JSONObject data = response.getJSONObject("data");

                        //更新包路径
                        String updateUrl = data.getString("updateUrl");
                        //新app版本号
                        String newVersionCode = data.getString("versionCode");
                        //安装包大小
                        String sizeMB = "" + Integer.parseInt(data.getString("size"));
                        //新版本更新内容
                        String updateContent = data.getString("updateContent");
                        //是否强制更新：1-是
                        String updateMandatory = data.getString("updateMandatory");
                        //获取本地app版本号
                        int localAppVersionCode = LogUtils.getVersionCode(LoginSignupActivity.this);

                        // Version codes are compared as integers. For example, server 15 against
                        // local 14 opens the dialog, while 14 against 14 goes on to autoLogin. The
                        // update path does not auto-login, even when an optional update is
                        // cancelled.
                        if (Integer.parseInt(newVersionCode) > localAppVersionCode) {
                            //显示更新弹窗
                            showUpdateDialog(updateUrl, sizeMB, updateContent, updateMandatory);
                        } else if (Integer.parseInt(newVersionCode) <= localAppVersionCode) {
                            //正常打开
                            Log.d("Monitor", tag + "当前已是最新版本");
                            //自动登录
                            autoLogin(LoginSignupActivity.this);
                        }

                    } else {

                        //自动登录
                        autoLogin(LoginSignupActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The request is sent asynchronously, so onCreate finishes and the form can be used before
        // the reply arrives.
        request.getAsJSONObject(listener);
    }

    /**
     * Builds a non-cancellable dialog that describes the update. When updateMandatory is "1", the
     * extra notice is shown and the cancel button is hidden, leaving only download and install.
     * The commit button's current label decides what a press does.
     */
    public void showUpdateDialog(String updateUrl, String sizeMB, String updateContent, String updateMandatory) {
        downloadDialog = new AlertDialog.Builder(LoginSignupActivity.this).create();
        View downloadMsgView = View.inflate(this, R.layout.monitor_dialog_download, null);
        downloadMsgText = downloadMsgView.findViewById(R.id.tv_msg);
        TextView downloadMsg2Text = downloadMsgView.findViewById(R.id.tv_msg2);
        TextView downloadMsg3Text = downloadMsgView.findViewById(R.id.tv_msg3);
        if (updateMandatory.equals("1")) {
            downloadMsg3Text.setVisibility(View.VISIBLE);
        } else {
            downloadMsg3Text.setVisibility(View.GONE);
        }
        downloadOperateLayout = downloadMsgView.findViewById(R.id.ll_operate);
        downloadProgressBar = downloadMsgView.findViewById(R.id.pb_download);
        downloadMsgText.setText(getString(R.string.discovery_new_app));
        // The size appears with an M suffix, followed by the update notes on new lines.
        downloadMsg2Text.setText(getString(R.string.update_size) + ": " + sizeMB + "M" + "\n" + getString(R.string.update_content) + ": \n" + updateContent);
        downloadDialog.setView(downloadMsgView);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        downloadCommitButton = downloadMsgView.findViewById(R.id.btn_commit);
        TextView btnCancel = downloadMsgView.findViewById(R.id.btn_cancel);

        if (updateMandatory.equals("1")) {
            btnCancel.setVisibility(View.GONE);
        }

        downloadCommitButton.setOnClickListener(new LogClickListener(this, "下载/安装") {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                // The label is compared with the localised download and install strings. Whatever
                // relabels the button therefore changes its action, and a label matching neither
                // does nothing here.
                String operateText = downloadCommitButton.getText().toString();
                if (operateText.equals(getString(R.string.download))) {//下载
                    downloadOperateLayout.setVisibility(View.GONE);
                    downloadProgressBar.setVisibility(View.VISIBLE);
                    LoginSignupActivity obj = LoginSignupActivity.this;
                    String url = updateUrl;
                    Log.d("Monitor", obj.tag + "url:" + url);
                    //downloadDir目录缺省不会自动创建
                    obj.downloadDir = MonitorPaths.monitorDir + "Download/";
                    File snFile = new File(obj.downloadDir);
                    if (!snFile.exists()) {//不存在
                        snFile.mkdirs();
                    }
                    obj.apkFileName = "new.apk";
                    ANRequest.DownloadBuilder requestBuilder = new ANRequest.DownloadBuilder(url, obj.downloadDir, obj.apkFileName);
                    ANRequest<?> request = new ANRequest<>(requestBuilder);
                    // Progress is forwarded to onDownloadProgress. Completion is handled by
                    // ApkDownloadListener, which receives this activity.
                    request.setDownloadProgressListener((bytesDownloaded, totalBytes) -> {
                        obj.onDownloadProgress(bytesDownloaded, totalBytes);
                    });
                    request.startDownload(new ApkDownloadListener(obj));
                } else if (operateText.equals(getString(R.string.install))) {
                    LoginSignupActivity obj = LoginSignupActivity.this;
                    Log.d("Monitor", obj.tag + "准备安装:" + obj.downloadDir + obj.apkFileName);
                    // Installs from downloadDir plus apkFileName, the same path the download
                    // branch wrote to. Both fields are set only in that branch.
                    AppUtils.installApk(obj, obj.downloadDir + obj.apkFileName);
                }
            }
        });

        btnCancel.setOnClickListener(new LogClickListener(this, "取消") {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Only closes the dialog; no auto-login is started from here.
                downloadDialog.cancel();
            }
        });
    }

    /**
     * Converts byte counts to a whole percentage for the text and the bar. Multiplying before
     * dividing keeps precision: 512 of 2048 bytes gives 51200 / 2048 = 25. A total of 0 or less is
     * treated as a failed download, so a toast is shown and the dialog is closed.
     */
    public void onDownloadProgress(long bytesDownloaded, long totalBytes) {
        Log.d("Monitor", tag + "onProgress bytesDownloaded：" + bytesDownloaded + " totalBytes:" + totalBytes);
        if (totalBytes > 0) {
            int progress = (int) (bytesDownloaded * 100 / totalBytes);
            String downloadingText = getString(R.string.downloading);
            downloadMsgText.setText(downloadingText + "..." + progress + "%");
            downloadProgressBar.setProgress(progress);
        } else {
            //下载失败进行提示
            ToastUtils.showToast(LoginSignupActivity.this, getString(R.string.download_fail));
            downloadDialog.cancel();
        }
    }


    /**
     * 切换到登录
     */
    public static void showLoginMode(LoginSignupActivity obj) {
        // Static so the tab listeners can call it with the activity. Only the visual state
        // changes; no input field is cleared.
        obj.loginSectionLayout.setBackgroundResource(R.mipmap.login_bg_left);
        obj.loginTab.setTextColor(obj.getResources().getColor(R.color.main_blue));
        obj.signupTab.setTextColor(obj.getResources().getColor(R.color.c999999));
        obj.loginLayout.setVisibility(View.VISIBLE);
        obj.signupLayout.setVisibility(View.GONE);
        obj.titleLayout.setVisibility(View.VISIBLE);
        obj.confirmButton.setText(R.string.login);
    }

    /**
     * Requests an SMS code for phoneNumber with a GET that carries no authorization header. The
     * loading dialog is shown here and handed to SendSmsListener together with the path; this
     * method does not dismiss it itself.
     */
    public static void sendSmsCode(LoginSignupActivity obj, String phoneNumber) {

        Log.d("Monitor", obj.tag + "phoneNumber:" + phoneNumber);

        AlertDialog requestDialog = ToastUtils.showLoadingDialog(obj, obj.getString(R.string.requesting));

        String path = ServerConfig.monitorApiUrl + "api-u/auth/sendSms";

        ANRequest.GetRequestBuilder java1 = new ANRequest.GetRequestBuilder(path);
        java1.addQueryParameter("phone", phoneNumber);
        ANRequest<?> request = new ANRequest<>(java1);
        SendSmsListener listener = new SendSmsListener(obj, requestDialog, path);
        request.getAsJSONObject(listener);
    }

    /**
     * loginType 0 is a manual login and requires the privacy box; 1 comes from autoLogin. Names of
     * up to 10 characters are sent as username and longer ones as phone.
     * GlobalState.waveSpeedIndex records which one (1 or 2) for the response handler. phoneNumber
     * is final because the callback captures it.
     */
    public final void login(final String phoneNumber, String password, int loginType) {

        if ((!privacyCheckBox.isChecked()) && loginType == 0) {
            ToastUtils.showToast(this, getResources().getString(R.string.monitor_agree_then_login));
            return;
        }

        Log.d("Monitor", tag + "username:" + phoneNumber + " type:" + loginType);

        JSONObject js = new JSONObject();
        try {
            if (phoneNumber.length() <= 10) {//账号登录
                GlobalState.waveSpeedIndex = 1;
                js.put("username", phoneNumber);
            } else {//手机号登录
                GlobalState.waveSpeedIndex = 2;
                js.put("phone", phoneNumber);
            }

            if (verifyCodeLayout.getVisibility() == View.VISIBLE) {//验证码登录
                js.put("smsCode", password);
            } else {//密码登录
                // Only the request body carries the MD5 value. The password passed on to
                // onLoginSuccess stays as entered.
                String md5Password = CommonUtils.md5(password);//md5加密
                js.put("password", md5Password);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both callbacks dismiss this dialog first, so it closes on success, on server error codes
        // and on network failure alike.
        AlertDialog requestDialog = ToastUtils.showLoadingDialog(this, getString(R.string.requesting));

        ANRequest.PostRequestBuilder java2 = new ANRequest.PostRequestBuilder(ServerConfig.monitorApiUrl + "api-u/auth/login");

        java2.addJSONObjectBody(js);

        ANRequest<?> request = new ANRequest<>(java2);
        JSONObjectRequestListener listener = new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                requestDialog.dismiss();
                Log.d("Monitor", tag + ServerConfig.monitorApiUrl + "api-u/auth/login" + " onError: ErrorCode:" + error.getErrorCode() + " ErrorDetail:" + error.getErrorDetail());
                ToastUtils.showToast(LoginSignupActivity.this, LoginSignupActivity.this.getString(R.string.connect_server_error));
            }

            @Override
            public void onResponse(JSONObject response) {
                requestDialog.dismiss();
                Log.d("Monitor", tag + ServerConfig.monitorApiUrl + "api-u/auth/login" + " onResponse");
                try {
                    String code = response.getString("code");
                    if (code.equals("200")) {
                        JSONObject data = response.getJSONObject("data");

                        // The token is kept in patientId and the user id in serialNumber. Later
                        // requests in this class build their bearer header and log user id from
                        // these.
                        GlobalState.patientId = data.getString("token");

                        JSONObject sysUser = data.getJSONObject("sysUser");
                        GlobalState.serialNumber = sysUser.getString("id");

                        Log.d("Monitor", tag + "GlobalVars.getUserId():" + GlobalState.serialNumber);

                        JSONObject sysLoginAccout = data.getJSONObject("sysLoginAccount");
                        String passwordUpdateTime = sysLoginAccout.getString("passwordUpdateTime");
                        //计算时间差
                        String currentTime = LogUtils.getCurrentTime();
                        // passwordUpdateTime is compared with now in minutes against 90 × 24 × 60
                        // = 129600. A phone login (waveSpeedIndex 2) at 129601 minutes opens the
                        // change-password prompt. Account logins go straight to onLoginSuccess.
                        long diffMins = LogUtils.minutesBetween(passwordUpdateTime, currentTime);

                        //超过90天提示修改密码
                        if (GlobalState.waveSpeedIndex == 2 && diffMins > 90 * 24 * 60) {//密码过期
                            showChangePswDialog(phoneNumber, password, loginType);
                        } else {
                            onLoginSuccess(LoginSignupActivity.this, phoneNumber, password, loginType);
                        }

                    } else if (code.equals("100000")) {//密码错误
                        // Known server codes map to specific toasts. Any other code shows the
                        // generic login-failure message and leaves the user on this screen.
                        ToastUtils.showToast(LoginSignupActivity.this, LoginSignupActivity.this.getString(R.string.psw_error));
                    } else if (code.equals("100001")) {//验证码错误
                        ToastUtils.showToast(LoginSignupActivity.this, LoginSignupActivity.this.getString(R.string.msg_code_error));
                    } else if (code.equals("200000")) {//账号不存在
                        ToastUtils.showToast(LoginSignupActivity.this, LoginSignupActivity.this.getString(R.string.account_not_exist));
                    } else {//登录失败
                        ToastUtils.showToast(LoginSignupActivity.this, LoginSignupActivity.this.getString(R.string.monitor_login_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        request.getAsJSONObject(listener);
    }

    /**
     * Back works like the return button: PLUGIN is reset to 0, the main route is opened and this
     * screen is finished.
     */
    @Override
    public void onBackPressed() {
        //记忆插件
        PrefsUtil.putInt(this, "PLUGIN", 0);
        ARouter.getInstance().build("/app/main").navigation();

        finish();
    }

    /**
     * When the MonitorChangePsw flag is set, a non-empty password field is cleared and the flag
     * removed. With an empty field the flag is kept for a later resume. After a trip to the app
     * settings page (see onRequestPermissionsResult), the version check runs again.
     */
    @Override
    public void onResume() {
        super.onResume();
        //刷新密码输入框
        if (PrefsUtil.getBoolean(this, "MonitorChangePsw", false)) {
            if (loginPswInput.getText().toString().length() > 0) {
                PrefsUtil.getPrefs(LoginSignupActivity.this).edit().remove("MonitorChangePsw").apply();
                loginPswInput.setText("");
            }
        }

        if (returnedFromSettings) {
            checkAppVersion("0");
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request can deliver empty arrays, and returning early avoids
        // indexing them. Only the first permission's result is examined.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        Log.d("Monitor", tag + "onRequestPermissionsResult:" + permissions[0] + "  grantResults:" + grantResults[0]);
        // A denial with no rationale to show means the user chose not to be asked again, so a
        // dialog offers the app details settings page. A denial that still has a rationale does
        // nothing more, so no version check or auto-login follows.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(LoginSignupActivity.this, permissions[0])) {
                View msgView = View.inflate(LoginSignupActivity.this, com.st.app.common.R.layout.common_dialog_permission, null);
                TextView msg2View = msgView.findViewById(com.st.app.common.R.id.tv_msg2);
                msg2View.setText(getString(com.st.app.common.R.string.access_in_settings, getString(com.st.app.common.R.string.common_read_write_permission)));
                AlertDialog dialog = new AlertDialog.Builder(LoginSignupActivity.this)
                        .setView(msgView)
                        .setCancelable(false)
                        .create();
                dialog.show();
                TextView btnCommit = msgView.findViewById(com.st.app.common.R.id.btn_commit);
                TextView btnCancel = msgView.findViewById(com.st.app.common.R.id.btn_cancel);
                btnCommit.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    // This is the standard app details settings action, and the package URI
                    // selects this app.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    // Marks the trip to settings so onResume reruns the version check when the
                    // user comes back.
                    returnedFromSettings = true;
                    dialog.cancel();
                });
                btnCancel.setOnClickListener(v -> {
                    dialog.cancel();
                    // Declining still continues the launch chain with the version check.
                    checkAppVersion("0");
                });
            }
        } else {
            // With the permission granted, the version check runs, and the auto-login that may
            // follow it.
            checkAppVersion("0");
        }
    }

}
