/*
 * Screen for recovering a password in two steps, held in step1Layout and step2Layout. The
 * verification-code, next and show-password actions are handled by separate listener classes that
 * receive this activity. Its views, the saved input strings and the countdown are public fields so
 * those listeners can read and change them. codeTimer runs for 60 seconds at one-second ticks and
 * updates the label of the code button.
 */
package com.brivibex.monitor.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import app.ui.listener.ForgetPasswordNextClick;
import app.ui.listener.PasswordVisibilityListener;
import app.ui.listener.RequestSmsCodeClickListener;
import app.statusbar.StatusBarUtils2;

import com.st.app.common.base.BaseActivity;
import com.brivibex.monitor.R;
import ui.ActivityViews;

/**
 * 找回密码
 */
public class ForgetPasswordActivity extends BaseActivity {
    public Button confirmButton;
    /**
     * Shown on each tick and then decremented. This class never resets it, so a restarted timer
     * continues from its current value unless a caller resets it.
     */
    public int countdownSeconds = 60;
    public EditText verifyCodeEdit;
    public TextView getCodeView;
    public CheckBox showPassword1CheckBox, showPassword2CheckBox;
    /**
     * 保存用户输入的密码/确认密码/手机号/验证码
     */
    public String savedPassword , savedPasswordConfirm , savedPhone , savedCode ;
    public LinearLayout step1Layout, step2Layout;
    public EditText passwordEdit1, passwordEdit2, phoneEdit;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_forget_password);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        ActivityViews.setupTitleBar(this, getResources().getString(R.string.find_password), true, 2);
        getCodeView = findViewById(R.id.tv_getverirycode3);
        confirmButton = findViewById(R.id.btn_confirm);
        step1Layout = findViewById(R.id.lay_forget_password1);
        step2Layout = findViewById(R.id.lay_forget_password2);
        passwordEdit1 = findViewById(R.id.et_forget_password_psw1);
        passwordEdit2 = findViewById(R.id.et_forget_password_psw2);
        showPassword1CheckBox = findViewById(R.id.cb_forget_password1);
        showPassword2CheckBox = findViewById(R.id.cb_forget_password2);
        phoneEdit = findViewById(R.id.et_forget_password_phonenumber);
        verifyCodeEdit = findViewById(R.id.et_verifycode3);
        // Both password fields start masked; the two checkbox listeners are told apart by the 0
        // and 1 passed to them.
        passwordEdit1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEdit2.setTransformationMethod(PasswordTransformationMethod.getInstance());

        getCodeView.setOnClickListener(new RequestSmsCodeClickListener(this, this));
        confirmButton.setOnClickListener(new ForgetPasswordNextClick(this, this));
        showPassword1CheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this, 0));
        showPassword2CheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this, 1));
    }

    // 获取验证码计时器
    public final CountDownTimer codeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Post-decrement shows the current value before lowering it, so the first tick reads
            // "60s" followed by the retry text.
            getCodeView.setText(countdownSeconds-- + "s" + getString(R.string.retry));
        }

        @Override
        public void onFinish() {
            j_2.N(tag + "onFinish");
            getCodeView.setEnabled(true);
            getCodeView.setText(R.string.get_verification_code);
        }
    };
}
