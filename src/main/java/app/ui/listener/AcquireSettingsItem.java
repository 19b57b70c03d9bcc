/*
 * Click handler for a settings entry: after the base listener's own onClick, it opens
 * SettingActivity from the fragment with the extra fromSettings set to 2.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.SettingActivity;

import java.util.Objects;

public final class AcquireSettingsItem extends LogClickListener {

    public final SettingFragment2 fragment;

    public AcquireSettingsItem(SettingFragment2 fragment, FragmentActivity activity) {
        super(activity, "采集设置");
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        intent.putExtra("fromSettings", 2);
        // Objects.requireNonNull makes a detached fragment, whose getContext() is null, throw a
        // NullPointerException here before any Intent target is set.
        intent.setClass(Objects.requireNonNull(fragment.getContext()), SettingActivity.class);
        fragment.startActivity(intent);
    }
}
