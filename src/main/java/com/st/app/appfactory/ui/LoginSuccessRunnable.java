/*
 * Finishes a login attempt on the thread that runs it. A non-null result counts as success: the
 * countdown services stop, session, account and plugin data go into preferences, and control moves
 * to a plugin or to the main screen. A null result counts as failure: the activity's loading
 * indicator is hidden and the failure is reported. The callback supplies the activity, account,
 * password, verification code and auto-jump flag, and the result supplies the token, uid, role key
 * and username.
 */
package com.st.app.appfactory.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.event.EventManager;

import com.st.app.appfactory.entity.LoginResult;
import com.st.app.appfactory.ui.service.CountDownService;
import com.st.app.appfactory.ui.service.LoginCountDownService;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.AccountRoleType;
import com.st.app.common.entity.MainPluginResult;
import com.st.app.common.util.GsonUtils;
import com.brivibex.bp.util.BpToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.common.PrefsUtil;
import app.config.GlobalState;

public final class LoginSuccessRunnable implements Runnable{
    public final LoginActivity.LoginCallback callback;
    public final LoginResult result;
    public LoginSuccessRunnable(LoginActivity.LoginCallback callback, LoginResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        LoginActivity.LoginCallback loginCallback = callback;
        LoginResult loginResult = result;
        // A null result is the only failure signal, so every preference write below happens only
        // after a successful login.
        if (loginResult != null) {
            // 停止倒计时服务
            Context context = loginCallback.activity;
            context.stopService(new Intent(context, LoginCountDownService.class));
            context.stopService(new Intent(context, CountDownService.class));
            //移除观察者
            EventManager.getInstance().removeObserver("observerTagVerifyCountDown");
            //标识未退出
            PrefsUtil.putBoolean(BaseApplication.appContext, "spKeyAppIsLoginOut", false);
            //当前登入的帐号与上次保存的登入帐号不同，需要清空缓存数据
            String oldAccount = PrefsUtil.getString(BaseApplication.appContext, "spKeyLoginAccount", "");
            // The cached real-time data is cleared only when an account was saved before and
            // differs from this one. On a first login the saved value is empty, so nothing is
            // cleared.
            if (!TextUtils.isEmpty(oldAccount) && !oldAccount.equals(loginCallback.account)) {
                PrefsUtil.putString(BaseApplication.appContext, "spKeyRecordRealData", "");
            }
            List<MainPluginResult.PluginResult> allPluginList = loginCallback.activity.mainPluginResult.getPluginList();
            List<MainPluginResult.PluginResult> displayPluginList = new ArrayList<>();
            String accountRoleType = loginResult.getRoleVO().getRoleKey();
            // Keeps only plugins flagged for display. For the advanced role a plugin also needs
            // plugin type 1. For example, displayed plugins of types 1 and 3 both stay for other
            // roles, but only the type 1 plugin stays for the advanced role.
            for (int i = 0; i < allPluginList.size(); i++) {
                //将所有需要显示在首页的插件添加到集合中
                if (!allPluginList.get(i).isDisplay()) {
                    continue;
                }
                if (accountRoleType.equals(String.valueOf(AccountRoleType.ADVANCED.getType())) &&
                    allPluginList.get(i).getPluginType() != 1) {
                    continue;
                }
                displayPluginList.add(allPluginList.get(i));
            }
            // The filtered list replaces any earlier plugin config as one JSON string.
            PrefsUtil.putString(BaseApplication.appContext, "spKeyPluginConfig", 
                GsonUtils.toJson(displayPluginList));
            PrefsUtil.putString(BaseApplication.appContext, "spKeyAccessToken", 
                loginResult.getAccessToken());
            PrefsUtil.putString(BaseApplication.appContext, "spKeyStUid", 
                loginResult.getStuid());
            PrefsUtil.putString(BaseApplication.appContext, "spKeyPsw", 
                loginCallback.password);
            PrefsUtil.putString(BaseApplication.appContext, "spKeyVerifyCode", 
                loginCallback.verifyCode);
            // 按账号长度记录账号类型，长账号同时保存账号
            if (loginCallback.account.length() <= 10) {
                GlobalState.accountType = 1;
            } else {
                GlobalState.currentUser.account = loginCallback.account;
                GlobalState.accountType = 2;
            }
            PrefsUtil.putString(BaseApplication.appContext, "spKeyRoleType", 
                loginResult.getRoleVO().getRoleKey());
            // This is written after the comparison above, so the next login compares against the
            // account that just signed in.
            PrefsUtil.putString(BaseApplication.appContext, "spKeyLoginAccount", 
                loginCallback.account);
            PrefsUtil.putBoolean(BaseApplication.appContext, "spKeyAppIsAutoLogin", true);
            //保存低电量提醒
            PrefsUtil.putBoolean(BaseApplication.appContext, "spKeyIsNotifyLowPower", false);
            //保存用户名
            PrefsUtil.putString(BaseApplication.appContext, "MonitorUsername", loginResult.getUsername());
            //读取上次记录的插件类型
            int pluginType = PrefsUtil.getInt(loginCallback.activity, "spKeyRecordPlugin", 0);
            // The auto-jump path skips hiding the loading indicator and skips the success toast.
            // Only the non-jump path does both.
            if (loginCallback.autoJump && pluginType != 0) {
                //开启自动跳转
                LoginActivity.jumpToPlugin(loginCallback.activity, pluginType);
            } else {
                loginCallback.activity.hideLoading();
                BpToastUtils.showSquareToast(loginCallback.activity.getString(com.st.app.appfactory.R.string.app_login_is_success), true);
                //上次进入的插件类型为6或7且账号为11位时直接跳转该插件，否则进入主界面
                if ((pluginType == 6 || pluginType == 7) &&
                        loginCallback.account.length() == 11) {
                    //跳转登入指定插件功能
                    LoginActivity.jumpToPlugin(loginCallback.activity, pluginType);
                } else {
                    // The main screen receives the in-hospital flag taken from the same plugin
                    // result used for the filtering above.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("inHospitalVersion", loginCallback.activity.mainPluginResult.isInHospitalVersion());
                    loginCallback.activity.launchWithBundle(loginCallback.activity, bundle, MainActivity.class);
                }
            }
        } else {
            // The account is passed so the activity can report which login failed.
            loginCallback.activity.hideLoading();
            loginCallback.activity.onLoginFailed(loginCallback.account);
        }
    }
}
