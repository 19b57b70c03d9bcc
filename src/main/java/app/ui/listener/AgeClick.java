/*
 * Opens the shared picker dialog for the age field of PersonInfoActivity. The picker starts from
 * the age text now shown and reports the choice to the activity's pickerCallback.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import app.picker.PickerDialogFragment;
import com.brivibex.monitor.ui.PersonInfoActivity;

/**
 * 年龄选择
 */
public final class AgeClick extends LogClickListener{
    public final PersonInfoActivity personInfoActivity;

    public AgeClick(PersonInfoActivity personInfoActivity,Activity activity){
        super(activity,"年龄");
        this.personInfoActivity=personInfoActivity;
    }
    @Override
    public void onClick(View v){
        super.onClick(v);
        // Shared static that is set before the dialog is built. LanguageClick sets the same field
        // to 14 before it opens the same picker.
        GlobalState.waveGainIndex=4;
        PickerDialogFragment.newInstance(this.personInfoActivity.ageView.getText().toString(), this.personInfoActivity.pickerCallback).show(this.personInfoActivity.getSupportFragmentManager(), "dialog");

    }
}
