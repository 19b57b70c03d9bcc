/*
 * Inverts the checked state of stateCheckBox3 on the lead-selection screen on every click, after
 * the superclass click handling. Two clicks therefore restore the starting state.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.SelectLeadsActivity;

public final class ToggleCheckBox3Listener extends LogClickListener {
    public final SelectLeadsActivity selectLeadsActivity;

    public ToggleCheckBox3Listener(SelectLeadsActivity selectLeadsActivity, Activity activity) {
        super(activity, "切换CheckBox3");
        this.selectLeadsActivity = selectLeadsActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        selectLeadsActivity.stateCheckBox3.setChecked(!selectLeadsActivity.stateCheckBox3.isChecked());
    }
}
