/*
 * Confirm listener that closes HomeFragment2's ecgSaveDialog after the base LogClickListener
 * handling runs. The field must hold a dialog, or the call throws.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.HomeFragment2;

public final class DialogConfirmClick extends LogClickListener {
    public final HomeFragment2 dialogHolder;

    public DialogConfirmClick(HomeFragment2 homeFragment, FragmentActivity fragmentActivity) {
        super(fragmentActivity, "确定");
        this.dialogHolder = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        this.dialogHolder.ecgSaveDialog.dismiss();
    }
}
