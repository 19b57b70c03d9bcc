/*
 * Click listener for the row around AddPatientActivity's phoneEdit field. A tap anywhere in the
 * row focuses that field and shows the keyboard through focusAndShowKeyboard.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.AddPatientActivity;

public final class PhoneAreaClick extends LogClickListener{
    public final AddPatientActivity addPatientActivity;

    public PhoneAreaClick(AddPatientActivity addPatientActivity,Activity activity){
        super(activity,"手机号区域");
        this.addPatientActivity = addPatientActivity;
    }
    @Override
    public void onClick(View v){
        super.onClick(v);
        addPatientActivity.focusAndShowKeyboard(addPatientActivity.phoneEdit);

    }
}
