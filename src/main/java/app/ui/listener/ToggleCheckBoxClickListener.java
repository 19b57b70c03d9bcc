/*
 * Click handler on SelectLeadsActivity that inverts stateCheckBox10's checked state, whichever
 * view it is attached to.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.SelectLeadsActivity;

public final class ToggleCheckBoxClickListener extends LogClickListener {
    public final SelectLeadsActivity selectLeadsActivity;

    public ToggleCheckBoxClickListener(SelectLeadsActivity selectLeadsActivity, Activity activity) {
        super(activity, "切换CheckBox10");
        this.selectLeadsActivity = selectLeadsActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // Reads the current state and sets its opposite, so two taps return the box to where it
        // started.
        selectLeadsActivity.stateCheckBox10.setChecked(!selectLeadsActivity.stateCheckBox10.isChecked());
    }
}
