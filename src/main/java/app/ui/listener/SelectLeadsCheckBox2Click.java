/*
 * Click listener that toggles SelectLeadsActivity's stateCheckBox2 by writing the negation of its
 * current state. A tap on this view acts like a tap on the second lead box.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.SelectLeadsActivity;

public final class SelectLeadsCheckBox2Click extends LogClickListener{
    public final SelectLeadsActivity selectLeadsActivity;

    public SelectLeadsCheckBox2Click(SelectLeadsActivity selectLeadsActivity, Activity activity){
        super(activity,"切换CheckBox2");
        this.selectLeadsActivity = selectLeadsActivity;
    }

    @Override
    public void onClick(View view){
        super.onClick(view);
        selectLeadsActivity.stateCheckBox2.setChecked(!selectLeadsActivity.stateCheckBox2.isChecked());
    }

}
