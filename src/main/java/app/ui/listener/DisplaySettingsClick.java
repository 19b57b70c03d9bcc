/*
 * Click handler on SettingFragment2 that, after the base listener runs, opens SettingActivity with
 * an Intent that carries the extra fromSettings = 1.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivibex.monitor.ui.SettingActivity;

import java.util.Objects;

import app.common.LogClickListener;

public final class DisplaySettingsClick extends LogClickListener {

    public final SettingFragment2 fragment;

    public DisplaySettingsClick(SettingFragment2 fragment, FragmentActivity activity) {
        super(activity, "显示设置");
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        intent.putExtra("fromSettings", 1);
        Fragment fragment = this.fragment;
        // requireNonNull throws NullPointerException when the fragment has no context, for example
        // when it is detached, so no Intent is built with a null context.
        intent.setClass(Objects.<Context>requireNonNull(fragment.getContext()), SettingActivity.class);
        fragment.startActivity(intent);
    }
}
