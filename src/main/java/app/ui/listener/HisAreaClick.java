/*
 * Click listener for the row around AddPatientActivity's hisNoEdit field. A tap anywhere in the
 * row focuses that field and brings up the keyboard through focusAndShowKeyboard.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.AddPatientActivity;

public final class HisAreaClick extends LogClickListener{
    public final AddPatientActivity addPatientActivity;

    public HisAreaClick(AddPatientActivity addPatientActivity,Activity activity){
        super(activity,"His 区域");
        this.addPatientActivity = addPatientActivity;
    }
    @Override
    public void onClick(View v){
        super.onClick(v);
        addPatientActivity.focusAndShowKeyboard(addPatientActivity.hisNoEdit);

    }
}
