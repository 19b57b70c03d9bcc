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

import h.c.b.g_2;
import h.c.b.h_2;
import h.c.f.f_2;
import h.c.g.c;
import h.c.g.e_2;
import h.u.a.b.f.j_2;
import h.u.a.b.f.l_2;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录-注册界面
 */
@Route(path = "/monitor/loginsignup")
public class LoginSignupActivity extends BaseActivity {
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

    public AlertDialog downloadDialog;
    public AlertDialog modifyPswDialog;
    public LinearLayout downloadOperateLayout;
    public TextView downloadMsgText, downloadCommitButton;
    public ProgressBar downloadProgressBar;
    public String downloadDir, apkFileName;

    //设置界面返回标志位
    public boolean returnedFromSettings = false;

    public LoginSignupActivity() {
        //登录验证码获取-倒计时工具
        getCode1Timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton1.setText(countdown1Seconds + "s" + getString(R.string.retry));
                countdown1Seconds--;
            }

            @Override
            public void onFinish() {
                Log.d("Monitor", logTag + "onFinish");
                getCodeButton1.setEnabled(true);
                getCodeButton1.setText(R.string.get_verification_code);
            }

        };

        //注册验证码获取-倒计时工具
        getCode2Timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton2.setText(countdown2Seconds + "s" + getString(R.string.retry));
                countdown2Seconds--;
            }

            @Override
            public void onFinish() {
                Log.d("Monitor", logTag + "onFinish");
                getCodeButton2.setEnabled(true);
                getCodeButton2.setText(R.string.get_verification_code);
            }

        };

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e_2.e(getApplicationContext().getApplicationContext());
        c.b();
        h.c.g.b.b();
        ARouter.getInstance().inject(this);
        setContentView(R.layout.monitor_activity_login_signup);
        h.l.a.a.b(this, getResources().getColor(R.color.white));

        //全局控制变量-初始化
        GlobalVars.patient = new Patient();
        GlobalVars.mode = GlobalVars.Mode.OPERATE;
        GlobalVars.pageIndex = 0;
        GlobalVars.tabIndex = 0;
        GlobalVars.displayType = 1;
        GlobalVars.intervalType = 2;
        GlobalVars.unitType = 1;
        GlobalVars.alarmState = 0;
        GlobalVars.nightModeOn = false;
        GlobalVars.alarmSoundOn = true;
        //某时间段
        GlobalVars.nightPeriod = "22:00-06:00";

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

        privacyCheckBox = findViewById(R.id.cb_privacy);
        privacyText = findViewById(R.id.tv_privacy);
        userAgreementText = findViewById(R.id.tv_user_agreement);
        privacyText.setOnClickListener(new PrivacyPolicyClickListener(this, this, "隐私政策"));
        userAgreementText.setOnClickListener(new UserAgreementClickListener(this, this, "用户协议"));

        getCodeButton1.setOnClickListener(new LoginCodeClickListener(this, this, "获取登录验证码"));

        getCodeButton2.setOnClickListener(new SignupCodeClickListener(this, this, "获取注册验证码"));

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
            h.n.a.e.a.M(LoginSignupActivity.this, "PLUGIN", 0);
            ARouter.getInstance().build("/app/main").navigation();
            finish();
        });

        //记住用户名
        String loginUsername = h.n.a.e.a.u(LoginSignupActivity.this, "MonitorUsername", "");
        loginUsernameInput.setText(loginUsername);

        //记忆插件
        h.n.a.e.a.M(this, "PLUGIN", 1);
        Log.d("Monitor", logTag + "记住插件:" + "Monitor");

        checkAppVersion("0");

    }

    public void showChangePswDialog(String phoneNumber, String password, int loginType) {
        modifyPswDialog = new AlertDialog.Builder(this).create();
        View modifyPswView = View.inflate(this, R.layout.monitor_dialog_modify_psw, null);
        modifyPswDialog.setView(modifyPswView);
        modifyPswDialog.setCancelable(false);
        modifyPswDialog.show();

        TextView btnCommit = modifyPswView.findViewById(R.id.btn_commit);
        TextView btnCancel = modifyPswView.findViewById(R.id.btn_cancel);

        btnCommit.setOnClickListener(new j_2(this, "确定") {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                modifyPswDialog.dismiss();
                openActivity(LoginSignupActivity.this, ForgetPasswordActivity.class);
            }
        });

        btnCancel.setOnClickListener(new j_2(this, "取消") {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                modifyPswDialog.dismiss();
                onLoginSuccess(LoginSignupActivity.this, phoneNumber, password, loginType);
            }
        });

    }

    public static void onLoginSuccess(LoginSignupActivity obj, String phoneNumber, String password, int loginType) {

        l_2.y0(obj, obj.getString(R.string.monitor_login_suc));

        if (phoneNumber.length() <= 10) {//账号登录
            //记忆登录
            h.n.a.e.a.M(obj, "MonitorAutoLoginType", 1);
        } else {//手机号登录
            GlobalVars.patient.mobile = phoneNumber;
            //记忆登录
            h.n.a.e.a.M(obj, "MonitorAutoLoginType", 2);
        }

        if (loginType == 0){//非自动登录刷新登录时间
            //记录登录时间
            String loginTime = l_2.T();
            h.n.a.e.a.N(obj, "MonitorHandLoginTime", loginTime);
        }

        //记录上次登录的用户名密码
        h.n.a.e.a.N(obj, "MonitorUsername", phoneNumber);
        h.n.a.e.a.N(obj, "MonitorPsw", password);

        //日志接口
        GlobalVars.init();
        String logPath = "https://server.example/gateway/api-ws300/message/log";
        String accessToken = "Bearer " + GlobalVars.token;
        String userId = GlobalVars.userId;
        obj.uploadOperationLog(logPath, accessToken, userId, phoneNumber, "Login");

        String snNo = h.n.a.e.a.u(obj, "MonitorSn" + GlobalVars.userId, "1");
        String sn1FilePathName = MonitorPaths.monitorDir + "FirmwareLog/" + "sn" + snNo + ".txt";
        File sn1File = new File(sn1FilePathName);
        if (sn1File.exists()) {
            //固件日志上传接口
            h.c.b.b.j_2 java2 = new h.c.b.b.j_2<>("https://server.example/gateway/api-ws300/file/firmwareLog");
            java2.a("Authorization", "Bearer " + GlobalVars.token);
            java2.b("file", sn1File);
            java2.g.put("snNo", new h.c.h.b(snNo, null));
            java2.c = "FirmwareLog";
            java2.a = g_2.HIGH;
            h.c.b.b request = new h.c.b.b<>(java2);
            request.I = (bytesUploaded, totalBytes) -> {};
            FirmwareLogUploadListener listener = new FirmwareLogUploadListener(obj, "https://server.example/gateway/api-ws300/file/firmwareLog", sn1File);
            request.g = h_2.JSON_OBJECT;
            request.C = listener;
            c.b().a(request);
        } else {
            Log.d("Monitor", obj.logTag + sn1FilePathName + " not exist!");
        }

        obj.openActivity(obj, MainActivity.class);

        obj.finish();
    }

    public static void autoLogin(LoginSignupActivity obj) {

        int autoLoginType = h.n.a.e.a.q(obj, "MonitorAutoLoginType", 0);

        switch (autoLoginType) {
            case 0://没有自动登录
                Log.d("Monitor", obj.logTag + "没有自动登录");
                break;
            case 1://账号自动登录
            case 2://手机号自动登录

                Log.d("Monitor", obj.logTag + "自动登录");

                //判断登录有效期(一周)
                String originalLoginTime = h.n.a.e.a.u(obj, "MonitorHandLoginTime", "2020-01-01 00:00:00");
                String currentTime = l_2.T();
                long diffMin = l_2.f(originalLoginTime, currentTime);

                if (diffMin <= 10080) {//自动登录有效期内(一周)
                    String autoLoginUsername = h.n.a.e.a.u(obj, "MonitorUsername", "");
                    String autoLoginPsw = h.n.a.e.a.u(obj, "MonitorPsw", "");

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

    public final void checkAppVersion(String terminal) {

        Log.d("Monitor", logTag + "terminal:" + terminal);
        String path = "https://server.example/gateway/api-u/appVersion/";
        String accessToken = GlobalVars.token;
        h.c.b.b.i_2 java1 = new h.c.b.b.i_2<>(path);
        java1.a("Authorization", "Bearer " + accessToken);
        java1.b("terminal", terminal);
        h.c.b.b request = new h.c.b.b<>(java1);
        f_2 listener = new f_2() {
            @Override
            public void a(h.c.d.a error) {
                Log.d("Monitor", logTag + path + " onError: ErrorCode:" + error.a + " ErrorDetail:" + error.b);
                l_2.y0(LoginSignupActivity.this, LoginSignupActivity.this.getString(R.string.connect_server_error));
            }

            @Override
            public void b(JSONObject response) {
                Log.d("Monitor", logTag + path + " onResponse: " + response);
                try {
                    String code = response.getString("code");
                    if (code.equals("200")) {//查询新版本接口请求成功

                        //判断data是否为空
                        if (!h.n.a.e.a.E(response.getString("data"))) {
                            //自动登录
                            autoLogin(LoginSignupActivity.this);
                            return;
                        }

                        Log.d("Monitor", logTag + "查询新版本接口请求成功");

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
                        int localAppVersionCode = h.n.a.e.a.x(LoginSignupActivity.this);

                        if (Integer.parseInt(newVersionCode) > localAppVersionCode) {
                            //显示更新弹窗
                            showUpdateDialog(updateUrl, sizeMB, updateContent, updateMandatory);
                        } else if (Integer.parseInt(newVersionCode) <= localAppVersionCode) {
                            //正常打开
                            Log.d("Monitor", logTag + "当前已是最新版本");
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
        request.g = h_2.JSON_OBJECT;
        request.C = listener;
        c.b().a(request);
    }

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
        downloadMsg2Text.setText(getString(R.string.update_size) + ": " + sizeMB + "M" + "\n" + getString(R.string.update_content) + ": \n" + updateContent);
        downloadDialog.setView(downloadMsgView);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        downloadCommitButton = downloadMsgView.findViewById(R.id.btn_commit);
        TextView btnCancel = downloadMsgView.findViewById(R.id.btn_cancel);

        if (updateMandatory.equals("1")) {
            btnCancel.setVisibility(View.GONE);
        }

        downloadCommitButton.setOnClickListener(new j_2(this, "下载/安装") {
            @Override
            public void onClick(View v) {
                super.onClick(v);

                String operateText = downloadCommitButton.getText().toString();
                if (operateText.equals(getString(R.string.download))) {//下载
                    downloadOperateLayout.setVisibility(View.GONE);
                    downloadProgressBar.setVisibility(View.VISIBLE);
                    LoginSignupActivity obj = LoginSignupActivity.this;
                    String url = updateUrl;
                    Log.d("Monitor", obj.logTag + "url:" + url);
                    //downloadDir目录缺省不会自动创建
                    obj.downloadDir = MonitorPaths.monitorDir + "Download/";
                    File snFile = new File(obj.downloadDir);
                    if (!snFile.exists()) {//不存在
                        snFile.mkdirs();
                    }
                    obj.apkFileName = "new.apk";
                    h.c.b.b.h_2 requestBuilder = new h.c.b.b.h_2<>(url, obj.downloadDir, obj.apkFileName);
                    h.c.b.b request = new h.c.b.b<>(requestBuilder);
                    request.H = (bytesDownloaded, totalBytes) -> {
                        obj.onDownloadProgress(bytesDownloaded, totalBytes);
                    };
                    request.J = new ApkDownloadListener(obj);
                    c.b().a(request);
                } else if (operateText.equals(getString(R.string.install))) {
                    LoginSignupActivity obj = LoginSignupActivity.this;
                    Log.d("Monitor", obj.logTag + "准备安装:" + obj.downloadDir + obj.apkFileName);
                    h.n.a.e.a.C(obj, obj.downloadDir + obj.apkFileName);
                }
            }
        });

        btnCancel.setOnClickListener(new j_2(this, "取消") {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                downloadDialog.cancel();
            }
        });
    }

    public void onDownloadProgress(long bytesDownloaded, long totalBytes) {
        Log.d("Monitor", logTag + "onProgress bytesDownloaded：" + bytesDownloaded + " totalBytes:" + totalBytes);
        if (totalBytes > 0) {
            int progress = (int) (bytesDownloaded * 100 / totalBytes);
            String downloadingText = getString(R.string.downloading);
            downloadMsgText.setText(downloadingText + "..." + progress + "%");
            downloadProgressBar.setProgress(progress);
        } else {
            //下载失败进行提示
            l_2.y0(LoginSignupActivity.this, getString(R.string.download_fail));
            downloadDialog.cancel();
        }
    }


    /**
     * 切换到登录
     */
    public static void showLoginMode(LoginSignupActivity obj) {
        obj.loginSectionLayout.setBackgroundResource(R.mipmap.login_bg_left);
        obj.loginTab.setTextColor(obj.getResources().getColor(R.color.main_blue));
        obj.signupTab.setTextColor(obj.getResources().getColor(R.color.c999999));
        obj.loginLayout.setVisibility(View.VISIBLE);
        obj.signupLayout.setVisibility(View.GONE);
        obj.titleLayout.setVisibility(View.VISIBLE);
        obj.confirmButton.setText(R.string.login);
    }

    public static void sendSmsCode(LoginSignupActivity obj, String phoneNumber) {

        Log.d("Monitor", obj.logTag + "phoneNumber:" + phoneNumber);

        AlertDialog requestDialog = l_2.z0(obj, obj.getString(R.string.requesting), false);

        String path = "https://server.example/gateway/api-u/auth/sendSms";

        h.c.b.b.i_2 java1 = new h.c.b.b.i_2<>(path);
        java1.b("phone", phoneNumber);
        h.c.b.b request = new h.c.b.b<>(java1);
        SendSmsListener listener = new SendSmsListener(obj, requestDialog, path);
        request.g = h_2.JSON_OBJECT;
        request.C = listener;
        c.b().a(request);
    }

    public final void login(final String phoneNumber, String password, int loginType) {

        if ((!privacyCheckBox.isChecked()) && loginType == 0) {
            l_2.y0(this, getResources().getString(R.string.monitor_agree_then_login));
            return;
        }

        Log.d("Monitor", logTag + "username:" + phoneNumber + " type:" + loginType);

        JSONObject js = new JSONObject();
        try {
            if (phoneNumber.length() <= 10) {//账号登录
                GlobalVars.userType = GlobalVars.UserType.DOCTOR;
                js.put("username", phoneNumber);
            } else {//手机号登录
                GlobalVars.userType = GlobalVars.UserType.PATIENT;
                js.put("phone", phoneNumber);
            }

            if (verifyCodeLayout.getVisibility() == View.VISIBLE) {//验证码登录
                js.put("smsCode", password);
            } else {//密码登录
                String md5Password = h.n.a.e.a.H(password);//md5加密
                js.put("password", md5Password);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AlertDialog requestDialog = l_2.z0(this, getString(R.string.requesting), false);

        h.c.b.b.l_2 java2 = new h.c.b.b.l_2<>("https://server.example/gateway/api-u/auth/login");

        java2.b(js);

        h.c.b.b request = new h.c.b.b<>(java2);
        f_2 listener = new f_2() {
            @Override
            public void a(h.c.d.a error) {
                requestDialog.dismiss();
                Log.d("Monitor", logTag + "https://server.example/gateway/api-u/auth/login" + " onError: ErrorCode:" + error.a + " ErrorDetail:" + error.b);
                l_2.y0(LoginSignupActivity.this, LoginSignupActivity.this.getString(R.string.connect_server_error));
            }

            @Override
            public void b(JSONObject response) {
                requestDialog.dismiss();
                Log.d("Monitor", logTag + "https://server.example/gateway/api-u/auth/login" + " onResponse");
                try {
                    String code = response.getString("code");
                    if (code.equals("200")) {
                        JSONObject data = response.getJSONObject("data");

                        GlobalVars.token = data.getString("token");

                        JSONObject sysUser = data.getJSONObject("sysUser");
                        GlobalVars.userId = sysUser.getString("id");

                        Log.d("Monitor", logTag + "GlobalVars.getUserId():" + GlobalVars.userId);

                        JSONObject sysLoginAccout = data.getJSONObject("sysLoginAccount");
                        String passwordUpdateTime = sysLoginAccout.getString("passwordUpdateTime");
                        //计算时间差
                        String currentTime = l_2.T();
                        long diffMins = l_2.f(passwordUpdateTime, currentTime);

                        //超过90天提示修改密码
                        if (GlobalVars.userType == GlobalVars.UserType.PATIENT && diffMins > 90 * 24 * 60) {//密码过期
                            showChangePswDialog(phoneNumber, password, loginType);
                        } else {
                            onLoginSuccess(LoginSignupActivity.this, phoneNumber, password, loginType);
                        }

                    } else if (code.equals("100000")) {//密码错误
                        l_2.y0(LoginSignupActivity.this, LoginSignupActivity.this.getString(R.string.psw_error));
                    } else if (code.equals("100001")) {//验证码错误
                        l_2.y0(LoginSignupActivity.this, LoginSignupActivity.this.getString(R.string.msg_code_error));
                    } else if (code.equals("200000")) {//账号不存在
                        l_2.y0(LoginSignupActivity.this, LoginSignupActivity.this.getString(R.string.account_not_exist));
                    } else {//登录失败
                        l_2.y0(LoginSignupActivity.this, LoginSignupActivity.this.getString(R.string.monitor_login_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        request.g = h_2.JSON_OBJECT;
        request.C = listener;

        c.b().a(request);
    }

    @Override
    public void onBackPressed() {
        //记忆插件
        h.n.a.e.a.M(this, "PLUGIN", 0);
        ARouter.getInstance().build("/app/main").navigation();

        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新密码输入框
        if (h.n.a.e.a.k(this, "MonitorChangePsw", false)) {
            if (loginPswInput.getText().toString().length() > 0) {
                h.n.a.e.a.O(LoginSignupActivity.this, "MonitorChangePsw");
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
        Log.d("Monitor", logTag + "onRequestPermissionsResult:" + permissions[0] + "  grantResults:" + grantResults[0]);
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (!e.g.a.b.q(LoginSignupActivity.this, permissions[0])) {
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
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    returnedFromSettings = true;
                    dialog.cancel();
                });
                btnCancel.setOnClickListener(v -> {
                    dialog.cancel();
                    checkAppVersion("0");
                });
            }
        } else {
            checkAppVersion("0");
        }
    }

}
