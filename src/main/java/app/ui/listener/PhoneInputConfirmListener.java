/*
 * Confirms a phone-number query on the ECG file list. The dialog is dismissed first. An
 * 11-character input is then stored as the query phone, the activity switches to phone-query mode
 * and refreshes; any other input only shows a toast asking for a correct number.
 */
package app.ui.listener;

import android.view.View;
import android.widget.EditText;

import app.common.LogClickListener;
import app.common.ToastUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.EcgFileListActivity;

public final class PhoneInputConfirmListener extends LogClickListener {
    public final EcgFileListActivity ecgFileListActivity;
    public final EditText phoneInput;

    public PhoneInputConfirmListener(EcgFileListActivity ecgFileListActivity, EcgFileListActivity activity, EditText phoneInput) {
        super(activity, "确定");
        this.ecgFileListActivity = ecgFileListActivity;
        this.phoneInput = phoneInput;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        ecgFileListActivity.dialog.dismiss();
        // Only the length is checked. For example, "12345678901" starts a query, while "1234" only
        // shows the toast; the dialog is already closed in both cases.
        if (phoneInput.getText().toString().length() == 11) {
            ecgFileListActivity.phone = phoneInput.getText().toString();
            ecgFileListActivity.isPhoneQuery = true;
            ecgFileListActivity.refresh();
        } else {
            ToastUtils.showToast(ecgFileListActivity, ecgFileListActivity.getString(R.string.monitor_pls_input_correct_phone));
        }
    }
}
