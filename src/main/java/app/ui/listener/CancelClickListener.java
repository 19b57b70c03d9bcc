/*
 * Closes BleListActivity's code dialog when cancel is tapped, hiding the first code field's
 * keyboard before the dialog is dismissed.
 */
package app.ui.listener;

import android.view.View;

import com.brivibex.monitor.ui.BleListActivity;

import app.common.LogClickListener;
import app.common.LogUtils;

// 操作：取消按钮点击监听器
public final class CancelClickListener extends LogClickListener {
    public final BleListActivity bleListActivity;

    public CancelClickListener(BleListActivity activity, BleListActivity activity2) {
        super(activity2, "取消");
        bleListActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        LogUtils.hideKeyboard(bleListActivity.firstCodeEdit);
        bleListActivity.codeDialog.dismiss();
    }
}
