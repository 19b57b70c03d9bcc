/*
 * Confirm-button handler that dismisses the fragment's leadsNotMatchDialog after the superclass
 * click handling. The field is read at click time, so it must already be set when the button is
 * pressed.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.HomeFragment2;

public final class DialogDismissListener extends LogClickListener {
    public final HomeFragment2 homeFragment;

    public DialogDismissListener(HomeFragment2 homeFragment, FragmentActivity fragmentActivity) {
        super(fragmentActivity, "确定");
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        homeFragment.leadsNotMatchDialog.dismiss();
    }
}
