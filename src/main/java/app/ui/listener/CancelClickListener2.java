/*
 * Cancel button handler for the SD format dialog on HomeFragment2. It closes the dialog through
 * dismissSafely and drops the fragment's pending collect-time text.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.HomeFragment2;

public final class CancelClickListener2 extends LogClickListener {
    public final HomeFragment2 fragment;

    public CancelClickListener2(HomeFragment2 homeFragment2, FragmentActivity fragmentActivity) {
        super(fragmentActivity, "取消");
        this.fragment = homeFragment2;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        HomeFragment2.dismissSafely(this.fragment.formatSdDialog);
        // Set to null so the value from this dialog does not stay on the fragment after
        // cancelling.
        this.fragment.collectTimeValueText = null;
    }
}
