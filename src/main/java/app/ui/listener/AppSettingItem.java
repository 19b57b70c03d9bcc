/*
 * Click handler for the app settings entry: it runs the base listener's onClick, then starts
 * AppSettingActivity from the fragment with an Intent that carries no extras.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.AppSettingActivity;

public final class AppSettingItem extends LogClickListener {

    public final SettingFragment2 fragment;

    /**
     * The label string goes to the LogClickListener base; the activity argument serves only that
     * base constructor, while navigation uses the fragment.
     */
    public AppSettingItem(SettingFragment2 fragment, FragmentActivity activity) {
        super(activity, "APP设置");
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), AppSettingActivity.class);
        fragment.startActivity(intent);
    }
}
