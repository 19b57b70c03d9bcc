/*
 * Opens the shared picker dialog for the app language setting. The picker starts from the language
 * text now shown and reports the choice to AppSettingActivity's pickListener.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.AppSettingActivity;

public final class LanguageClick extends LogClickListener{
    public final AppSettingActivity appSettingActivity;

    public LanguageClick(AppSettingActivity appSettingActivity,Activity activity){
        super(activity,"多语言");
        this.appSettingActivity = appSettingActivity;
    }
    @Override
    public void onClick(View v){
        super.onClick(v);
        // This is the same shared static that AgeClick sets to 4. It holds 14 while this picker is
        // built.
        GlobalState.waveGainIndex=14;
        PickerDialogFragment.newInstance(appSettingActivity.languageText.getText().toString(), appSettingActivity.pickListener).show(appSettingActivity.getSupportFragmentManager(), "dialog");

    }
}
