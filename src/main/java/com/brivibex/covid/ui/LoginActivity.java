/*
 * Phone and SMS-code login screen. onCreate wires the inputs to listener classes that send codes,
 * log in and track focus and privacy consent, and marks the Covid plugin in preferences. onStart
 * then either requests basic permissions or, for a stored patient auto-login less than seven days
 * old, calls loginWithSms with the saved phone number and code. loginWithSms posts the credentials
 * and leaves the outcome to LoginResponseListener, which is told whether the attempt was manual or
 * automatic. Back clears the plugin mark and returns to the main route.
 */
package com.brivibex.covid.ui;

import app.common.LogUtils;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import com.androidnetworking.AndroidNetworking;
import com.st.app.common.base.BaseActivity;
import com.brivibex.covid.R;

import app.listener.CheckChangeHandler;

import app.covid.callback.FocusHighlightListener;
import app.covid.callback.LoginNavigationListener;
import app.covid.callback.PrivacyCheckListener;
import app.covid.callback.SendSmsCodeClickListener;
import app.covid.callback.LoginClickListener;
import app.covid.callback.LoginResponseListener;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import api.ApiConfig;
import app.data.UiCallbacks;
import network.NetworkRequest;
import app.permission.PermissionHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import app.fragment.callback.AppSettings;
import app.statusbar.StatusBarUtils2;

import org.json.JSONException;
import org.json.JSONObject;

// 登录活动
public class LoginActivity extends BaseActivity {
  /**
   * loginWay 0 marks a manual login; onStart passes 1 for auto-login.
   */
  public static final int DEFAULT_CODE = 0;// 默认状态码
  public EditText phoneEdit;// 手机号码输入框
  public EditText passwordEdit;// 密码输入框
  public EditText codeEdit;// 短信验证码输入框
  public TextView sendCodeView;// 短信验证码获取TextView
  public View phoneUnderline;// 手机号码下划线
  public View passwordUnderline;// 密码输入框下划线
  public CheckBox autoLoginCheckBox;// 自动登录CheckBox
  public Button submitButton;// 登录按钮
  public ImageButton backButton;// 返回按钮
  public LinearLayout loginLayout;// 登录布局
  public String phone;
  public String smsCode;
  /**
   * Shown and then lowered by one on each tick of countdownTimer.
   */
  public int countdownSeconds = 60;// 验证码倒计时(秒)
  /**
   * Runs for 60 s with a 1 s tick. onTick shows the current count and then decrements it, giving
   * 60s, 59s and so on.
   */
  public final CountDownTimer countdownTimer = new CountDownTimer(60000L, 1000L) {
    @Override
    public void onTick(long millisUntilFinished) {
      sendCodeView.setText(countdownSeconds-- + "s" + getString(R.string.retry));
    }

    @Override
    public void onFinish() {
      j_2.M(tag + "onFinish");
      // Re-enables the send-code view once the minute is over.
      sendCodeView.setEnabled(true);
      sendCodeView.setText(R.string.get_verification_code);
    }
  };
  public CheckBox privacyCheckBox;// 隐私协议复选框
  public TextView privacyView;// 隐私协议文本开关
  public PermissionHelper permissionHelper;// 权限助手类

  public final void loginWithSms(final int loginWay, String phone, String smsCode) {
    Log.d(tag, "phone: " + phone);
    // An empty code, such as a cleared stored code during auto-login, ends the attempt here with
    // no request. Only a manual attempt shows a toast.
    if (smsCode.equals("")) {
      j_2.M(tag + "失效验证码已删除，自动登录失败");
      if (loginWay == DEFAULT_CODE) {
        ToastUtils.showToast(this, getString(R.string.sms_code_invalid));
      }
      return;
    }
    // 将登录数据包装成JSON对象发送到后台进行登录验证
    JSONObject json = new JSONObject();// 登录信息JSON对象
    try {
      json.put("userName", phone);
      json.put("smsMsg", smsCode);
    } catch (JSONException e) {
      e.printStackTrace();
      return;
    }
    final AlertDialog requestDialog = ToastUtils.showLoadingDialog(LoginActivity.this, getString(R.string.requesting));// 显示Loading Dialog
    // 发送登录请求
    ApiConfig.getInstance();
    String requestUrl = LogUtils.buildUrl(new StringBuilder(), ApiConfig.baseUrl, "auth/standard/login");
    NetworkRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(requestUrl);// 构建POST请求
    requestBuilder.addJSONObjectBody(json);// 请求参数
    NetworkRequest networkRequest = new NetworkRequest(requestBuilder);// 发送请求
    // LoginResponseListener gets the loading dialog, URL, loginWay, phone number and code to
    // handle the reply.
    networkRequest.getAsJSONObject(new LoginResponseListener(this, requestDialog, requestUrl, loginWay, phone, smsCode));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.v(tag, "onCreate");
    setContentView(R.layout.covid_activity_login);
    StatusBarUtils2.tintStatusBar(this, AppSettings.ColorResolver.getColor(this, R.color.white));
    permissionHelper = new PermissionHelper(new UiCallbacks(12, this));
    privacyCheckBox = findViewById(R.id.checkbox_privacy);// 获取隐私协议复选框
    privacyView = findViewById(R.id.textview_privacy);// 获取隐私协议文本开关
    phoneUnderline = findViewById(R.id.view_login_input1_underline);// 获取手机号码下划线
    passwordUnderline = findViewById(R.id.view_login_input2_underline);// 获取密码输入框下划线
    phoneEdit = findViewById(R.id.et_login_phonenumber);// 获取手机号码编辑框
    // Pre-fills the last saved login phone number.
    phoneEdit.setText(PrefsUtil.getString2(this, "CovidLoginId", ""));// 设置手机号码编辑框内容
    passwordEdit = findViewById(R.id.et_psw);// 获取密码编辑框
    codeEdit = findViewById(R.id.et_verifycode1);// 获取短信验证码编辑框
    sendCodeView = findViewById(R.id.tv_getverirycode1);// 获取短信验证码获取TextView
    loginLayout = findViewById(R.id.lay_login);// 获取登录布局
    autoLoginCheckBox = findViewById(R.id.cb_login);// 获取自动登录CheckBox
    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());// 设置密码为不可见
    submitButton = findViewById(R.id.btn_confirm);// 获取登录按钮
    backButton = findViewById(R.id.btn_return);// 获取返回按钮
    DisplayMetrics metric = getResources().getDisplayMetrics();
    int width = metric.widthPixels;
    // A width below 310 dp switches to a shorter hint. For example, 720 px at density 2.5 is 288
    // dp and gets the short hint, while 1080 px at density 3 is 360 dp and does not.
    if (width / metric.density < 310.0f) {
      codeEdit.setHint(getString(R.string.enter_verification_code_abbreviation));
    }
    sendCodeView.setOnClickListener(new SendSmsCodeClickListener(this, this));// 点击“获取验证码”
    autoLoginCheckBox.setOnCheckedChangeListener(new CheckChangeHandler(2, this));// CheckBox状态变更事件
    submitButton.setOnClickListener(new LoginClickListener(this, this));// 点击“登录”
    // The second argument, 0, 1 or 2, tells the phone, code and password fields apart.
    phoneEdit.setOnFocusChangeListener(new FocusHighlightListener(this, 0));// 手机编辑框焦点变化监听事件
    codeEdit.setOnFocusChangeListener(new FocusHighlightListener(this, 1));// 验证码编辑框焦点变化监听事件
    passwordEdit.setOnFocusChangeListener(new FocusHighlightListener(this, 2));// 密码编辑框焦点变化监听事件
    backButton.setOnClickListener(new LoginNavigationListener(this, 0));// 返回按钮点击事件
    privacyCheckBox.setOnCheckedChangeListener(new PrivacyCheckListener());// 隐私协议复选框状态变更事件
    privacyView.setOnClickListener(new LoginNavigationListener(this, 1));// 隐私文本点击查看事件
    // PLUGIN is set to 3 here and reset to 0 in onBackPressed.
    PrefsUtil.putInt(this, "PLUGIN", 3);
    j_2.M(tag + "记住插件:Covid");
  }

  @Override
  public final void onStart() {
    super.onStart();
    Log.v(tag, "onStart");
    // 自动登录
    Log.v(tag, "autoLogin");
    // onStart runs every time the screen becomes visible, so this check repeats on each return.
    // Types other than 0 and 2 do nothing.
    int type = PrefsUtil.getInt2(this, "CovidAutoLoginType", 0);
    switch (type) {
      case 0:// 无自动登录
        j_2.M(tag + "没有自动登录");
        Log.v(tag, "checkPermissions");
        // Permissions are requested with code 3, and the results come back through
        // onRequestPermissionsResult to permissionHelper.
        Log.v("PermissionHelper", "checkBasicPermissions");
        // 检查权限是否已经授权
        permissionHelper.requestPermissions(this,
            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.CAMERA"}, 3);
        break;
      case 2:// 患者自动登录
        j_2.M(tag + "患者自动登录");
        // A missing timestamp falls back to a fixed default.
        String update = PrefsUtil.getString2(this, "CovidHandLoginTime", "2020-01-01 00:00:00");
        String now = j_2.e0();
        // 60 * 24 * 7 = 10080, seven days counted in minutes, so j_2.t's result for the last
        // manual login and now is compared as minutes. Past that limit, no auto-login is tried and
        // the user logs in by hand.
        if (j_2.t(update, now) <= 60 * 24 * 7) {// 七天内免密
          // The saved phone number and code are used with loginWay 1. A missing code reads as
          // empty, so loginWithSms stops without sending a request.
          loginWithSms(1, PrefsUtil.getString2(this, "CovidLoginId", ""), PrefsUtil.getString2(this, "CovidSms", ""));
        }
        break;
    }
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Log.v(tag, "onRequestPermissionsResult");
    permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public final void onBackPressed() {
    // Clears the PLUGIN mark set in onCreate before routing to the main screen and finishing this
    // one.
    PrefsUtil.putInt(this, "PLUGIN", 0);
    ARouter.getInstance().build("/app/main").navigation();
    this.finish();
  }
}
