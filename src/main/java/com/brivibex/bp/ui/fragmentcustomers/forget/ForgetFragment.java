/*
 * Drives the first step of password recovery: the user types a phone number, asks for an SMS code
 * and then submits that code for checking. The get-code branch of onClick sends the request
 * through SendSmsCodeHelper with the presenter's model, and the confirm branch calls checkSmsCode.
 * Both bind the request to the host activity's lifecycle and show a progress bar while it runs.
 * showText restarts the 60-second resend countdown and shows a toast, and showPair hands the login
 * id and code to the verify destination in a bundle. The presenter observes this fragment's
 * lifecycle between initView and releasePresenter.
 */
package com.brivibex.bp.ui.fragmentcustomers.forget;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.ForgetPresenterImp;
import com.brivibex.bp.ui.acitivity.ForgetActivity;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.ProgressUtils;
import com.brivibex.bp.util.SendSmsCodeHelper;

import app.callback2.ForgetCodeSentCallback;
import app.callback2.ForgetVerifyCallback;

import app.common.ToastUtils;

import androidx.navigation.Navigation;

import app.mvp.PresenterFragment;

import app.network.ApiServices;

import app.text.TextUtil;

import app.view2.StringView;

/**
 * 忘记密码
 */
public class ForgetFragment extends PresenterFragment implements StringView, View.OnClickListener {

    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView getCodeView;
    /**
     * Built in initViews, started by showText and cancelled in onDestroy; it stays null until
     * initViews runs.
     */
    public CountDownTimer countDownTimer;
    public Button confirmButton;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_fragment_forget_password;
    }

    @Override
    public final void initViews() {
        // Uses the fields assigned in bindViews, so bindViews has to run first or these calls
        // throw NullPointerException.
        confirmButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        // Counts 60000 ms in 1000 ms steps. Each tick shows the whole seconds left by integer
        // division, so 45500 ms reads "45s", and keeps the get-code view disabled meanwhile.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public final void onTick(long millisUntilFinished) {
                getCodeView.setText(millisUntilFinished / 1000L + "s");
                getCodeView.setEnabled(false);
            }

            @Override
            public final void onFinish() {
                // Re-enabling here is what lets the user request another code.
                getCodeView.setEnabled(true);
                getCodeView.setText(R.string.bp_get_verification_code);
            }
        };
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
     * The toolbar cast needs the host activity to be ForgetActivity; any other host throws
     * ClassCastException.
     */
    @Override
    public final void bindViews() {
        ((ForgetActivity) requireActivity()).toolbar.setNavigationIcon(R.mipmap.bp_button_back_press);
        confirmButton = (Button) requireView().findViewById(R.id.btn_confirm);
        getCodeView = (TextView) requireView().findViewById(R.id.tv_getverirycode3);
        phoneEdit = (EditText) requireView().findViewById(R.id.et_forget_password_phonenumber);
        codeEdit = (EditText) requireView().findViewById(R.id.et_verifycode3);
    }

    @Override
    public final void showText(String text) {
        // The null check covers a call that arrives before initViews has created the timer.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        ToastUtils.showToast(getContext(), text);
    }

    @Override
    public final void showToggle(String msg, boolean navigate) {
    }

    @Override
    public final void showPair(String loginId, String codeText) {
        // These keys must match the ones VerifyFragment.bindViews reads back.
        Bundle bundle = new Bundle();
        bundle.putString("loginId", loginId);
        bundle.putString("smsCode", codeText);
        Navigation.findNavController(confirmButton).navigate(R.id.action_forgetFragment_to_verifyFragment, bundle);
    }

    @Override
    public final void onClick(View v) {
        // Checks run in order and stop at the first failure: a phone shorter than 11 characters is
        // rejected before the code is looked at, and an empty code is rejected before its format
        // is checked.
        if (v.getId() == R.id.btn_confirm) {
            String phone = TextUtil.getText(phoneEdit);
            String code = TextUtil.getText(codeEdit);
            if (phone.length() < 11) {
                ToastUtils.showToast(getContext(), getString(R.string.bp_phone_number_error));
            } else if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast(getContext(), getString(R.string.bp_sms_code_not_empty));
            } else if (!CommonUtils.isCurrentVerify(code)) {
                ToastUtils.showToast(getContext(), getString(R.string.bp_pls_input_correct_verification));
            } else {
                ForgetPresenterImp forgetPresenter = (ForgetPresenterImp) presenter;
                // Verify the SMS code only while the presenter still has its view and model
                if (forgetPresenter.checkNetworkWithToast() && forgetPresenter.view.get() != null
                        && forgetPresenter.model != null && !TextUtils.isEmpty(phone)
                        && !TextUtils.isEmpty(code)) {
                    // The host activity must be an RxAppCompatActivity; binding to its lifecycle
                    // ends the request when that lifecycle ends.
                    LifecycleTransformer transformer = ((RxAppCompatActivity) ((Fragment) forgetPresenter.view.get())
                            .requireActivity()).bindToLifecycle();
                    // ForgetVerifyCallback receives the presenter plus the same phone and code
                    // that passed the checks above.
                    ApiServices.bpApi.checkSmsCode(phone, code, "3").compose(transformer)
                            .compose(ProgressUtils.applyProgressBar(((Fragment) forgetPresenter.view.get()).requireActivity()))
                            .subscribe(new ForgetVerifyCallback(forgetPresenter, phone, code));
                }
            }
        } else if (v.getId() == R.id.tv_getverirycode3) {
            String phone = TextUtil.getText(phoneEdit);
            // Requesting a code needs only the 11-character minimum; the code field is not read in
            // this branch.
            if (phone.length() < 11) {
                ToastUtils.showToast(getContext(), getString(R.string.bp_phone_number_error));
            } else {
                ForgetPresenterImp forgetPresenter = (ForgetPresenterImp) presenter;
                // Same readiness guard as the confirm branch, without the empty-field checks.
                if (forgetPresenter.checkNetworkWithToast() && forgetPresenter.view.get() != null
                        && forgetPresenter.model != null) {
                    SendSmsCodeHelper.sendSmsCode(forgetPresenter.model, 2, phone)
                            .compose(((RxAppCompatActivity) ((Fragment) forgetPresenter.view.get()).requireActivity()).bindToLifecycle())
                            .compose(ProgressUtils.applyProgressBar(((Fragment) forgetPresenter.view.get()).requireActivity()))
                            .subscribe(new ForgetCodeSentCallback(forgetPresenter));
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to getCodeView after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
