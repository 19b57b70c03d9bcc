/*
 * Click handler for the common problems entry: after the base onClick it starts
 * CommonProblemActivity from the fragment with a plain Intent.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.CommonProblemActivity;

public final class CommonProblemItem extends LogClickListener {
    public final SettingFragment2 fragment;

    /**
     * activity feeds only the base listener; the fragment is the one that launches.
     */
    public CommonProblemItem(SettingFragment2 fragment, FragmentActivity activity) {
        super(activity, "常见问题");
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), CommonProblemActivity.class);
        fragment.startActivity(intent);
    }
}
