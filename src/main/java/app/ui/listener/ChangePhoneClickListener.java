/*
 * Settings click handler that opens ChangePhoneActivity, but only when GlobalState.waveSpeedIndex
 * equals 2.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import app.config.GlobalState;
import com.brivibex.monitor.ui.ChangePhoneActivity;

public final class ChangePhoneClickListener extends LogClickListener {
    public final SettingFragment2 fragment;

    public ChangePhoneClickListener(SettingFragment2 settingFragment, FragmentActivity fragmentActivity) {
        super(fragmentActivity, "更换手机号");
        this.fragment = settingFragment;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // In any other mode the tap does nothing beyond the base handling, so the screen cannot be
        // reached from this button.
        if (GlobalState.waveSpeedIndex == 2) {
            this.fragment.launchActivity(this.fragment.getActivity(), ChangePhoneActivity.class);
        }
    }
}
