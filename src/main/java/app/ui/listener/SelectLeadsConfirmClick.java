/*
 * Confirms the lead selection on SelectLeadsActivity. GlobalState.volumeLevel decides which check
 * boxes count: 0 uses all twelve, 1 and 3 use the first three, and 2 uses only the first. The
 * counted states fill a twelve-slot boolean array with unused slots false. That array is returned
 * as the LeadSelected extra with result code 100 and also saved under keys prefixed with
 * GlobalState.serialNumber. If no counted box is checked, a toast asks for at least one lead and
 * the screen stays open.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.LogClickListener;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.common.LogUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.SelectLeadsActivity;

public final class SelectLeadsConfirmClick extends LogClickListener {
    public final SelectLeadsActivity selectLeadsActivity;

    public SelectLeadsConfirmClick(SelectLeadsActivity activity, Activity hostActivity) {
        super(hostActivity, "完成");
        this.selectLeadsActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // Always twelve slots in every mode, so the caller gets a fixed-size array. Java starts
        // each slot as false.
        boolean[] leadSelected = new boolean[12];
        if (GlobalState.volumeLevel == 0) {
            leadSelected[0] = this.selectLeadsActivity.stateCheckBox1.isChecked();
            leadSelected[1] = this.selectLeadsActivity.stateCheckBox2.isChecked();
            leadSelected[2] = this.selectLeadsActivity.stateCheckBox3.isChecked();
            leadSelected[3] = this.selectLeadsActivity.stateCheckBox4.isChecked();
            leadSelected[4] = this.selectLeadsActivity.stateCheckBox5.isChecked();
            leadSelected[5] = this.selectLeadsActivity.stateCheckBox6.isChecked();
            leadSelected[6] = this.selectLeadsActivity.stateCheckBox7.isChecked();
            leadSelected[7] = this.selectLeadsActivity.stateCheckBox8.isChecked();
            leadSelected[8] = this.selectLeadsActivity.stateCheckBox9.isChecked();
            leadSelected[9] = this.selectLeadsActivity.stateCheckBox10.isChecked();
            leadSelected[10] = this.selectLeadsActivity.stateCheckBox11.isChecked();
            leadSelected[11] = this.selectLeadsActivity.stateCheckBox12.isChecked();
            // When all twelve are unchecked, the early return skips setResult, the saves and
            // finish(), leaving the screen open for another try.
            if (!this.selectLeadsActivity.stateCheckBox1.isChecked() && !this.selectLeadsActivity.stateCheckBox2.isChecked() && !this.selectLeadsActivity.stateCheckBox3.isChecked() && !this.selectLeadsActivity.stateCheckBox4.isChecked() && !this.selectLeadsActivity.stateCheckBox5.isChecked() && !this.selectLeadsActivity.stateCheckBox6.isChecked() && !this.selectLeadsActivity.stateCheckBox7.isChecked() && !this.selectLeadsActivity.stateCheckBox8.isChecked() && !this.selectLeadsActivity.stateCheckBox9.isChecked() && !this.selectLeadsActivity.stateCheckBox10.isChecked() && !this.selectLeadsActivity.stateCheckBox11.isChecked() && !this.selectLeadsActivity.stateCheckBox12.isChecked()) {
                ToastUtils.showToast(this.selectLeadsActivity, this.selectLeadsActivity.getString(R.string.one_lead_must));
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("LeadSelected", leadSelected);
            // The result is only delivered to the caller when finish() runs at the end of this
            // method.
            this.selectLeadsActivity.setResult(100, intent);
            for (int i = 0; i < 12; i++) {
                // Keys are serialNumber + "MonitorLeadSelect12" + index. For example, serial ABC
                // and index 3 give ABCMonitorLeadSelect123.
                PrefsUtil.putBoolean(this.selectLeadsActivity, GlobalState.serialNumber + "MonitorLeadSelect12" + i, leadSelected[i]);
            }
        } else if (GlobalState.volumeLevel == 1) {
            leadSelected[0] = this.selectLeadsActivity.stateCheckBox1.isChecked();
            leadSelected[1] = this.selectLeadsActivity.stateCheckBox2.isChecked();
            leadSelected[2] = this.selectLeadsActivity.stateCheckBox3.isChecked();
            for (int i2 = 3; i2 < 12; i2++) {
                // Slots 3 to 11 already start as false. The loop sets them again so the returned
                // array holds only the three counted leads.
                leadSelected[i2] = false;
            }
            // Only the first three boxes are checked here, so a state left on boxes 4 to 12 does
            // not count.
            if (!this.selectLeadsActivity.stateCheckBox1.isChecked() && !this.selectLeadsActivity.stateCheckBox2.isChecked() && !this.selectLeadsActivity.stateCheckBox3.isChecked()) {
                ToastUtils.showToast(this.selectLeadsActivity, this.selectLeadsActivity.getString(R.string.one_lead_must));
                return;
            }
            Intent intent2 = new Intent();
            intent2.putExtra("LeadSelected", leadSelected);
            this.selectLeadsActivity.setResult(100, intent2);
            for (int i3 = 0; i3 < 3; i3++) {
                // Only the three counted slots are saved, under MonitorLeadSelect3 plus index.
                // These keys are separate from the twelve-lead keys, so each mode keeps its own
                // stored choice.
                PrefsUtil.putBoolean(this.selectLeadsActivity, GlobalState.serialNumber + "MonitorLeadSelect3" + i3, leadSelected[i3]);
            }
        } else if (GlobalState.volumeLevel == 2) {
            leadSelected[0] = this.selectLeadsActivity.stateCheckBox1.isChecked();
            for (int i4 = 1; i4 < 12; i4++) {
                leadSelected[i4] = false;
            }
            if (!this.selectLeadsActivity.stateCheckBox1.isChecked()) {
                ToastUtils.showToast(this.selectLeadsActivity, this.selectLeadsActivity.getString(R.string.one_lead_must));
                return;
            }
            Intent intent3 = new Intent();
            intent3.putExtra("LeadSelected", leadSelected);
            this.selectLeadsActivity.setResult(100, intent3);
            // Single-lead mode stores one value, under serialNumber followed by
            // MonitorPatchLeadSelect10.
            PrefsUtil.putBoolean(this.selectLeadsActivity, LogUtils.concat(new StringBuilder(), GlobalState.serialNumber, "MonitorPatchLeadSelect10"), leadSelected[0]);
        } else if (GlobalState.volumeLevel == 3) {
            leadSelected[0] = this.selectLeadsActivity.stateCheckBox1.isChecked();
            leadSelected[1] = this.selectLeadsActivity.stateCheckBox2.isChecked();
            leadSelected[2] = this.selectLeadsActivity.stateCheckBox3.isChecked();
            for (int i5 = 3; i5 < 12; i5++) {
                leadSelected[i5] = false;
            }
            if (!this.selectLeadsActivity.stateCheckBox1.isChecked() && !this.selectLeadsActivity.stateCheckBox2.isChecked() && !this.selectLeadsActivity.stateCheckBox3.isChecked()) {
                ToastUtils.showToast(this.selectLeadsActivity, this.selectLeadsActivity.getString(R.string.one_lead_must));
                return;
            }
            Intent intent4 = new Intent();
            intent4.putExtra("LeadSelected", leadSelected);
            this.selectLeadsActivity.setResult(100, intent4);
            for (int i6 = 0; i6 < 3; i6++) {
                // Mode 3 reads the same three boxes as mode 1 but saves under
                // MonitorPatchLeadSelect3 keys. Its stored choice stays apart from mode 1's.
                PrefsUtil.putBoolean(this.selectLeadsActivity, GlobalState.serialNumber + "MonitorPatchLeadSelect3" + i6, leadSelected[i6]);
            }
        }
        // Reached after a successful save in any mode. It is also reached when volumeLevel is
        // outside 0 to 3, in which case no result was set and nothing was saved.
        this.selectLeadsActivity.finish();
    }
}
