/*
 * Lists account settings rows and shows the masked phone number for the stored role. Three rows
 * open ModifyPrivacyActivity with an intentType under request 1001, and a returning result code of
 * 2001 makes refreshPhoneNumber run again. The privacy row fetches the agreement through
 * AccountPrivacyPresenterImp, and showPrivacyAgreement opens its URL in WebViewActivity or shows a
 * toast when the result is null. The role flag is read in initView and used in initData, which the
 * base onCreate calls in that order.
 */
package com.brivibex.bp.ui.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.callback2.PrivacyAgreementCallback;

import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.PrivacyAgreementResult;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.presenter.AccountPrivacyPresenterImp;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.ProgressUtils;
import com.brivibex.bp.widget.SettingsLinearyLayout;

import app.common.PrefsUtil;

import app.view2.PrivacyAgreementView;

import app.task2.AccountPrivacyClickListener;

import app.network.ApiServices;

/**
 * 账号与隐私
 */
public class AccountPrivacyActivity extends BaseActivity implements PrivacyAgreementView {
    public SettingsLinearyLayout changePhoneLayout;
    public SettingsLinearyLayout modifyPasswordLayout;
    public SettingsLinearyLayout cancelAccountLayout;
    public SettingsLinearyLayout privacyPolicyLayout;
    /**
     * 当前角色是坐诊人员还是患者
     */
    public boolean isPatient;

    public static final int DEFAULT_FLAG = 0;


    @Override
    public final int getLayoutId() {
        return R.layout.bp_account_and_privacy;
    }

    @Override
    public final void initData() {
        refreshPhoneNumber();
        // Cancel account is offered only for the patient role; for the other role the row is GONE,
        // so it takes no space.
        cancelAccountLayout.setVisibility(isPatient ? View.VISIBLE : View.GONE);
        cancelAccountLayout.getTvRightView().setText(getString(R.string.bp_data_unrecovered));
        cancelAccountLayout.getTvRightView().setTextColor(getResources().getColor(R.color.hint_color));
    }

    @Override
    public final void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Index 4 is the toolbar navigation; the rows use 0 to 3 in initListener.
        toolbar.setNavigationOnClickListener(new AccountPrivacyClickListener(this, 4));
        TextView tv_title = findViewById(R.id.tvTitle);
        tv_title.setText(R.string.bp_account_and_privacy);
        changePhoneLayout = (SettingsLinearyLayout) findViewById(R.id.change_phonenumber);
        modifyPasswordLayout = (SettingsLinearyLayout) findViewById(R.id.modify_password);
        cancelAccountLayout = (SettingsLinearyLayout) findViewById(R.id.cancel_account);
        privacyPolicyLayout = (SettingsLinearyLayout) findViewById(R.id.privacy_policy);
        //获取登录角色记录的信息
        isPatient = PrefsUtil.getBoolean2(BaseApplication.instance, "BpisPatient", false);
    }

    @Override
    public final void initListener() {
        changePhoneLayout.setOnClickListener(new AccountPrivacyClickListener(this, 0));
        modifyPasswordLayout.setOnClickListener(new AccountPrivacyClickListener(this, 1));
        cancelAccountLayout.setOnClickListener(new AccountPrivacyClickListener(this, 2));
        privacyPolicyLayout.setOnClickListener(new AccountPrivacyClickListener(this, 3));
    }

    @Override
    public final void bindPresenter() {
        getLifecycle().addObserver(presenter);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code that openModifyPage always uses; only result code 2001 re-reads
        // the phone number, and any other result leaves the row as it is.
        if (requestCode == 1001 && resultCode == 2001) {
            refreshPhoneNumber();
        }
    }

    public void onClick(View v) {
        int viewId = v.getId();
        // Each row passes its own intentType to ModifyPrivacyActivity: 4 for the phone row, 2 for
        // the password row and 3 for the cancel row.
        if (viewId == R.id.change_phonenumber) { //修改手机号
            openModifyPage(4);
        } else if (viewId == R.id.modify_password) {
            openModifyPage(2);
        } else if (viewId == R.id.cancel_account) {
            openModifyPage(3);
        } else if (viewId == R.id.privacy_policy) { //隐私条款
            AccountPrivacyPresenterImp imp = (AccountPrivacyPresenterImp) presenter;
            // Sent only when the network check passes and the presenter still holds this view; the
            // call is tied to this activity's lifecycle and its result goes to
            // PrivacyAgreementCallback.
            if (imp.checkNetworkWithToast() && imp.view.get() != null) {
                ApiServices.loginPlatformApi.getPrivacyAgreement().compose(((RxAppCompatActivity) imp.view.get()).bindToLifecycle())
                        .compose(ProgressUtils.applyProgressBar((Activity) imp.view.get()))
                        .subscribe(new PrivacyAgreementCallback(imp));
            }
        }
    }

    /**
     * 刷新界面上显示的手机号
     */
    public final void refreshPhoneNumber() {
        String phoneNumber = "";
        if (isPatient) {
            phoneNumber = PrefsUtil.getString2(this, "Bptelephone", "");
        } else {
            phoneNumber = PrefsUtil.getString2(this, "BpdoctorPhone", "");
        }
        String shortNumber;
        // A number longer than 7 characters keeps its first three characters and everything from
        // index 7 on, with four stars between, so "12345678901" becomes "123****8901". A shorter
        // non-empty number is shown unmasked, and an empty one clears the row.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 7) {
            shortNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
        } else if (!TextUtils.isEmpty(phoneNumber)) {
            shortNumber = phoneNumber;
        } else {
            shortNumber = "";
        }
        changePhoneLayout.getTvRightView().setText(shortNumber);
    }

    /**
     * 打开修改页面
     */
    public final void openModifyPage(int intentType) {
        Intent intent = new Intent(this, ModifyPrivacyActivity.class);
        // A negative intentType starts the page without the extra.
        if (intentType >= 0) {
            intent.putExtra("intentType", intentType);
        }
        startActivityForResult(intent, 1001);
    }


    @Override
    public final BasePresenter createPresenter() {
        return new AccountPrivacyPresenterImp<>();
    }

    @Override
    public final void unbindPresenter() {
        getLifecycle().removeObserver(presenter);
    }

    /**
     * 显示个人信息保护政策
     */
    @Override
    public final void showPrivacyAgreement(PrivacyAgreementResult privacyAgreementResult) {
        // A null result is treated as a network failure and only shows a toast.
        if (privacyAgreementResult != null) {
            String url = privacyAgreementResult.getProtocolUrl();
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("privacyUrl", url);
            startActivity(intent);
        } else {
            BpToastUtils.showToast(getString(R.string.bp_no_have_network));
        }
    }
}
