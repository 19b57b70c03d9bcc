/*
 * Click handler for a close button on AddPatientActivity: after the base listener runs, it cancels
 * only recognizeFailDialog and, unlike the cancel handler, leaves the activity open.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.ui.AddPatientActivity;

import app.common.LogClickListener;

public final class AddPatientCloseClick extends LogClickListener {

    public final AddPatientActivity activity;

    public AddPatientCloseClick(AddPatientActivity activity, Activity log) {
        super(log, "关闭");
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        this.activity.recognizeFailDialog.cancel();
    }
}
