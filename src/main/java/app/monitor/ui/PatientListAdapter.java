package app.monitor.ui;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.Patient;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's patient list (PatientListFragment): groups are the update days, newest first, and
 * childList.get(i) holds the patients of groupList.get(i); the fragment refills both lists in
 * place. A patient row shows the name, sex and age, the time of day of the last update and the
 * recorder serial number, with the same sync marker as the event list (gray unsynced, blue
 * synced). Tapping a row opens the patient for editing (EventClickListener type 1).
 */
public final class PatientListAdapter extends BaseExpandableListAdapter {
    public final Activity activity;
    public final List<String> groupList;
    public final List<List<Patient>> childList;

    public PatientListAdapter(Activity activity, ArrayList groupList, ArrayList childList) {
        this.activity = activity;
        this.groupList = groupList;
        this.childList = childList;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        EventExpandableAdapter.GroupViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.monitor_item_parent_custom, parent, false);
            holder = new EventExpandableAdapter.GroupViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.tv_parent_title);
            view.setTag(holder);
        } else {
            holder = (EventExpandableAdapter.GroupViewHolder) view.getTag();
        }
        holder.titleView.setText(groupList.get(groupPosition));
        return view;
    }

    public static final class PatientChildViewHolder {
        public LinearLayout itemLayout;
        public TextView nameView;
        public TextView infoView;
        public View syncStateView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        PatientChildViewHolder holder;
        if (view == null) {
            LinearLayout item = new LinearLayout(activity);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setPadding(dp(16), dp(8), dp(16), dp(8));
            holder = new PatientChildViewHolder();
            holder.syncStateView = new View(activity);
            LinearLayout.LayoutParams markParams = new LinearLayout.LayoutParams(dp(8), dp(8));
            markParams.rightMargin = dp(12);
            markParams.gravity = android.view.Gravity.CENTER_VERTICAL;
            item.addView(holder.syncStateView, markParams);
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            holder.nameView = new TextView(activity);
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.nameView.setTextColor(Color.BLACK);
            holder.infoView = new TextView(activity);
            holder.infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.infoView.setTextColor(Color.GRAY);
            texts.addView(holder.nameView);
            texts.addView(holder.infoView);
            item.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            holder.itemLayout = item;
            item.setTag(holder);
            view = item;
        } else {
            holder = (PatientChildViewHolder) view.getTag();
        }
        Patient patient = childList.get(groupPosition).get(childPosition);
        if (patient != null) {
            StringBuilder name = new StringBuilder(patient.getName() == null ? "" : patient.getName());
            if (patient.getSex() == 1) {
                name.append("  ").append(activity.getString(R.string.sex_male));
            } else if (patient.getSex() == 2) {
                name.append("  ").append(activity.getString(R.string.sex_female));
            }
            if (patient.getAge() >= 0) {
                name.append("  ").append(patient.getAge());
            }
            holder.nameView.setText(name);
            String time = patient.getLongTime();
            // The group is the day; the row shows the HH:mm that follows it.
            String info = time != null && time.length() >= 16 ? time.substring(11, 16) : (time == null ? "" : time);
            if (patient.getSnNo() != null && !patient.getSnNo().isEmpty()) {
                info = info + "  " + patient.getSnNo();
            }
            holder.infoView.setText(info);
            holder.syncStateView.setBackgroundResource(patient.getSync() == 1 ? R.drawable.monitor_corner_blue : R.drawable.monitor_corner_gray);
            holder.itemLayout.setOnClickListener(new EventClickListener(this, patient, groupPosition, childPosition, 1));
        }
        return view;
    }
}
