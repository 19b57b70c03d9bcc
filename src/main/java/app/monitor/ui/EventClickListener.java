/*
 * Handles taps on child rows of two expandable lists. Type 0 rows come from EventExpandableAdapter
 * and open the event editor; any other type is treated as a PatientListAdapter row and opens the
 * patient editor. The adapter and data are cast according to type, so the type must match the
 * adapter passed in, or onClick throws ClassCastException.
 */
package app.monitor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.Patient;
import com.brivibex.monitor.entity.PatientEvent;
import com.brivibex.monitor.ui.AddPatientActivity;
import com.brivibex.monitor.ui.AddRecordActivity;

import java.io.Serializable;

import app.common.LogUtils;
import app.common.ToastUtils;

/**
 * 事件列表与患者列表child项的点击监听
 */
public final class EventClickListener implements View.OnClickListener {

    public final BaseExpandableListAdapter adapter;
    /**
     * The tapped item, used only to read its sync flag. The item sent to the next screen is
     * fetched again from the adapter by group and child position.
     */
    public final Serializable data;
    public final int groupPosition;
    public final int childPosition;
    public final int type;

    public EventClickListener(BaseExpandableListAdapter adapter, Serializable data, int groupPosition, int childPosition, int type) {
        this.type = type;
        this.adapter = adapter;
        this.data = data;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                EventExpandableAdapter eventAdapter = (EventExpandableAdapter) adapter;
                PatientEvent event = (PatientEvent) data;
                Context context = eventAdapter.context;
                // Events with sync 0 can still be edited. Any other sync value only shows a toast
                // saying synced events cannot be changed.
                if (event.getSync() == 0) {
                    Intent intent = new Intent(context, AddRecordActivity.class);
                    intent.putExtra("event", eventAdapter.children.get(this.groupPosition).get(this.childPosition));
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToast(context, context.getString(R.string.event_synced_not_modify));
                }
                return;
            }
            default: {
                PatientListAdapter patientAdapter = (PatientListAdapter) adapter;
                Patient patient = (Patient) data;
                Activity activity = patientAdapter.activity;
                // The toast appears only for a synced patient while the network is up. In every
                // case, AddPatientActivity then opens with FROM set to 2, and its result returns
                // under request code 1015.
                if (patient.getSync() == 1 && LogUtils.isNetworkConnected(BaseApplication.appContext)) {
                    ToastUtils.showToast(activity, activity.getString(R.string.synced_can_not_modify));
                }
                Intent intent = new Intent(activity, AddPatientActivity.class);
                intent.putExtra("FROM", 2);
                intent.putExtra("patient", patientAdapter.childList.get(this.groupPosition).get(this.childPosition));
                activity.startActivityForResult(intent, 1015);
                return;
            }
        }
    }
}
