/*
 * After the logging base class handles the click, this listener dismisses the fragment's
 * reconnectDialog. That field must already hold a dialog when the click arrives, because it is
 * dismissed without a null check.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.HomeFragment2;

public final class CancelClick extends LogClickListener {
    public final HomeFragment2 fragment;

    public CancelClick(HomeFragment2 fragment, FragmentActivity fragmentActivity) {
        super(fragmentActivity, "取消");
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        fragment.reconnectDialog.dismiss();
    }
}
