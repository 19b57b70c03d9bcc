/*
 * Flips stateCheckBox6 in SelectLeadsActivity on each click after the base click handler runs, so
 * the view this listener is set on toggles the box.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.SelectLeadsActivity;

public final class ToggleCheckBox6Listener extends LogClickListener {

    public final SelectLeadsActivity activity;

    public ToggleCheckBox6Listener(SelectLeadsActivity selectLeadsActivity, Activity activity) {
        super(activity, "切换CheckBox6");
        this.activity = selectLeadsActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        SelectLeadsActivity selectLeadsActivity = this.activity;
        // Setting the negated state changes it on every click; two clicks restore the original
        // state.
        selectLeadsActivity.stateCheckBox6.setChecked(!selectLeadsActivity.stateCheckBox6.isChecked());
    }
}
