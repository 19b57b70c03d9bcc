/*
 * Drives the account privacy screen through three server calls that each report back to an
 * AccountView: looking up an account's apps, sending an SMS code and checking that code. Every
 * call first passes isReady, then casts the attached view to RxAppCompatActivity, binds the
 * request to that activity's lifecycle and adds the activity-based progress transformer before
 * subscribing. sendVerifyCode is meant to come before verifyCode, which checks the code the user
 * typed; loadUserAppStatus stands alone. Results reach the view through showAccountState,
 * showAccount or showAccountPair, and failures go to the observer's onFail.
 */
package com.brivibex.bp.presenter;

import android.text.TextUtils;

import model.LifecycleBinder;

import app.network.ApiServices;
import app.network.ResponseObserver;

import app.view2.AccountView;

import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.UserByUsernameBean;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.util.ProgressUtils;

/**
 * 隐私修改Presenter层
 */
public class ModifyPrivacyImp<T extends AccountView> extends BasePresenter<T> {

    public final LifecycleBinder repository = new LifecycleBinder();

    public ModifyPrivacyImp() {
    }

    public final void loadUserAppStatus(String account, boolean isBinded) {
        if (!isReady()) return;
        // The attached view must be an RxAppCompatActivity, since the same object is cast here and
        // again to Activity for the progress transformer.
        RxAppCompatActivity activity = (RxAppCompatActivity) view.get();
        ApiServices.loginPlatformApi.getUserByUsername(account)
                .compose(activity.bindToLifecycle())
                .compose(ProgressUtils.applyProgressBar((android.app.Activity) view.get()))
                .subscribe(new ResponseObserver<UserByUsernameBean>() {
                    @Override
                    public void onSuccess(BaseResponseEntity<UserByUsernameBean> response) {
                        UserByUsernameBean bean = response.getData();
                        // The middle flag is true only when the apps string contains the exact
                        // delimited token |6|. A null bean or empty apps gives false, and so does
                        // a value like |5|16|, because the 6 there follows a 1 rather than a pipe;
                        // isBinded is passed through unchanged in both branches.
                        if (bean == null || TextUtils.isEmpty(bean.getApps()) || !bean.getApps().contains("|6|")) {
                            view.get().showAccountState(account, false, isBinded);
                        } else {
                            view.get().showAccountState(account, true, isBinded);
                        }
                    }
                });
    }

    public final void sendVerifyCode(String account, String smsCode) {
        if (!isReady()) return;
        RxAppCompatActivity activity = (RxAppCompatActivity) view.get();
        ApiServices.loginPlatformApi.sendSms(account, smsCode)
                .compose(activity.bindToLifecycle())
                .compose(ProgressUtils.applyProgressBar((android.app.Activity) view.get()))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponseEntity response) {
                        // The status code arrives as a string and is parsed to an int so it can be
                        // matched against several numeric values, with 200 meaning the code was
                        // sent.
                        int code = Integer.parseInt(response.getCode());
                        if (code == 200) {
                            view.get().showAccount(BaseApplication.instance.getString(R.string.bp_validate_code_sent));
                        } else {
                            String message;
                            // Two specific codes get their own messages, and any other non-200
                            // value falls back to the generic send-failure text.
                            if (code == 20009) {
                                message = BaseApplication.instance.getString(R.string.common_verify_code_is_sent_frequently);
                            } else if (code == 20010) {
                                message = BaseApplication.instance.getString(R.string.common_account_is_locked);
                            } else {
                                message = BaseApplication.instance.getString(R.string.bp_validate_code_fail);
                            }
                            onFail(message);
                        }
                    }
                });
    }

    /**
     * The network check runs first, so the view is not consulted when it fails, and every request
     * method here returns silently on false.
     */
    public final boolean isReady() {
        return checkNetworkWithToast() && view.get() != null && repository != null;
    }

    public final void verifyCode(String account, String accountId, String smsCode) {
        if (!isReady()) return;
        RxAppCompatActivity activity = (RxAppCompatActivity) view.get();
        ApiServices.loginPlatformApi.checkSms(account, accountId, smsCode, true)
                .compose(activity.bindToLifecycle())
                .compose(ProgressUtils.applyProgressBar((android.app.Activity) view.get()))
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponseEntity response) {
                        // Here the code is compared as a string, and only 200 passes the caller's
                        // account and id on to showAccountPair.
                        if (response.getCode().equals("200")) {
                            //校验验证码正确
                            view.get().showAccountPair(account, accountId);
                        } else {
                            onFail(BaseApplication.instance.getString(R.string.common_verify_code_invalid));
                        }
                    }

                });
    }
}
