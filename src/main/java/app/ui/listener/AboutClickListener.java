/*
 * Click handler for the settings fragment. After the base LogClickListener handling, it opens
 * AboutActivity through the fragment's launchActivity helper, using the fragment's current
 * activity.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.AboutActivity;

public final class AboutClickListener extends LogClickListener {
    public final SettingFragment2 fragment;

    public AboutClickListener(SettingFragment2 settingFragment, FragmentActivity fragmentActivity) {
        super(fragmentActivity, "关于");
        this.fragment = settingFragment;
    }

    @Override
    public final void onClick(View v) {
        // Base handling runs first on every click, before any navigation happens.
        super.onClick(v);
        this.fragment.launchActivity(this.fragment.getActivity(), AboutActivity.class);
    }
}
