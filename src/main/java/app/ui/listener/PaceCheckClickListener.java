package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.AddPatientActivity;

//添加患者起搏开关
/**
 * Pacemaker switch of the add-patient form. Pacing is on while the pace type row is visible (the
 * submit reads that row's visibility), so the click flips the row, the switch art and its
 * selected state together.
 */
public final class PaceCheckClickListener extends LogClickListener {
    public final AddPatientActivity activity29;

    public PaceCheckClickListener(AddPatientActivity activity, Activity activity2) {
        super(activity2, "起搏");
        this.activity29 = activity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        AddPatientActivity activity = this.activity29;
        if (activity.pacePaceTypeLayout.getVisibility() == View.VISIBLE) {
            activity.paceCheckBox.setSelected(false);
            activity.paceCheckBox.setBackgroundResource(R.mipmap.button_off);
            activity.pacePaceTypeLayout.setVisibility(View.GONE);
        } else {
            activity.paceCheckBox.setSelected(true);
            activity.paceCheckBox.setBackgroundResource(R.mipmap.button_on);
            activity.pacePaceTypeLayout.setVisibility(View.VISIBLE);
        }
    }
}
