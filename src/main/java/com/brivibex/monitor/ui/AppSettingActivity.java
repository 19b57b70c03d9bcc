/*
 * Shows and changes app settings: interface language, connection mode, and three on/off toggles
 * for notification, vibration and bell. onCreate binds views and listeners and hides the
 * connection-mode row when GlobalState.alarmEnabled is false. Picker results arrive in
 * pickListener, which either stores the chosen mode for the current user in preferences, or saves
 * a new locale, broadcasts "ChangeLanguageSuccess" locally and closes the screen. onResume
 * re-reads the locale and preferences so the displayed values match what is stored each time the
 * screen returns.
 */
package com.brivibex.monitor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.PrefsUtil;
import app.config.GlobalState;
import app.locale.LocaleUtils;
import app.picker.PickerDialogFragment;
import app.ui.listener.AppSettingSwitchListener;
import app.ui.listener.LanguageClick;
import app.ui.listener.SwitchConnectionModeListener;

import com.brivibex.monitor.R;
import ui.ActivityViews;

import java.util.Locale;

import util.DeviceStateUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ui.picker2.BasePickerDialogFragment;
import ui.picker2.OnPickerActionListener;

public class AppSettingActivity extends BaseBleActivity {
    public RelativeLayout languageLayout;
    public TextView languageText;
    public RelativeLayout operateLayout;
    public TextView operateText;

    public CheckBox notificationCheckBox;
    public CheckBox vibrateCheckBox;
    public CheckBox bellCheckBox;

    /**
     * Integer codes stored under "MonitorSettingOperate" plus the saved username; onResume maps
     * them back to the mode labels.
     */
    public static final int DEFAULT_OPERATE = 0;
    public static final int OPERATE_QR = 1;
    public static final int OPERATE_NFC = 2;
    public static final int OPERATE_BLE = 3;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_app_setting);
        ActivityViews.setupTitleBar(this, getResources().getString(R.string.monitor_app_settings), true, 2);

        languageLayout = findViewById(R.id.rl_multilanguage);
        languageText = findViewById(R.id.tv_language);
        notificationCheckBox = findViewById(R.id.cb_notification);
        vibrateCheckBox = findViewById(R.id.cb_vibrate);
        bellCheckBox = findViewById(R.id.cb_bell);
        TextView operateTitle = findViewById(R.id.tv_title_operate);
        operateLayout = findViewById(R.id.rl_operate);
        // With alarms disabled, both the section title and the row are hidden, but operateText is
        // still bound below so onResume can set it.
        if (!GlobalState.alarmEnabled) {
            operateTitle.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);
        }
        operateText = findViewById(R.id.tv_operate);

        languageLayout.setOnClickListener(new LanguageClick(this, this));
        // One listener class serves all three boxes; the index 0, 1 or 2 tells it which one
        // changed.
        notificationCheckBox.setOnCheckedChangeListener(new AppSettingSwitchListener(this,0));
        vibrateCheckBox.setOnCheckedChangeListener(new AppSettingSwitchListener(this,1));
        bellCheckBox.setOnCheckedChangeListener(new AppSettingSwitchListener(this,2));
        operateLayout.setOnClickListener(new SwitchConnectionModeListener(this, this));
    }

    public final OnPickerActionListener pickListener = new OnPickerActionListener() {
        @Override
        public void onCancel(BasePickerDialogFragment paramBasePickerDialogFragment) {
        }

        @Override
        public void onConfirm(BasePickerDialogFragment fragment) {
            if (fragment instanceof PickerDialogFragment) {
                String option = ((PickerDialogFragment)fragment).findPickerItem().text;
                // DeviceStateUtil.ordinal of GlobalState.waveGainIndex selects the handling: 0 for
                // connection mode, 13 for language; other values ignore the pick.
                switch (DeviceStateUtil.ordinal(GlobalState.waveGainIndex)) {
                    case 0:
                        operateText.setText(option);
                        String username = PrefsUtil.getString2(AppSettingActivity.this,"MonitorUsername", "");
                        // Options are matched against the localized labels; a label that matches
                        // none still updates the text but leaves the stored code unchanged.
                        if (option.equals(getString(R.string.qrcode_connection))) {
                            PrefsUtil.putInt(AppSettingActivity.this, "MonitorSettingOperate" + username, OPERATE_QR);
                        } else if (option.equals(getString(R.string.nfc_connection))) {
                            PrefsUtil.putInt(AppSettingActivity.this, "MonitorSettingOperate" + username, OPERATE_NFC);
                        } else if (option.equals(getString(R.string.monitor_hand_connection))) {
                            PrefsUtil.putInt(AppSettingActivity.this, "MonitorSettingOperate" + username, OPERATE_BLE);
                        }
                        break;
                    case 13:
                        languageText.setText(option);
                        boolean localeSet = false;
                        // The two language names are compared as literal strings, the same
                        // literals onResume writes into languageText.
                        if (option.equals("简体中文")) {
                            localeSet = LocaleUtils.saveLocale(AppSettingActivity.this, Locale.CHINA);
                        } else if (option.equals("English")) {
                            localeSet = LocaleUtils.saveLocale(AppSettingActivity.this, Locale.ENGLISH);
                        }
                        // The broadcast and finish happen only when saveLocale reports success;
                        // otherwise the screen stays open with the new label shown.
                        if (localeSet) {
                            Intent intent = new Intent();
                            intent.setAction("ChangeLanguageSuccess");
                            LocalBroadcastManager.getInstance(AppSettingActivity.this).sendBroadcast(intent);
                            finish();
                        }
                        break;
                }
            }
        }
    };

    @Override
    public final void onResume() {
        super.onResume();
        Locale locale = LocaleUtils.getSavedLocale(this);
        if (LocaleUtils.isSameLocale(locale, Locale.CHINA)) {
            languageText.setText("简体中文");
        } else if (LocaleUtils.isSameLanguage(locale, Locale.ENGLISH)) {
            languageText.setText("English");
        }

        String username = PrefsUtil.getString2(AppSettingActivity.this,"MonitorUsername", "");
        // When GlobalState.waveSpeedIndex is 2, the stored code is used with BLE as the default;
        // when it is 1, NFC is the default. Any other value shows BLE without reading preferences.
        // For example, waveSpeedIndex 1 with nothing stored shows the NFC label.
        int type = GlobalState.waveSpeedIndex == 2
                ? PrefsUtil.getInt2(AppSettingActivity.this,"MonitorSettingOperate" + username, OPERATE_BLE)
                : GlobalState.waveSpeedIndex == 1
                ? PrefsUtil.getInt2(AppSettingActivity.this,"MonitorSettingOperate" + username, OPERATE_NFC)
                : OPERATE_BLE;
        // A code of 0 or any unknown value leaves operateText as laid out.
        switch (type) {
            default:
            case DEFAULT_OPERATE:
                break;
            case OPERATE_QR:
                operateText.setText(R.string.qrcode_connection);
                break;
            case OPERATE_NFC:
                operateText.setText(R.string.nfc_connection);
                break;
            case OPERATE_BLE:
                operateText.setText(R.string.monitor_hand_connection);
                break;
        }

        // Each toggle defaults to on when never stored; setChecked fires the listeners attached in
        // onCreate whenever it changes a box's state.
        notificationCheckBox.setChecked(PrefsUtil.getBoolean2(this, "MonitorNotification", true));
        vibrateCheckBox.setChecked(PrefsUtil.getBoolean2(this, "MonitorVibrate", true));
        bellCheckBox.setChecked(PrefsUtil.getBoolean2(this, "MonitorBell", true));
    }
}
