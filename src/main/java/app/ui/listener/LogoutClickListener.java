/*
 * Settings click handler that starts LogoutAccountActivity with an explicit Intent. The Intent is
 * built from the fragment's context and launched through the fragment itself.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.LogoutAccountActivity;

public final class LogoutClickListener extends LogClickListener {
    public final SettingFragment2 fragment;

    public LogoutClickListener(SettingFragment2 settingFragment, FragmentActivity fragmentActivity) {
        super(fragmentActivity, "注销账户");
        this.fragment = settingFragment;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        intent.setClass(this.fragment.getContext(), LogoutAccountActivity.class);
        // Started from the fragment rather than its activity; nothing here finishes the settings
        // screen.
        this.fragment.startActivity(intent);
    }
}
