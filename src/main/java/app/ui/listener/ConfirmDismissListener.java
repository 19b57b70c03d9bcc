/*
 * Click handler that runs the LogClickListener base with its label and then dismisses the
 * fragment's abnormalBatteryDialog.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.HomeFragment2;

public final class ConfirmDismissListener extends LogClickListener
{
    public final HomeFragment2 homeFragment;

    public ConfirmDismissListener(final HomeFragment2 fragment, final FragmentActivity activity) {
        super(activity, "\u786e\u8ba4");
        this.homeFragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        super.onClick(view);
        // abnormalBatteryDialog must already be set on the fragment, or this call throws a
        // NullPointerException.
        this.homeFragment.abnormalBatteryDialog.dismiss();
    }
}
