/*
 * Base for the app's screens. It wraps the context through LocaleUtils, sets the layout from
 * getLayoutId, registers a Bluetooth state receiver and adds itself to ActivityCollector, then
 * calls initView, initData and initListener in that order. onDestroy unregisters the same receiver
 * and removes the activity from the collector.
 */
package com.brivibex.bp.ui.acitivity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.ui.broadcast.BluetoothStateBroadcastReceive;

import app.common.ActivityCollector;
import app.common.LogUtils;

import app.locale.LocaleUtils;

public abstract class BaseNormalActivity extends RxAppCompatActivity {
    // read from the application: this activity has no base context while its fields are set
    public final String deviceId = LogUtils.getDeviceId(com.st.app.common.base.BaseApplication.instance);
    //注册蓝牙广播接收器
    public final BluetoothStateBroadcastReceive bluetoothStateReceiver = new BluetoothStateBroadcastReceive();

    @Override
    public final void attachBaseContext(Context newBase) {
        // Every activity built on this base gets its resources through the wrapped context, which
        // is attached before onCreate runs.
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    //隐藏软键盘
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    //在onCreate做初始操作
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // 注册蓝牙广播接收器
        IntentFilter intentFilter = new IntentFilter();
        // Besides the platform state-change action, the receiver also listens for two literal
        // action strings.
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        intentFilter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        registerReceiver(bluetoothStateReceiver, intentFilter);
        //加入list集合
        ActivityCollector.addActivity(this);
        // Subclasses rely on this order; for example, views found in initView are used in
        // initData.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册蓝牙广播接收器
        unregisterReceiver(bluetoothStateReceiver);
        ActivityCollector.activities.remove(this);
    }


    //返回布局id
    public abstract int getLayoutId();

    //初始化数据
    public abstract void initData();

    //初始化View
    public abstract void initView();

    //初始化监听器
    public abstract void initListener();


}
