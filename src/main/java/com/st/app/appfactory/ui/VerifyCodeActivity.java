/*
 * Handles verification-code entry and resending. The intent supplies a countdown type, phone
 * number and password. The countdown type maps to the SMS type sent with each code request. An
 * 11-character number is shown grouped 3-4-4 and immediately starts the countdown service. In
 * onResume the activity registers as a countdown observer, and tick and finish events switch the
 * resend button between a countdown label and its normal state. While a countdown runs, resend
 * clicks are ignored. Otherwise a loading dialog is shown and HttpRequestHelper.sendVerifyCode is
 * called with the phone number and SMS type.
 */
package com.st.app.appfactory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.event.CountDownObserver;
import app.event.EventManager;

import app.listener.VerifyCodeLayoutCallback;
import app.listener.VerifyCodeRequestCallback;

import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.service.CountDownService;
import com.st.app.appfactory.widget.VerifyCodeLayout;
import com.st.app.common.base.BaseActivity;
import com.brivibex.bp.util.BpToastUtils;

public class VerifyCodeActivity extends BaseActivity implements View.OnClickListener, CountDownObserver {
    public static final int ZERO_VALUE = 0;
    public ImageView backButton;
    public TextView sendCodeButton;
    public VerifyCodeLayout codeInput;
    public TextView phoneView;
    public TextView titleView;
    public String phoneNumber;
    public String countDownType;
    public String password;
    public String inputCode;
    public String smsType = "";
    public boolean countingDown = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492899);
        //接收传递的使用者输入的信息
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            countDownType = "";
            phoneNumber = "";
            password = "";
        } else {
            countDownType = bundle.getString("intentType", "");
            phoneNumber = bundle.getString("intentInputPhoneNumber", "");
            password = bundle.getString("intentPsw", "");
        }
        // Register maps to "1", login to "2" and forget to "3". Any other type, including an empty
        // one, leaves smsType as "".
        if (countDownType.equals("eventKeyRegisterCountDown")) {
            smsType = "1";
        } else if (countDownType.equals("eventKeyLoginCountDown")) {
            smsType = "2";
        } else if (countDownType.equals("eventKeyForgetCountDown")) {
            smsType = "3";
        }
        backButton = (ImageView)findViewById(R.id.base_back_btn);
        titleView = (TextView)findViewById(R.id.tv_main_title);
        phoneView = (TextView)findViewById(R.id.tv_phone_number);
        codeInput = (VerifyCodeLayout)findViewById(R.id.verifyCodeLayout);
        sendCodeButton = (TextView)findViewById(R.id.btn_send_code);
        titleView.setText("");
        // A space is inserted before index 3 and before index 7, so "12345678901" is shown as "123
        // 4567 8901".
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < phoneNumber.toCharArray().length; i++) {
                if (i == 3 || i == 7) {
                    stringBuilder.append(" ");
                }
                stringBuilder.append(phoneNumber.toCharArray()[i]);
            }
            phoneView.setText(stringBuilder.toString());
            //开始倒计时
            startCountDownService();
        } else {
            // Numbers that are empty or not 11 characters long are shown as given, and no
            // countdown is started for them.
            phoneView.setText(phoneNumber);
        }
        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        codeInput.setOnInputListener(new VerifyCodeLayoutCallback(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        //注册观察者
        EventManager.getInstance().addObserver(this, "observerTagVerifyCountDown");
    }

    public final void startCountDownService() {
        Intent intent = new Intent(this, CountDownService.class);
        // With no type given, the service runs a register countdown.
        if (TextUtils.isEmpty(countDownType)) {
            intent.putExtra("keyCountDownType", "eventKeyRegisterCountDown");
        } else {
            intent.putExtra("keyCountDownType", countDownType);
        }
        startService(intent);
    }

    @Override
    public final void onCountDownEvent(Object data, String key) {
        // Only register and forget events change the button. Login countdown events fall through
        // to the clickable update with the current flag. The data must be an integer. A tick of 10
        // uses one label format and 9 uses the other, because of the test below.
        if (key.equals("eventKeyRegisterCountDown") || key.equals("eventKeyForgetCountDown")) {
            countingDown = true;
            sendCodeButton.setTextColor(getColor(2131099705));
            int time = (int)data;
            if (time > 9) {
                sendCodeButton.setText(String.format(getString(2131886209), time));
            } else {
                sendCodeButton.setText(String.format(getString(2131886210), time));
            }
        } else if (key.equals("eventKeyRegisterCountDownFinish") || key.equals("eventKeyForgetCountDownFinish")) {
            countingDown = false;
            sendCodeButton.setTextColor(getColor(2131099720));
            sendCodeButton.setText(getString(2131886208));
        }
        // This runs for every event, so even unrelated keys reapply the current clickable state.
        sendCodeButton.setClickable(!countingDown);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.base_back_btn) {
            finish();
        } else if (viewId == R.id.btn_send_code && !countingDown) {
            // Only emptiness is checked here. The number's length is not validated before sending.
            boolean hasInvalidInput = TextUtils.isEmpty(phoneNumber);
            if (hasInvalidInput) {
                BpToastUtils.showToast(getString(2131886218));
            } else {
                String loadingMsg = getString(2131886164);
                BpToastUtils.cancel();
                HttpRequestHelper.getInstance().showLoading(this, loadingMsg, 0, 0);
                //发送验证码
                HttpRequestHelper.getInstance().sendVerifyCode(phoneNumber, smsType, 
                    new VerifyCodeRequestCallback(this));
            }
        }
    }
}
