/*
 * Confirm button for HomeFragment2's SD-broken dialog. It stamps the click time on the fragment
 * and closes the dialog.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.HomeFragment2;

public final class ConfirmClickListener2 extends LogClickListener {
    public final HomeFragment2 fragment;

    public ConfirmClickListener2(HomeFragment2 homeFragment2, FragmentActivity fragmentActivity) {
        super(fragmentActivity, "确定");
        this.fragment = homeFragment2;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // Stored as wall-clock milliseconds from System.currentTimeMillis, before the dialog is
        // dismissed.
        fragment.lastSdBrokenClickTime = System.currentTimeMillis();
        fragment.sdBrokenDialog.dismiss();
    }
}
