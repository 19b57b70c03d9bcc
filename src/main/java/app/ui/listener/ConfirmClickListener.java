package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.HomeFragment2;

/**
 * Dismisses the dialog, then checks the OTG export state:
 * - If an OTG transfer is running, show the reimport dialog
 * - Otherwise start the OTG transfer
 */
public final class ConfirmClickListener extends LogClickListener {

    public final HomeFragment2 fragment;

    public ConfirmClickListener(HomeFragment2 fragment, FragmentActivity activity) {
        super(activity, "确定");
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // The reconnect dialog is dismissed before either branch, so the reimport dialog never
        // opens on top of it.
        fragment.reconnectDialog.dismiss();
        if (fragment.otgUtil.isUploadingFiles()) { // 另一个otg导出正在进行中，弹窗提示
            fragment.showReimportDialog();
        } else {
            fragment.startOtgTransfer();
        }
    }
}
