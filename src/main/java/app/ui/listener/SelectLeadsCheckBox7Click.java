/*
 * Click handler for SelectLeadsActivity that, after the base listener runs, flips stateCheckBox7
 * between checked and unchecked.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.ui.SelectLeadsActivity;

import app.common.LogClickListener;

public final class SelectLeadsCheckBox7Click extends LogClickListener {

    public final SelectLeadsActivity activity;

    public SelectLeadsCheckBox7Click(SelectLeadsActivity activity, Activity log) {
        super(log, "切换CheckBox7");
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        SelectLeadsActivity activity = this.activity;
        // Setting the negated state toggles the box, so two clicks bring it back to where it
        // started.
        activity.stateCheckBox7.setChecked(!activity.stateCheckBox7.isChecked());
    }
}
