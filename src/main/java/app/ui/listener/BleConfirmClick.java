/*
 * Handles the confirm button of the serial-code dialog on the BLE list screen. When both code
 * fields hold non-blank text it hides the keyboard, dismisses the dialog and posts a task to run
 * 200 ms later. Otherwise it shows the toast from the monitor_pls_input_full_sn string.
 */
package app.ui.listener;

import android.os.Handler;
import android.view.View;

import app.common.LogClickListener;
import app.common.LogUtils;
import app.common.ToastUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.BleListActivity;

public final class BleConfirmClick extends LogClickListener {
    public final BleListActivity bleListActivity;

    /**
     * The first activity supplies the fields and the dialog that are read. The second one only
     * goes to the logging base class along with the label.
     */
    public BleConfirmClick(BleListActivity bleListActivity, BleListActivity bleListActivity1) {
        super(bleListActivity1, "确认");
        this.bleListActivity = bleListActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // Both fields are trimmed first, so input made only of spaces counts as empty and takes
        // the toast branch.
        if (LogUtils.isNotEmpty(bleListActivity.firstCodeEdit.getText().toString().trim())
                && LogUtils.isNotEmpty(bleListActivity.secondCodeEdit.getText().toString().trim())) {
            LogUtils.hideKeyboard(bleListActivity.firstCodeEdit);
            bleListActivity.codeDialog.dismiss();
            if (LogUtils.isNotEmpty(bleListActivity.firstCodeEdit.getText().toString().trim())
                    && LogUtils.isNotEmpty(bleListActivity.secondCodeEdit.getText().toString().trim())) {
                new Handler().postDelayed(new androidx.activity.b_2(18, bleListActivity), 200L);
            }
        } else {
            ToastUtils.showToast(bleListActivity, bleListActivity.getString(R.string.monitor_pls_input_full_sn));
        }
    }
}
