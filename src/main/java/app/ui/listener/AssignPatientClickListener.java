/*
 * Opens AddPatientActivity for a result when the assign-patient control is tapped, after the base
 * click handling runs.
 */
package app.ui.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.st.app.common.base.BaseActivity;
import com.brivibex.monitor.ui.AddPatientActivity;
import com.brivibex.monitor.ui.MainActivity;

import app.common.LogClickListener;

public final class AssignPatientClickListener extends LogClickListener {
    public final MainActivity mainActivity;

    public AssignPatientClickListener(MainActivity mainActivity, Activity activity) {
        super(activity, "分配患者");
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        Bundle bundle = new Bundle();
        // The bundle carries FROM set to 3, and the result comes back to MainActivity under
        // request code 1015.
        bundle.putInt("FROM", 3);
        MainActivity mainActivity = this.mainActivity;
        BaseActivity.launchForResult(mainActivity, bundle, AddPatientActivity.class, 1015);
    }
}
