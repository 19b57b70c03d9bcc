/*
 * Click handler for the collection-time setting (label "采集时间"): the base class's click runs first,
 * then SettingActivity.B1 is called with the activity and a b_2 built from 25 and this listener.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import androidx.activity.b_2;

import app.common.LogClickListener;

import com.brivibex.monitor.ui.SettingActivity;

public final class CollectTimeClickListener extends LogClickListener {
    public final SettingActivity settingActivity;

    public CollectTimeClickListener(SettingActivity settingActivity, Activity activity) {
        super(activity, "采集时间");
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        SettingActivity.B1(settingActivity, new b_2(25, this));
    }
}
