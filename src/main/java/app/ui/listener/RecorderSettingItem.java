/*
 * Recorder settings entry: after the base onClick it starts RecorderSettingActivity from the
 * fragment with an Intent that carries no extras.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.RecorderSettingActivity;

public final class RecorderSettingItem extends LogClickListener {

    public final SettingFragment2 fragment;

    /**
     * The activity argument serves only the base listener and its label; navigation goes through
     * the fragment.
     */
    public RecorderSettingItem(SettingFragment2 fragment, FragmentActivity activity) {
        super(activity, "记录仪设置");
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), RecorderSettingActivity.class);
        fragment.startActivity(intent);
    }
}
