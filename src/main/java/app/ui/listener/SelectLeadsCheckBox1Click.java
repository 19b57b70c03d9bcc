/*
 * Click listener that toggles SelectLeadsActivity's stateCheckBox1 by writing the negation of its
 * current state. A tap on this view acts like a tap on the first lead box.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.SelectLeadsActivity;

public final class SelectLeadsCheckBox1Click extends LogClickListener{
    public final SelectLeadsActivity selectLeadsActivity;

    public SelectLeadsCheckBox1Click(SelectLeadsActivity selectLeadsActivity, Activity activity){
        super(activity,"切换CheckBox1");
        this.selectLeadsActivity = selectLeadsActivity;
    }

    @Override
    public void onClick(View view){
        super.onClick(view);
        selectLeadsActivity.stateCheckBox1.setChecked(!this.selectLeadsActivity.stateCheckBox1.isChecked());
    }

}
