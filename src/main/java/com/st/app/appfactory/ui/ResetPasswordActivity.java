/*
 * Lets the user set a new password after verification. The verify code and phone number from the
 * launching intent are sent with the request. Both password fields are masked, limited in length
 * and character set, and have show/hide toggles and focus-driven error hints. The submit button is
 * enabled only while both fields hold text. On submit, the password must pass every rule and match
 * the confirmation, and only then is the modify-password request sent with a callback bound to
 * this activity. Leaving the screen in onStop dismisses any loading dialog.
 */
package com.st.app.appfactory.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.LogUtils;
import app.listener.ResetPasswordRequestCallback;
import app.listener.ResetPasswordToggleListener;

import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.widget.DeleteEditText;
import com.st.app.common.base.BaseActivity;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.CommonUtils;

import java.util.Objects;
import java.util.regex.Pattern;

public class ResetPasswordActivity extends BaseActivity implements DeleteEditText.OnTextChangeListener, View.OnClickListener {
    public static final int ZERO_VALUE = 0;
    public ImageView backButton;
    public TextView submitButton;
    public DeleteEditText passwordEdit;
    public DeleteEditText confirmEdit;
    public TextView passwordErrorView;
    public TextView confirmErrorView;
    public CheckBox showPasswordCheck;
    public CheckBox showConfirmCheck;
    public String verifyCode;
    public String phoneNumber;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492898);
        //接收传递的使用者输入的信息
        Bundle bundle = getIntent().getExtras();
        // Without extras both values become empty strings, so the request built at submit time
        // gets empty strings rather than null.
        if (bundle == null) {
            verifyCode = "";
            phoneNumber = "";
        } else {
            verifyCode = bundle.getString("intentVerifyCode", "");
            phoneNumber = bundle.getString("intentInputPhoneNumber", "");
        }
        backButton = (ImageView)findViewById(R.id.base_back_btn);
        TextView titleView = (TextView)findViewById(R.id.tv_main_title);
        passwordEdit = (DeleteEditText)findViewById(R.id.et_new_password);
        confirmEdit = (DeleteEditText)findViewById(R.id.et_confirm_password);
        showPasswordCheck = (CheckBox)findViewById(R.id.cb_show_new_password);
        showConfirmCheck = (CheckBox)findViewById(R.id.cb_show_confirm_password);
        submitButton = (TextView)findViewById(R.id.btn_reset_password);
        passwordErrorView = (TextView)findViewById(R.id.tv_new_password_error);
        confirmErrorView = (TextView)findViewById(R.id.tv_confirm_password_error);
        titleView.setText("");
        // The button starts disabled and is re-evaluated only through onTextChanged2.
        updateSubmitButton(false);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The keys 7 and 8 come back in onFocusChanged to tell the two fields apart.
        passwordEdit.setOnChangeListener(7,this);
        confirmEdit.setOnChangeListener(8,this);
        // 设置密码框输入显示为点号
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // 设置输入限制字符和最大长度
        passwordEdit.setFilters(new InputFilter[]{CommonUtils.inputLetterNumber(), new InputFilter.LengthFilter(20)});
        confirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmEdit.setFilters(new InputFilter[]{CommonUtils.inputLetterNumber(), new InputFilter.LengthFilter(20)});
        showPasswordCheck.setOnCheckedChangeListener(new ResetPasswordToggleListener(this,0));
        showConfirmCheck.setOnCheckedChangeListener(new ResetPasswordToggleListener(this,1));
    }

    @Override
    public final void onStop() {
        super.onStop();
        //取消请求操作
        HttpRequestHelper.getInstance().dismissLoading();
    }

    @Override
    public final void onFocusChanged(int fragmentKey, boolean hasFocus) {
        // A hint is only ever made visible here, on gaining focus. Losing focus does not hide it.
        if (fragmentKey == 7 && hasFocus) {
            passwordErrorView.setVisibility(View.VISIBLE);
        } else if (fragmentKey == 8 && hasFocus) {
            confirmErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onTextChanged2(String content) {
        // The content argument is ignored and both fields are re-read, so editing either field
        // updates the button from the combined state.
        String newPassword = passwordEdit.getText() == null ? "" : passwordEdit.getText().toString();
        String confirmPassword = confirmEdit.getText() == null ? "" : confirmEdit.getText().toString();
        // Text in both fields enables the button. If either field is empty it stays disabled, even
        // when the other has text.
        boolean isClickable = !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword);
        updateSubmitButton(isClickable);
    }

    public final void updateSubmitButton(boolean isClickable) {
        // 更改按钮背景
        submitButton.setBackgroundResource(isClickable ? 2131230807 : 2131230808);
        // 更改按钮文字颜色
        submitButton.setTextColor(getColor(isClickable ? 2131099724 : 2131099720));
        // 设置是否可以点击
        submitButton.setClickable(isClickable);
        // Clickable and enabled are set together, so the button's look and its behaviour stay in
        // step.
        submitButton.setEnabled(isClickable);
    }

    @Override
    public void onClick(View view) {
        // 结束当前Activity
        int viewId = view.getId();
        if (viewId == R.id.base_back_btn) {
            finish();
        } else if (viewId == R.id.btn_reset_password) {
            Editable newPasswordText = passwordEdit.getText();
            Objects.requireNonNull(newPasswordText);
            String newPassword = newPasswordText.toString();
            // 判断新密码是否符合规则
            boolean isPasswordValid = !TextUtils.isEmpty(newPassword)
                    && newPassword.length() >= 6
                    && !LogUtils.isInvalidPassword(newPassword)
                    && Pattern.compile("^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)[A-Za-z\\d]{6,20}$").matcher(newPassword).matches()
                    && isValidPassword(newPassword);
            if (!isPasswordValid) {
                BpToastUtils.showToast(getString(2131886170));
            }
            // A failed check stops here after its toast, so the match check and the request never
            // run.
            if (isPasswordValid) {
                boolean passwordMatch = true;
                // 判断密码和确认密码是否一致
                String newPass = passwordEdit.getText() == null ? "" : passwordEdit.getText().toString();
                String confirmPass = confirmEdit.getText() == null ? "" : confirmEdit.getText().toString();
                // The comparison is exact and case-sensitive. Any difference shows the mismatch
                // toast and sends no request.
                if (!newPass.equals(confirmPass)) {
                    BpToastUtils.showToast(getString(2131886169));
                    passwordMatch = false;
                }
                if (passwordMatch) {
                    // 没有发现异常->请求修改密码
                    BpToastUtils.cancel();
                    HttpRequestHelper.getInstance().showLoading(this, "", 120, 120);
                    String passwordText = passwordEdit.getText() != null ? passwordEdit.getText().toString() : "";
                    HttpRequestHelper.getInstance().modifyPassword(passwordText, phoneNumber, 
                        verifyCode, new ResetPasswordRequestCallback(this));
                }
            }
        }
    }

    // 少于8位时，相邻字符必须字母与非字母交替出现
    private boolean isValidPassword(String password) {
        if (password.length() >= 8) return true;
        // Each character must differ in letter-ness from the one before it. "a1b2c" passes, while
        // "ab12c" fails at index 1 because 'a' and 'b' are both letters. Strings of length 0 or 1
        // pass because the loop never runs.
        for (int i = 1; i < password.length(); i++) {
            if (Character.isLetter(password.charAt(i)) == Character.isLetter(password.charAt(i - 1))) return false;
        }
        return true;
    }
}
