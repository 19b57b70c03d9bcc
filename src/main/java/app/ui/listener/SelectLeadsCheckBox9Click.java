/*
 * Click handler for SelectLeadsActivity that, after the base listener runs, flips stateCheckBox9
 * between checked and unchecked.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.ui.SelectLeadsActivity;

import app.common.LogClickListener;

public final class SelectLeadsCheckBox9Click extends LogClickListener {

    public final SelectLeadsActivity activity;

    public SelectLeadsCheckBox9Click(SelectLeadsActivity activity, Activity log) {
        super(log, "切换CheckBox9");
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        SelectLeadsActivity activity = this.activity;
        // Setting the negated state toggles the box, so two clicks bring it back to where it
        // started.
        activity.stateCheckBox9.setChecked(!activity.stateCheckBox9.isChecked());
    }
}
