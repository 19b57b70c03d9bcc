/*
 * Opens the HY usage-help screen when the settings screen's teaching entry is clicked. It starts
 * the activity through the owning SettingsFragment's launchActivity, using that fragment's host
 * activity.
 */
package app.covid.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.covid.ui.UseHelpHYActivity;

public final class UseHelpHyClickListener extends LogClickListener {
    public final SettingsFragment settingsFragment;

    public UseHelpHyClickListener(SettingsFragment settingsFragment, FragmentActivity activity) {
        super(activity, "用户帮助");
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The target is always UseHelpHYActivity, whatever device is in use.
        settingsFragment.launchActivity(settingsFragment.getActivity(), UseHelpHYActivity.class);
    }
}
