/*
 * Builds the settings screen. It binds the alert checkboxes to SettingSwitchListener instances,
 * shows or hides the temperature and SpO2/breath rows according to VitalsConfig.mode, and wires
 * the help, language, about and logout entries. onResume reloads the language label, checkbox
 * states and version text from saved preferences. The shared picker listener serves two purposes,
 * chosen by the static VitalsConfig.precision: it can save a new locale and restart the app, or it
 * can open the help screen for the chosen device.
 */
package app.covid.callback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.locale.LocaleUtils;
import app.vitals.VitalsConfig;
import base.ActivityLaunchFragment;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.UseHelpHYActivity;
import com.brivibex.covid.ui.UseHelpVLActivity;
import ui.picker.SimplePickerDialog;
import ui.picker2.BasePickerDialogFragment;
import ui.picker2.OnPickerActionListener;
import util.DeviceStateUtil;

import java.util.Locale;

public class SettingsFragment extends ActivityLaunchFragment {
    /**
     * Slot in FragmentCache.fragments where this fragment registers itself; the language handler
     * reads slot 0 as the HomeFragment2.
     */
    private static final int instanceSlot = 3;

    public RelativeLayout teachingLayout, multiLanguageLayout, otherLayout;
    public TextView languageText, logoutText, versionText;
    public CheckBox vibrateCheck, bellCheck, notificationCheck, highTempCheck, lowTempCheck, lowSpo2Check, fastBreathCheck, lowBatteryCheck, connectStateCheck;

    /**
     * Shared by every picker opened from this screen. Cancelling does nothing, and a confirm acts
     * only when the dialog is a SimplePickerDialog.
     */
    public final OnPickerActionListener languageSelectListener = new OnPickerActionListener() {
        @Override
        public void onCancel(BasePickerDialogFragment fragment) {

        }

        @Override
        public void onConfirm(BasePickerDialogFragment fragment) {
            if (fragment instanceof SimplePickerDialog) {
                SimplePickerDialog spd = (SimplePickerDialog) fragment;
                String result = spd.getSelectedItem().text;
                // The branch comes from whatever listener last set VitalsConfig.precision, mapped
                // through DeviceStateUtil.ordinal. Result 1 handles a language choice, result 5
                // handles a device-help choice, and any other result ignores the selection.
                switch (DeviceStateUtil.ordinal(VitalsConfig.precision)) {
                    case 1:
                        languageText.setText(result);
                        ((HomeFragment2) FragmentCache.fragments.get(0)).rootView = null;
                        boolean success = false;
                        // Only the exact labels "简体中文" and "English" save a locale. Any other
                        // label leaves success false, so the label text changes but no toast or
                        // restart follows.
                        if (result.equals("简体中文")) {
                            success = LocaleUtils.saveLocale(getActivity(), Locale.CHINA);
                        } else if (result.equals("English")) {
                            success = LocaleUtils.saveLocale(getActivity(), Locale.ENGLISH);
                        }

                        if (success) {
                            ToastUtils.showLoadingToast(getActivity(), getString(R.string.now_setting));

                            // After 2100 ms on the main looper, the current activity is finished
                            // and the package's launch intent is started with CLEAR_TOP and
                            // SINGLE_TOP. This restarts the app so the saved locale is applied.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                getActivity().finish();
                                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                getActivity().startActivity(intent);
                            }, 2100);
                        }
                        break;
                    case 5:
                        // The selection is compared with the localized device-name strings. If
                        // neither matches, no activity is launched.
                        if (result.equals(getString(R.string.device_name_vl))) {
                            launchActivity(getActivity(), UseHelpVLActivity.class);
                        } else if (result.equals(getString(R.string.device_name_hy))) {
                            launchActivity(getActivity(), UseHelpHYActivity.class);
                        }
                        break;
                }

            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registers this instance only when slot 3 is empty. The first SettingsFragment to be
        // created keeps the slot, and later instances do not replace it.
        SparseArray<Fragment> cache = FragmentCache.fragments;
        Fragment instance = cache.get(instanceSlot);
        if (instance == null) {
            cache.put(instanceSlot, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.covid_fragment_setting, container, false);

        teachingLayout = view.findViewById(R.id.rl_teaching);
        multiLanguageLayout = view.findViewById(R.id.rl_multilanguage);
        languageText = view.findViewById(R.id.tv_language);
        logoutText = view.findViewById(R.id.tv_logout);
        notificationCheck = view.findViewById(R.id.cb_notification);
        vibrateCheck = view.findViewById(R.id.cb_vibrate);
        bellCheck = view.findViewById(R.id.cb_bell);
        RelativeLayout highTempLayout = view.findViewById(R.id.rl_high_temp);
        RelativeLayout lowTempLayout = view.findViewById(R.id.rl_low_temp);
        highTempCheck = view.findViewById(R.id.cb_high_temp);
        lowTempCheck = view.findViewById(R.id.cb_low_temp);
        LinearLayout tempLine = view.findViewById(R.id.ll_line_temp);
        LinearLayout tempLine2 = view.findViewById(R.id.ll_line_temp2);
        RelativeLayout lowSpo2Layout = view.findViewById(R.id.rl_low_spo2);
        lowSpo2Check = view.findViewById(R.id.cb_low_spo2);
        LinearLayout lowSpo2Line = view.findViewById(R.id.ll_line_spo2);
        RelativeLayout fastBreathLayout = view.findViewById(R.id.rl_fast_breath);
        fastBreathCheck = view.findViewById(R.id.cb_fast_breath);
        LinearLayout fastBreathLine = view.findViewById(R.id.ll_line_breath);
        // Row visibility depends on the mode ordinal. 0 hides both groups, 1 shows only the
        // temperature rows and their divider lines, 2 shows only the SpO2 and fast-breath rows,
        // and 3 shows all of them. Any other ordinal leaves the layout's own visibility.
        switch (VitalsConfig.mode.ordinal()) {
            case 0:
                highTempLayout.setVisibility(View.GONE);
                lowTempLayout.setVisibility(View.GONE);
                lowSpo2Layout.setVisibility(View.GONE);
                fastBreathLayout.setVisibility(View.GONE);
                tempLine.setVisibility(View.GONE);
                tempLine2.setVisibility(View.GONE);
                lowSpo2Line.setVisibility(View.GONE);
                fastBreathLine.setVisibility(View.GONE);
                break;
            case 1:
                highTempLayout.setVisibility(View.VISIBLE);
                lowTempLayout.setVisibility(View.VISIBLE);
                lowSpo2Layout.setVisibility(View.GONE);
                fastBreathLayout.setVisibility(View.GONE);
                tempLine.setVisibility(View.VISIBLE);
                tempLine2.setVisibility(View.VISIBLE);
                lowSpo2Line.setVisibility(View.GONE);
                fastBreathLine.setVisibility(View.GONE);
                break;
            case 2:
                highTempLayout.setVisibility(View.GONE);
                lowTempLayout.setVisibility(View.GONE);
                lowSpo2Layout.setVisibility(View.VISIBLE);
                fastBreathLayout.setVisibility(View.VISIBLE);
                tempLine.setVisibility(View.GONE);
                tempLine2.setVisibility(View.GONE);
                lowSpo2Line.setVisibility(View.VISIBLE);
                fastBreathLine.setVisibility(View.VISIBLE);
                break;
            case 3:
                highTempLayout.setVisibility(View.VISIBLE);
                lowTempLayout.setVisibility(View.VISIBLE);
                lowSpo2Layout.setVisibility(View.VISIBLE);
                fastBreathLayout.setVisibility(View.VISIBLE);
                tempLine.setVisibility(View.VISIBLE);
                tempLine2.setVisibility(View.VISIBLE);
                lowSpo2Line.setVisibility(View.VISIBLE);
                fastBreathLine.setVisibility(View.VISIBLE);
                break;
        }
        connectStateCheck = view.findViewById(R.id.cb_connnect_state);
        lowBatteryCheck = view.findViewById(R.id.cb_low_battery);
        otherLayout = view.findViewById(R.id.rl_other);
        versionText = view.findViewById(R.id.tv_version);

        // This entry always opens the HY help screen. The VL/HY choice is made only through the
        // picker's case 5.
        teachingLayout.setOnClickListener(new UseHelpHyClickListener(this, getActivity()));
        multiLanguageLayout.setOnClickListener(new LanguageMenuListener(this, getActivity()));
        // The kinds 0 to 8 must match SettingSwitchListener's switch. Kind 8 for low battery is
        // served by its default branch.
        notificationCheck.setOnCheckedChangeListener(new SettingSwitchListener(this, 0));
        vibrateCheck.setOnCheckedChangeListener(new SettingSwitchListener(this, 1));
        bellCheck.setOnCheckedChangeListener(new SettingSwitchListener(this, 2));
        highTempCheck.setOnCheckedChangeListener(new SettingSwitchListener(this, 3));
        lowTempCheck.setOnCheckedChangeListener(new SettingSwitchListener(this, 4));
        lowSpo2Check.setOnCheckedChangeListener(new SettingSwitchListener(this, 5));
        fastBreathCheck.setOnCheckedChangeListener(new SettingSwitchListener(this, 6));
        connectStateCheck.setOnCheckedChangeListener(new SettingSwitchListener(this, 7));
        lowBatteryCheck.setOnCheckedChangeListener(new SettingSwitchListener(this, 8));
        otherLayout.setOnClickListener(new AboutMenuListener(this, getActivity()));
        logoutText.setOnClickListener(new LogoutClickListener(this, getActivity()));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only an exact China locale or any English-language locale updates the label. Any other
        // saved locale keeps the label's existing text.
        Locale locale = LocaleUtils.getSavedLocale(getActivity());
        if (LocaleUtils.isSameLocale(locale, Locale.CHINA)) {
            languageText.setText("简体中文");
        } else if (LocaleUtils.isSameLanguage(locale, Locale.ENGLISH)) {
            languageText.setText("English");
        }

        // Every preference defaults to true. Any setChecked that changes a box fires its
        // SettingSwitchListener, which writes the value back. For example, if the master box
        // starts checked and its stored value is false, the sub-switches are cleared and saved as
        // false before the later lines read them.
        notificationCheck.setChecked(PrefsUtil.getBoolean2(getActivity(), "CovidNotification", true));
        vibrateCheck.setChecked(PrefsUtil.getBoolean2(getActivity(), "CovidVibrate", true));
        bellCheck.setChecked(PrefsUtil.getBoolean2(getActivity(), "CovidBell", true));
        highTempCheck.setChecked(PrefsUtil.getBoolean2(getActivity(), "CovidHighTemp", true));
        lowTempCheck.setChecked(PrefsUtil.getBoolean2(getActivity(), "CovidLowTemp", true));
        lowSpo2Check.setChecked(PrefsUtil.getBoolean2(getActivity(), "CovidLowSpo2", true));
        fastBreathCheck.setChecked(PrefsUtil.getBoolean2(getActivity(), "CovidFastBreath", true));
        connectStateCheck.setChecked(PrefsUtil.getBoolean2(getActivity(), "CovidConnectState", true));
        lowBatteryCheck.setChecked(PrefsUtil.getBoolean2(getActivity(), "CovidLow_Battery", true));
        // The stored version name is read here but used only when SUB_PLUGIN is 1.
        String versionName = PrefsUtil.getString2(getActivity(), "spKeyCovidVersionName", "R001.1.1.01");
        // SUB_PLUGIN defaults to 1. Value 2 shows a fixed version string, and any other value
        // leaves versionText unchanged.
        switch (PrefsUtil.getInt(getActivity(), "SUB_PLUGIN", 1)) {
            case 1:
                versionText.setText(getString(R.string.version) + versionName);
                break;
            case 2:
                versionText.setText(getString(R.string.version) + "R001.0.1.02");
                break;
        }
    }
}
