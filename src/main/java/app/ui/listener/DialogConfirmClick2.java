/*
 * Works like DialogConfirmClick but closes HomeFragment2's endDialog instead of its ecgSaveDialog.
 * The base LogClickListener handling runs first, and the field must hold a dialog.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.HomeFragment2;

public final class DialogConfirmClick2 extends LogClickListener {
    public final HomeFragment2 dialogHolder;

    public DialogConfirmClick2(HomeFragment2 homeFragment, FragmentActivity fragmentActivity) {
        super(fragmentActivity, "确定");
        this.dialogHolder = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        this.dialogHolder.endDialog.dismiss();
    }
}
