/*
 * Displays patient events grouped by date in an expandable list. groups holds the titles, and
 * children holds each group's events at the same index. Child rows draw their own date title and
 * connecting lines according to whether they are first or last in their group, and each row's
 * click goes to an EventClickListener of type 0. Both lists are kept as passed in, so they must
 * stay the same length.
 */
package app.monitor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.PatientEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 按日期分组的事件列表适配器
 */
public final class EventExpandableAdapter extends BaseExpandableListAdapter {
    public final Context context;
    public final List<String> groups;
    /**
     * children.get(i) must exist for every group index i, because getChildrenCount and
     * getChildView read it without a bounds check.
     */
    public final List<List<PatientEvent>> children;

    public EventExpandableAdapter(FragmentActivity context, ArrayList groupTitles, ArrayList itemTitles) {
        this.context = context;
        this.groups = groupTitles;
        this.children = itemTitles;
    }

    @Override
    public final Object getChild(int i, int childPosition) {
        return this.children.get(i).get(childPosition);
    }

    @Override
    public final long getChildId(int i, int childPosition) {
        return (long) childPosition;
    }

    @Override
    public final View getChildView(final int i, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        EventChildViewHolder childViewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.monitor_item_child_event, viewGroup, false);
            childViewHolder = new EventChildViewHolder();
            childViewHolder.topLine = view.findViewById(R.id.view_above_title);
            childViewHolder.bottomLine = view.findViewById(R.id.view_bottom);
            childViewHolder.titleLayout = (LinearLayout) view.findViewById(R.id.ll_child_title);
            childViewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_event_item);
            childViewHolder.timeView = (TextView) view.findViewById(R.id.tv_child_time);
            childViewHolder.stateView = (TextView) view.findViewById(R.id.tv_child_state);
            childViewHolder.symptomView = (TextView) view.findViewById(R.id.tv_child_symptom);
            childViewHolder.dividerView = view.findViewById(R.id.view_my_child_divider);
            childViewHolder.syncStateView = view.findViewById(R.id.view_sync_state);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (EventChildViewHolder) view.getTag();
        }


        // Only the first child of a group shows the title block and the line above it, so the
        // heading appears once per group even though every row's layout contains one.
        if (childPosition == 0) {
            childViewHolder.topLine.setVisibility(View.VISIBLE);
            childViewHolder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.topLine.setVisibility(View.GONE);
            childViewHolder.titleLayout.setVisibility(View.GONE);
        }

        // The last child swaps its divider for the bottom line that closes the group.
        if (isLastChild) {
            childViewHolder.dividerView.setVisibility(View.GONE);
            childViewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.dividerView.setVisibility(View.VISIBLE);
            childViewHolder.bottomLine.setVisibility(View.GONE);
        }

        PatientEvent event = this.children.get(i).get(childPosition);
        if (event != null) {
            // Takes characters 11 to 15 of the long time; for a value shaped like "yyyy-MM-dd
            // HH:mm:ss" that is the "HH:mm" part. A shorter string throws
            // StringIndexOutOfBoundsException.
            String time = event.getLongTime().substring(11, 16);
            childViewHolder.timeView.setText(time);

            String state = event.getState(); // 病人状态标识
            // Codes "0" to "3" index the monitor_state string array directly, so it needs at least
            // four entries. "5" shows a placeholder, and any other code, including null, shows the
            // free-text other state.
            if ("0".equals(state) || "1".equals(state) || "2".equals(state) || "3".equals(state)) {
                String[] strings = this.context.getResources().getStringArray(R.array.monitor_state);
                childViewHolder.stateView.setText(strings[Integer.parseInt(state)]);
            } else if ("5".equals(state)) {
                childViewHolder.stateView.setText("— —");
            } else {
                String otherState = event.getOtherState(); // 其他状态文本
                childViewHolder.stateView.setText(otherState);
            }

            String symptom = event.getSymptom(); // 病症标识
            // Same scheme as state: "0" to "4" index monitor_symptom, "6" shows the placeholder,
            // and anything else shows the free-text symptom.
            if ("0".equals(symptom) || "1".equals(symptom) || "2".equals(symptom) ||
                    "3".equals(symptom) || "4".equals(symptom)) {
                String[] strings = this.context.getResources().getStringArray(R.array.monitor_symptom);
                childViewHolder.symptomView.setText(strings[Integer.parseInt(symptom)]);
            } else if ("6".equals(symptom)) {
                childViewHolder.symptomView.setText("— —");
            } else {
                String otherSymptom = event.getOtherSymptom(); // 其他病症文本
                childViewHolder.symptomView.setText(otherSymptom);
            }

            // Gray marks an unsynced event (0) and blue a synced one (1). EventClickListener uses
            // the same flag to decide whether editing is allowed.
            if (event.getSync() == 0) {
                //当sync=0时，同步状态为灰色
                childViewHolder.syncStateView.setBackgroundResource(R.drawable.monitor_corner_gray);
            } else if (event.getSync() == 1) {
                //当sync=1时，同步状态为蓝色
                childViewHolder.syncStateView.setBackgroundResource(R.drawable.monitor_corner_blue);
            }

            //点击事件
            childViewHolder.itemLayout.setOnClickListener(new EventClickListener(this, event, i, childPosition, 0));

        }
        return view;
    }

    @Override
    public final int getChildrenCount(int i) {
        return this.children.get(i).size();
    }

    @Override
    public final Object getGroup(int i) {
        return this.groups.get(i);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int i) {
        return (long) i;
    }

    @Override
    public final View getGroupView(int i, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.monitor_item_parent_custom, viewGroup, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.titleView = (TextView) view.findViewById(R.id.tv_parent_title);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_parent_right);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        groupViewHolder.titleView.setText(this.groups.get(i));
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int i, int childPosition) {
        // Children are not selectable through the list; taps on a row reach the item layout's own
        // click listener instead.
        return false;
    }


    // Group ViewHolder
    public static final class GroupViewHolder {
        public TextView titleView;
    }

    // Child ViewHolder
    public static final class EventChildViewHolder {
        public LinearLayout titleLayout;
        public LinearLayout itemLayout;
        public TextView timeView;
        public TextView stateView;
        public TextView symptomView;
        public View topLine;
        public View bottomLine;
        public View dividerView;
        public View syncStateView;
    }
}
