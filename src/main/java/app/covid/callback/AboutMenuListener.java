/*
 * Handles a tap on a settings entry. The base listener's onClick runs first, then the owning
 * SettingsFragment launches AboutActivity from the activity it is currently attached to.
 */
package app.covid.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.covid.ui.AboutActivity;

public final class AboutMenuListener extends LogClickListener {

    public final SettingsFragment fragment;

    public AboutMenuListener(SettingsFragment fragment, FragmentActivity activity) {
        super(activity, "关于");
        this.fragment = fragment;
    }

    @Override public final void onClick(View v) {
        super.onClick(v);
        SettingsFragment outer = fragment;
        outer.launchActivity(outer.getActivity(), AboutActivity.class);
    }
}
