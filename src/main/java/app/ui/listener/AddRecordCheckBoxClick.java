/*
 * Click listener for AddRecordActivity that flips its symptom check box, so a tap on this view
 * toggles the box just as a tap on the box itself would.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.AddRecordActivity;

public final class AddRecordCheckBoxClick extends LogClickListener{
    public final AddRecordActivity addRecordActivity;

    public AddRecordCheckBoxClick(AddRecordActivity addRecordActivity,Activity activity){
        super(activity,"切换CheckBox");
        this.addRecordActivity=addRecordActivity;
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        // Writes the negation of the current state, so each click toggles the box once.
        this.addRecordActivity.symptomCheckBox.setChecked(!this.addRecordActivity.symptomCheckBox.isChecked());

    }
}
