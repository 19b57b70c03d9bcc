/*
 * Handles the second step of password recovery: the user types a new password twice and submits it
 * with the login id and SMS code that ForgetFragment placed in the navigation arguments. It reuses
 * the first step's layout, hiding the phone section and showing the password section in bindViews.
 * The confirm click validates the input locally, then posts loginId, newPassword and smsCode to
 * changePassword, bound to the host activity's lifecycle and shown with a progress bar. Outcomes
 * arrive through showToggle, which always shows the message and, when navigate is true, also opens
 * LoginActivity and triggers the activity's back handling.
 */
package com.brivibex.bp.ui.fragmentcustomers.forget;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.ForgetPresenterImp;
import com.brivibex.bp.ui.acitivity.ForgetActivity;
import com.brivibex.bp.ui.acitivity.LoginActivity;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.ProgressUtils;

import app.callback2.ResetPasswordCallback2;

import app.common.LogUtils;

import app.mvp.PresenterFragment;

import app.network.ApiServices;

import app.password.PasswordVisibilityListener;

import app.view2.StringView;

import java.util.HashMap;

import app.text.TextUtil;

/**
 * 忘记密码
 */
public class VerifyFragment extends PresenterFragment implements StringView, View.OnClickListener {
    public EditText passwordEdit;
    public EditText passwordConfirmEdit;
    public CheckBox showPasswordCheck;
    public CheckBox showPasswordConfirmCheck;
    public Button confirmButton;

    /**
     * Read from the fragment arguments in bindViews; requireArguments throws IllegalStateException
     * when no arguments were set, and a missing key yields null.
     */
    public String loginId, smsCode;

    @Override
    public final void initViews() {
        // Relies on bindViews having assigned the fields first, or these calls throw
        // NullPointerException.
        confirmButton.setOnClickListener(this);
        // Input beyond 20 characters is cut off by the LengthFilter; the other filter is the one
        // returned by CommonUtils.getDisallowChinese().
        passwordEdit.setFilters(new InputFilter[]{CommonUtils.getDisallowChinese(), new InputFilter.LengthFilter(20)});
        passwordConfirmEdit.setFilters(new InputFilter[]{CommonUtils.getDisallowChinese(), new InputFilter.LengthFilter(20)});
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the caret to the end after every change, so an edit in the middle of the
                // text leaves the caret at the end; the confirmation field's watcher does the
                // same.
                passwordEdit.setSelection(s.toString().length());
            }

            @Override
            public final void afterTextChanged(Editable s) {

            }
        });
        passwordConfirmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordConfirmEdit.setSelection(s.toString().length());
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });

        // Each checkbox gets its own PasswordVisibilityListener, told apart by the index 0 or 1.
        showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this, 0));
        showPasswordConfirmCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this, 1));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new ForgetPresenterImp<>();
    }

    @Override
    public final void initView() {
        getLifecycle().addObserver(presenter);
    }

    @Override
    public final void releasePresenter() {
        getLifecycle().removeObserver(presenter);
    }

    /**
     * The toolbar cast needs the host to be ForgetActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public final void bindViews() {
        ((ForgetActivity) requireActivity()).toolbar.setNavigationIcon(R.mipmap.bp_button_back_press);
        // Same layout as ForgetFragment; swapping the visibility of the two sections turns it into
        // the password form.
        requireView().findViewById(R.id.bp_lay_forget).setVisibility(View.GONE);
        requireView().findViewById(R.id.bp_lay_password).setVisibility(View.VISIBLE);
        passwordEdit = (EditText) requireView().findViewById(R.id.et_forget_password_psw1);
        // Both fields start masked until a visibility checkbox changes them.
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordConfirmEdit = (EditText) requireView().findViewById(R.id.et_forget_password_psw2);
        passwordConfirmEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPasswordCheck = (CheckBox) requireView().findViewById(R.id.cb_forget_password1);
        showPasswordConfirmCheck = (CheckBox) requireView().findViewById(R.id.cb_forget_password2);
        confirmButton = (Button) requireView().findViewById(R.id.btn_confirm);
        confirmButton.setText(R.string.bp_submit);
        // Keys match those written by ForgetFragment.showPair.
        loginId = requireArguments().getString("loginId");
        smsCode = requireArguments().getString("smsCode");
    }

    /**
     * showText and showPair do nothing on this screen; results come through showToggle.
     */
    @Override
    public final void showText(String text) {

    }

    @Override
    public final void showToggle(String msg, boolean navigate) {
        if (navigate) {
            BpToastUtils.showToast(msg);
            startActivity(new Intent(requireActivity(), LoginActivity.class));
            // Runs after LoginActivity has been started, so the back handling leaves this screen
            // behind the new activity.
            requireActivity().onBackPressed();
        } else {
            BpToastUtils.showToast(msg);
        }
    }

    @Override
    public final void showPair(String loginId, String smsCode) {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bp_fragment_forget_password;
    }

    @Override
    public final void onClick(View v) {
        // Checks stop at the first failure: an empty password, then
        // LogUtils.isPasswordLengthValid, then equality with the confirmation field.
        if (v.getId() == R.id.btn_confirm) {
            String password = TextUtil.getText(passwordEdit);
            String rePassword = TextUtil.getText(passwordConfirmEdit);
            if (TextUtils.isEmpty(password)) {
                BpToastUtils.showToast(R.string.bp_password_cannot_be_empty);
            } else if (!LogUtils.isPasswordLengthValid(password)) {
                BpToastUtils.showToast(R.string.bp_psw_length);
            } else if (!password.equals(rePassword)) {
                BpToastUtils.showToast(R.string.bp_two_passwords_are_inconsistent);
            } else {
                ForgetPresenterImp forgetPresenter = (ForgetPresenterImp) presenter;
                HashMap<String, String> maps = new HashMap<>();
                maps.put("loginId", loginId);
                // rePassword equals password at this point, so sending either gives the same
                // value.
                maps.put("newPassword", rePassword);
                maps.put("smsCode", smsCode);
                // The map holds exactly three entries; loginId and smsCode are null if the
                // arguments lacked those keys, which HashMap accepts.
                ApiServices.bpApi.changePassword(maps)
                        .compose(((RxAppCompatActivity) ((Fragment) forgetPresenter.view.get()).requireActivity()).bindToLifecycle())
                        .compose(ProgressUtils.applyProgressBar(((Fragment) forgetPresenter.view.get()).requireActivity()))
                        .subscribe(new ResetPasswordCallback2(forgetPresenter));
            }
        }
    }
}
