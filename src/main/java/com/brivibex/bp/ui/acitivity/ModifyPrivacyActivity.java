/*
 * One screen runs three account flows, chosen by the "intentType" extra: 4 changes the phone
 * number, 2 resets the password in two steps, and 3 deletes the account. initData maps the mode to
 * the bizType sent with verification-code requests and sets the title, button and phone field to
 * match. Clicks validate the input and call the presenter or an API directly; the AccountView
 * callbacks then continue each flow: start the code countdown, send or verify a code, update the
 * phone, move to the password step, delete the user, or clear the login state and open the login
 * route. passwordStep decides which input rows refreshVisibility shows.
 */
package com.brivibex.bp.ui.acitivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.Permission;
import com.st.app.common.entity.ResetPswParamsBean;
import com.st.app.common.entity.UpdatePhoneParams;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.ModifyPrivacyImp;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.DcbManager;
import com.brivibex.bp.util.GlobalVars;
import com.brivibex.bp.util.ProgressUtils;

import app.callback2.PrivacyLogoutSuccessCallback;
import app.callback2.ModifyPhoneCallback;
import app.callback2.PrivacyLogoutCallback;
import app.callback2.ResetPasswordCallback;
import app.common.LogUtils;
import app.common.PrefsUtil;
import app.view2.AccountView;
import app.network.ApiServices;
import app.notify.CommonNotificationUtils;
import app.task2.VerificationCodeTimer;

import com.alibaba.android.arouter.launcher.ARouter;

import app.text.TextUtil;

/**
 * 个人至于界面
 * （1）修改手机号
 * （2）修改密码
 * （3）注销账号
 */
public class ModifyPrivacyActivity extends BaseActivity implements View.OnClickListener, AccountView {

    public ImageView leftView;
    public TextView titleView;
    public View line1, line2, line3, line4;
    public EditText phoneEdit, verifyCodeEdit, passwordEdit, passwordAgainEdit;
    public LinearLayout phoneLayout;
    public RelativeLayout verifyCodeLayout, passwordLayout, passwordAgainLayout;
    public TextView getCodeView, bottomButton, logoutTipsView;
    public CheckBox passwordToggle, passwordAgainToggle;
    public String phoneNumber;
    /**
     * Defaults to 4, which is also what initData uses when the intent has no "intentType" extra.
     */
    public int mode = 4;
    /**
     * Derived from mode in initData and passed with each sendVerifyCode and verifyCode call.
     */
    public String bizType;
    /**
     * False shows the phone and code rows; true shows the two password rows. Only showAccountPair
     * sets it to true, in mode 2.
     */
    public boolean passwordStep = false;
    /**
     * Started in showAccount once a code has been sent and cancelled in onDestroy.
     */
    public VerificationCodeTimer countDownTimer;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_modify_privacy;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ModifyPrivacyImp<>();
    }

    @Override
    public final void bindPresenter() {
        getLifecycle().addObserver(presenter);
    }

    @Override
    public final void initData() {
        // Maps mode to bizType: 4 becomes "4", 2 becomes "3", and any other value, including 3,
        // becomes "5".
        mode = getIntent().getIntExtra("intentType", 4);
        boolean isPatient = PrefsUtil.getBoolean2(BaseApplication.instance, "BpisPatient", false);

        if (mode == 4) {
            bizType = "4";
        } else if (mode == 2) {
            bizType = "3";
        } else {
            bizType = "5";
        }

        // The stored number depends on the role. Mode 3 uses it both to display the masked number
        // and to request and verify codes.
        if (isPatient) {
            phoneNumber = PrefsUtil.getString2(this, "Bptelephone", "");
        } else {
            phoneNumber = PrefsUtil.getString2(this, "BpdoctorPhone", "");
        }

        passwordStep = false;
        countDownTimer = new VerificationCodeTimer(this);

        // A mode other than 2, 3 or 4 matches none of these branches, so the title, button text
        // and phone field keep their layout defaults.
        if (mode == 4) {
            //手机号码
            logoutTipsView.setVisibility(View.GONE);
            line1.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.bp_change_phonenumber));
            bottomButton.setText(getString(R.string.bp_sure));
            // Unlocking also clears the field, so the user has to type a new number.
            setPhoneLocked(false);
            phoneEdit.setHint(getString(R.string.bp_input_new_telephone));
        } else if (mode == 2) {
            //密码
            logoutTipsView.setVisibility(View.GONE);
            line1.setVisibility(View.VISIBLE);
            titleView.setText(getString(R.string.bp_change_password));
            bottomButton.setText(getString(R.string.bp_next));
            setPhoneLocked(false);
            phoneEdit.setHint(getString(R.string.bp_enter_cellphone_number));
        } else if (mode == 3) {
            //注销账户
            logoutTipsView.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
            titleView.setText(getString(R.string.bp_cancel_account));
            bottomButton.setText(getString(R.string.bp_confirm_logout));
            // Account deletion shows the stored number masked and blocks editing, because the code
            // goes to the number already on record.
            setPhoneLocked(true);
            phoneEdit.setHint("");
        }
        // passwordStep was just reset to false, so this shows the phone and code rows and hides
        // the password rows.
        refreshVisibility();
    }

    @Override
    public final void initView() {
        leftView = findViewById(R.id.ivLeft);
        titleView = findViewById(R.id.tvTitle);

        logoutTipsView = findViewById(R.id.tv_logout_account_tips);
        line1 = findViewById(R.id.view_line_1);
        line2 = findViewById(R.id.view_line_2);
        line3 = findViewById(R.id.view_line_3);
        line4 = findViewById(R.id.view_line_4);

        phoneEdit = findViewById(R.id.et_telephone);
        phoneLayout = findViewById(R.id.layout_telephone);

        verifyCodeLayout = findViewById(R.id.layout_verify_code);
        verifyCodeEdit = findViewById(R.id.et_verify_code);
        getCodeView = findViewById(R.id.tv_get_verify_code);

        passwordLayout = findViewById(R.id.layout_psd);
        passwordEdit = findViewById(R.id.et_psd);
        passwordToggle = findViewById(R.id.cb_display);

        passwordAgainLayout = findViewById(R.id.layout_psd_again);
        passwordAgainEdit = findViewById(R.id.et_psd_again);
        passwordAgainToggle = findViewById(R.id.cb_display_again);

        bottomButton = findViewById(R.id.tv_bottom);
    }

    @Override
    public final void initListener() {
        leftView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        bottomButton.setOnClickListener(this);

        // Both password fields get the same masking, input filters and cursor watcher.
        setupPasswordField(passwordEdit);
        setupPasswordField(passwordAgainEdit);

        // Checked shows the password as plain text; unchecked masks it again.
        passwordToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        passwordAgainToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                passwordAgainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordAgainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    @Override
    public final void unbindPresenter() {
        getLifecycle().removeObserver(presenter);
    }

    /**
     * 验证码已发送，开始倒计时
     */
    @Override
    public final void showAccount(String span) {
        // The timer is created in initData; this guard covers a callback that arrives before that.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        BpToastUtils.showToast(span);
    }

    @Override
    public final void showAccountPhone(String message) {
        BpToastUtils.showToast(message);
        // Returns result code 2001 to the launching activity and then closes this screen.
        setResult(2001);
        finish();
    }

    /**
     * 根据手机号是否已注册，发送或校验验证码
     */
    @Override
    public final void showAccountState(String phoneNumber, boolean isBinding, boolean isSend) {
        // A registered number only gets a toast. Otherwise isSend chooses between sending a code
        // and validating the typed code before asking the presenter to verify it.
        if (!isBinding) {
            if (isSend) {
                ((ModifyPrivacyImp) presenter).sendVerifyCode(phoneNumber, bizType);
            } else {
                String verifyCode = TextUtil.getText(verifyCodeEdit);
                if (!validateSmsCode(verifyCode)) {
                    return;
                }
                ((ModifyPrivacyImp) presenter).verifyCode(phoneNumber, verifyCode, bizType);
            }
        } else {
            //手机号码已经注册
            BpToastUtils.showToast(BaseApplication.instance.getString(R.string.bp_modify_registered_telephone));
        }
    }

    /**
     * 验证成功，修改手机号，修改密码，请求
     */
    @Override
    public final void showAccountPair(String phone, String verifyCode) {
        // Phone change re-checks the number and code, reads the uid from preferences and sends
        // UpdatePhoneParams with the plain number, LogUtils.encrypt of the number and
        // Permission(1). ModifyPhoneCallback receives the new number.
        if (mode == 4) {
            //修改手机号
            if (!checkPhone(phone)) {
                return;
            }

            if (!validateSmsCode(verifyCode)) {
                return;
            }
            //修改手机号
            ModifyPrivacyImp imp = (ModifyPrivacyImp) presenter;
            if (imp.checkNetworkWithToast()) {
                String uid = PrefsUtil.getString2(BaseApplication.instance, "spKeyStUid", "");
                UpdatePhoneParams params = new UpdatePhoneParams(phone, uid, LogUtils.encrypt(phone), new Permission(1));
                ApiServices.loginPlatformApi.updateUser(params)
                        .compose(((RxAppCompatActivity) imp.view.get()).bindToLifecycle())
                        .compose(ProgressUtils.applyProgressBar((Activity) imp.view.get()))
                        .subscribe(new ModifyPhoneCallback(imp, phone));
            }
        } else if (mode == 2) {
            //下一步(输入新密码，确认密码)
            passwordStep = true;
            // No request is made in mode 2; the screen switches to the password rows and the
            // bottom button becomes "submit".
            refreshVisibility();
            bottomButton.setText(getString(R.string.bp_submit));
        } else if (mode == 3) {
            //注销账号(取消关联)
            if (!checkPhone(phone)) {
                // Account deletion runs the same phone and code checks before deleteUser is called
                // with the stored uid.
                return;
            }

            if (!validateSmsCode(verifyCode)) {
                return;
            }

            ModifyPrivacyImp imp = (ModifyPrivacyImp) presenter;
            if (imp.checkNetworkWithToast()) {
                String uid = PrefsUtil.getString2(BaseApplication.instance, "spKeyStUid", "");
                ApiServices.loginPlatformApi.deleteUser(uid)
                        .compose(((RxAppCompatActivity) imp.view.get()).bindToLifecycle())
                        .compose(ProgressUtils.applyProgressBar((Activity) imp.view.get()))
                        .subscribe(new PrivacyLogoutCallback(imp));
            }
        }
    }

    @Override
    public final void showAccountEmpty() {
        // Queries the institution unbinding with the patient id and the creator user id from
        // preferences; an empty string is sent when either is missing.
        String guard_id = PrefsUtil.getString2(BaseApplication.instance, "BppatientId", "");
        String account_id = PrefsUtil.getString2(BaseApplication.instance, "BppatientCreateUserId", "");
        ModifyPrivacyImp imp = (ModifyPrivacyImp) presenter;
        if (imp.checkNetworkWithToast()) {
            ApiServices.bpApi.queryPatientUnbindInstitution(guard_id, account_id)
                    .compose(((RxAppCompatActivity) imp.view.get()).bindToLifecycle())
                    .compose(ProgressUtils.applyProgressBar())
                    .subscribe(new PrivacyLogoutSuccessCallback(imp));
        }
    }

    @Override
    public final void showAccountName(String message) {
        BpToastUtils.showToast(message);

        // Turns off auto-login before closing, so the next start does not log in automatically.
        PrefsUtil.putBoolean(this, "spKeyAppIsAutoLogin", false);

        finish();
    }

    @Override
    public final void showAccountEmail(String message) {
        BpToastUtils.showToast(message);

        // Logout clears the persisted login state: logged-out flag on, auto-login off, saved
        // account emptied.
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsLoginOut", true);//是否登出
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsAutoLogin", false);//是否自动登录
        PrefsUtil.putString(BaseApplication.instance, "spKeyLoginAccount", "");

        CommonNotificationUtils.cancelAllNotifications();
        //断开设备连接
        if (GlobalVars.isIsPatient()) {
            // Only patients have a device connection to tear down.
            DcbManager.getInstance().destroyDcb();
        }

        Bundle bundle = new Bundle();
        bundle.putString("intentInputPhoneNumber", "");
        // Opens the login route through ARouter with an empty phone number, so the login field
        // starts blank.
        ARouter.getInstance().build("/app/login").with(bundle).navigation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivLeft) {
            finish();
        } else if (id == R.id.tv_get_verify_code) {
            // In mode 3 the field only shows a masked number, so the stored number is used; other
            // modes use what was typed.
            String verifyPhoneNumber = "";
            if (mode == 3) {
                verifyPhoneNumber = phoneNumber;
            } else {
                verifyPhoneNumber = TextUtil.getText(phoneEdit);
            }

            if (checkPhone(verifyPhoneNumber)) {
                //修改手机号获取验证码
                if (bizType.equals("4")) {
                    ((ModifyPrivacyImp) presenter).loadUserAppStatus(verifyPhoneNumber, true);
                } else {
                    ((ModifyPrivacyImp) presenter).sendVerifyCode(verifyPhoneNumber, bizType);
                }
            }
        } else if (id == R.id.tv_bottom) {
            if (mode == 4) {
                //修改手机号
                String verifyPhoneNumber = TextUtil.getText(phoneEdit);
                if (checkPhone(verifyPhoneNumber)) {
                    ((ModifyPrivacyImp) presenter).loadUserAppStatus(verifyPhoneNumber, false);
                }
            } else if (mode == 2) {
                //修改密码
                String verifyPhoneNumber = TextUtil.getText(phoneEdit);
                String verifyCode = TextUtil.getText(verifyCodeEdit);
                String password = TextUtil.getText(passwordEdit);
                String passwordAgain = TextUtil.getText(passwordAgainEdit);

                // Step one verifies the phone and code; once passwordStep is true, the same button
                // validates and submits the new password.
                if (!passwordStep) {
                    if (checkPhone(verifyPhoneNumber)) {
                        if (!validateSmsCode(verifyCode)) {
                            return;
                        }
                        //修改密码，验证
                        ((ModifyPrivacyImp) presenter).verifyCode(verifyPhoneNumber, verifyCode, bizType);
                    }
                } else {
                    boolean flag = true;
                    //修改密码
                    if (TextUtils.isEmpty(password)) {
                        BpToastUtils.showToast(getString(R.string.bp_password_cannot_be_empty));
                        flag = false;
                    } else if (!LogUtils.isValidPassword(password)) {
                        BpToastUtils.showToast(getString(R.string.bp_psw_length));
                        flag = false;
                    } else if (!password.equals(passwordAgain)) {
                        BpToastUtils.showToast(getString(R.string.bp_two_passwords_are_inconsistent));
                        flag = false;
                    }

                    if (flag) {
                        ModifyPrivacyImp imp = (ModifyPrivacyImp) presenter;
                        // The phone and code are read from fields that are hidden in this step but
                        // still hold the text entered in step one, since refreshVisibility only
                        // changes visibility. The password is sent through LogUtils.encrypt.
                        ResetPswParamsBean bean = new ResetPswParamsBean(LogUtils.encrypt(password), verifyPhoneNumber, verifyCode);
                        ApiServices.loginPlatformApi.resetPassword(bean)
                                .compose(((RxAppCompatActivity) imp.view.get()).bindToLifecycle())
                                .compose(ProgressUtils.applyProgressBar((Activity) imp.view.get()))
                                .subscribe(new ResetPasswordCallback(imp));
                    }
                }
            } else if (mode == 3) {
                //注销账号(取消关联)
                String verifyCode = TextUtil.getText(verifyCodeEdit);
                // Deletion verifies the code against the stored number, not the masked text in the
                // field.
                if (checkPhone(phoneNumber)) {
                    if (!validateSmsCode(verifyCode)) {
                        return;
                    }

                    ((ModifyPrivacyImp) presenter).verifyCode(phoneNumber, verifyCode, bizType);
                }

            }
        }
    }

    @Override
    public final void onDestroy() {
        // Cancels the countdown before the activity is torn down, so no ticks arrive after
        // destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    //检查手机号
    public final boolean checkPhone(String phoneNumber) {
        // Rejects an empty number, then any length other than 11; for example, a 10-character
        // entry fails the second check. Mode 3 uses different toast texts for both cases.
        if (TextUtils.isEmpty(phoneNumber)) {
            BpToastUtils.showToast(
                    mode == 3 ? getString(R.string.bp_sms_cannot_be_empty) :
                            getString(R.string.bp_enter_cellphone_number)
            );
            return false;
        }

        if (phoneNumber.length() != 11) {
            BpToastUtils.showToast(
                    mode == 3 ? getString(R.string.bp_telephone_error) :
                            getString(R.string.bp_phone_number_error)
            );
            return false;
        }

        return true;
    }

    //验证码验证
    public static boolean validateSmsCode(String smsCode) {
        // Static, so it takes its strings from the application instance. It toasts and returns
        // false for an empty code or one rejected by CommonUtils.isCurrentVerify.
        if (TextUtils.isEmpty(smsCode)) {
            BpToastUtils.showToast(BaseApplication.instance.getString(R.string.bp_sms_code_not_empty));
            return false;
        }
        if (!CommonUtils.isCurrentVerify(smsCode)) {
            BpToastUtils.showToast(BaseApplication.instance.getString(R.string.bp_pls_input_correct_verification));
            return false;
        }
        return true;
    }

    //更新界面显示
    public final void refreshVisibility() {
        // The phone/code group and the password group are always shown opposite to each other.
        boolean passwordVisible = passwordStep;
        phoneLayout.setVisibility(passwordVisible ? View.GONE : View.VISIBLE);
        verifyCodeLayout.setVisibility(passwordVisible ? View.GONE : View.VISIBLE);
        line2.setVisibility(passwordVisible ? View.GONE : View.VISIBLE);
        passwordLayout.setVisibility(passwordVisible ? View.VISIBLE : View.GONE);
        line3.setVisibility(passwordVisible ? View.VISIBLE : View.GONE);
        passwordAgainLayout.setVisibility(passwordVisible ? View.VISIBLE : View.GONE);
        line4.setVisibility(passwordVisible ? View.VISIBLE : View.GONE);
    }

    //锁定输入框不可输入
    public final void setPhoneLocked(boolean locked) {
        if (locked) {
            // Masks characters 3 to 6 of an 11-character number; for example, "12345678901"
            // becomes "123****8901". Any other stored value shows a single space.
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
                StringBuilder sb = new StringBuilder(phoneNumber);
                sb.replace(3, 7, "****");
                phoneEdit.setText(sb);
            } else {
                phoneEdit.setText(" ");
            }

            // Disabled, not clickable and not focusable, so the masked text cannot be edited.
            phoneEdit.setEnabled(false);
            phoneEdit.setClickable(false);
            phoneEdit.setFocusable(false);
        } else {
            phoneEdit.setText("");
            phoneEdit.setEnabled(true);
            phoneEdit.setClickable(true);
        }
    }

    //密码输入验证处理
    public final void setupPasswordField(EditText editText) {
        // Masks input by default, rejects Chinese characters through CommonUtils, limits length to
        // 20 characters, and keeps the cursor at the end through CursorEndWatcher.
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setFilters(new InputFilter[]{
                CommonUtils.getDisallowChinese(),
                new InputFilter.LengthFilter(20)
        });

        editText.addTextChangedListener(new CursorEndWatcher(editText));
    }
}
