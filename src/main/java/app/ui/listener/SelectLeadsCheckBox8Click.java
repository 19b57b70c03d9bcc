/*
 * Click handler for SelectLeadsActivity that, after the base listener runs, flips stateCheckBox8
 * between checked and unchecked.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.ui.SelectLeadsActivity;

import app.common.LogClickListener;

public final class SelectLeadsCheckBox8Click extends LogClickListener {

    public final SelectLeadsActivity activity;

    public SelectLeadsCheckBox8Click(SelectLeadsActivity activity, Activity log) {
        super(log, "切换CheckBox8");
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        SelectLeadsActivity activity = this.activity;
        // Setting the negated state toggles the box, so two clicks bring it back to where it
        // started.
        activity.stateCheckBox8.setChecked(!activity.stateCheckBox8.isChecked());
    }
}
