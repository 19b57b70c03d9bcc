/*
 * List adapter that renders alert messages. getView inflates a row once and caches its views in a
 * ViewHolder tag. It fills in the name, the time and an avatar chosen from VitalsConfig.tempByDay,
 * and uses the message type to choose which layouts and texts show. Types 0, 1 and 2 show a time
 * range, a peak value and a duration; types 10 and 11 show a battery level; type 101 shows a
 * report section. Rows are not selectable through the list; a click listener on each row's message
 * layout opens PersonReportActivity for type 101 messages.
 */
package app.covid.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.LogClickListener;
import app.covid.callback.MsgFragment;
import app.vitals.VitalsConfig;
import base.ActivityLaunchFragment;

import com.st.app.common.entity.Msg;
import com.st.app.common.view.CircleImageView;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.PersonReportActivity;

import java.util.List;

public final class MsgAdapter extends BaseAdapter {
    /**
     * Supplies the strings and the host activity, and launches the report screen.
     */
    public final ActivityLaunchFragment fragment;
    public final LayoutInflater inflater;
    public final List<Msg> msgs;

    public MsgAdapter(MsgFragment msgFragment, List<Msg> list) {
        this.fragment = msgFragment;
        this.inflater = LayoutInflater.from(msgFragment.getActivity());
        this.msgs = list;
    }

    /**
     * Together with isEnabled returning false, this keeps ListView from treating rows as clickable
     * items. Taps are handled by the listener set on msgLayout instead.
     */
    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Turns a minute count given as a string into a label. For 135: 135/60 = 2 and 135%60 = 15,
     * giving msg_duration + ":2h15min". For 45 the hour is 0, giving just ":45min". A non-numeric
     * string throws NumberFormatException.
     */
    public final String formatDuration(String str) {
        int parseInt = Integer.parseInt(str);
        int i = parseInt / 60;
        ActivityLaunchFragment fragment2 = this.fragment;
        if (i == 0) {
            return fragment2.getString(R.string.msg_duration) + ":" + (parseInt % 60) + "min";
        }
        return fragment2.getString(R.string.msg_duration) + ":" + i + "h" + (parseInt % 60) + "min";
    }

    @Override
    public final int getCount() {
        return this.msgs.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.msgs.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row position is used as the id, so ids do not stay stable when the list changes.
        return (long) i;
    }

    @Override
    public final boolean isEnabled(int i) {
        return false;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled row already carries its ViewHolder tag, so views are looked up only when a
        // new row is inflated.
        if (view == null) {
            view = this.inflater.inflate(R.layout.covid_item_msg, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.msgLayout = (LinearLayout) view.findViewById(R.id.ll_msg);
            viewHolder.moreLayout = (LinearLayout) view.findViewById(R.id.ll_more);
            viewHolder.avatar = (CircleImageView) view.findViewById(R.id.view_avatar);
            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.timeText = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.commonLayout = (LinearLayout) view.findViewById(R.id.lay_common);
            viewHolder.typeText = (TextView) view.findViewById(R.id.tv_type);
            viewHolder.peakText = (TextView) view.findViewById(R.id.tv_peak);
            viewHolder.durationText = (TextView) view.findViewById(R.id.tv_duration);
            viewHolder.reportLayout = (LinearLayout) view.findViewById(R.id.lay_report);
            view.setTag(viewHolder);
        }

        Msg   msg = this.msgs.get(i);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.nameText.setText(msg.getName());
        viewHolder.timeText.setText(msg.getTime());
        Integer temp = VitalsConfig.tempByDay.get(msg.getPatientId());
        // The value is unboxed only when an entry exists. A missing entry or any non-zero value
        // shows the man icon; only a stored 0 shows the woman icon.
        if ( temp==null?false:temp==0 ) {
            viewHolder.avatar.setBackgroundResource(R.mipmap.icon_woman);
        } else {
            viewHolder.avatar.setBackgroundResource(R.mipmap.icon_man);
        }

        switch (this.msgs.get(i).getMsgType()) {
            case 0:
                // Replaces the plain time set above with startTime, a dash, and characters 11 to
                // 18 of getTime. getTime must therefore be at least 19 characters long, or
                // substring throws.
                viewHolder.timeText.setText(this.msgs.get(i).getStartTime() + "—" + this.msgs.get(i).getTime().substring(11, 19));
                viewHolder.reportLayout.setVisibility(View.GONE);
                viewHolder.commonLayout.setVisibility(View.VISIBLE);
                viewHolder.typeText.setText(R.string.msg_high_temp);
                viewHolder.peakText.setText(this.fragment.getString(R.string.msg_peak_temp) + ":" + this.msgs.get(i).getPeak() + this.fragment.getString(R.string.temp_unit_1));
                viewHolder.durationText.setVisibility(View.VISIBLE);
                viewHolder.durationText.setText(formatDuration(this.msgs.get(i).getDuration()));
                viewHolder.moreLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                viewHolder.timeText.setText(this.msgs.get(i).getStartTime() + "—" + this.msgs.get(i).getTime().substring(11, 19));
                viewHolder.reportLayout.setVisibility(View.GONE);
                viewHolder.commonLayout.setVisibility(View.VISIBLE);
                viewHolder.typeText.setText(R.string.msg_low_spo2);
                // The peak arrives as a string. Parsing it and calling intValue truncates it, so
                // 93.8 is shown as 93%.
                Double spo2 = Double.parseDouble(this.msgs.get(i).getPeak());
                viewHolder.peakText.setText(this.fragment.getString(R.string.msg_peak_spo2) + ":" + spo2.intValue() + "%");
                viewHolder.durationText.setVisibility(View.VISIBLE);
                viewHolder.durationText.setText(formatDuration(this.msgs.get(i).getDuration()));
                viewHolder.moreLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                viewHolder.timeText.setText(this.msgs.get(i).getStartTime() + "—" + this.msgs.get(i).getTime().substring(11, 19));
                viewHolder.typeText.setText(R.string.msg_fast_breath);
                viewHolder.commonLayout.setVisibility(View.VISIBLE);
                viewHolder.reportLayout.setVisibility(View.GONE);
                viewHolder.durationText.setVisibility(View.VISIBLE);
                    /*取下面整数*/
                Double breath = Double.parseDouble(this.msgs.get(i).getPeak());
                viewHolder.peakText.setText(this.fragment.getString(R.string.msg_peak_breath) + ":" + breath.intValue() + "rpm");
                viewHolder.durationText.setText(formatDuration(this.msgs.get(i).getDuration()));
                viewHolder.moreLayout.setVisibility(View.INVISIBLE);
                break;
            case 10:
                viewHolder.commonLayout.setVisibility(View.VISIBLE);
                viewHolder.reportLayout.setVisibility(View.GONE);
                viewHolder.typeText.setText(R.string.msg_low_battery_temp);
                // Battery rows make durationText INVISIBLE rather than GONE, so the row keeps the
                // space that text would take.
                viewHolder.peakText.setText(this.fragment.getString(R.string.msg_current_battery) + ":" + this.msgs.get(i).getPeak() + "%");
                viewHolder.moreLayout.setVisibility(View.INVISIBLE);
                viewHolder.durationText.setVisibility(View.INVISIBLE);
                break;
            case 11:
                viewHolder.commonLayout.setVisibility(View.VISIBLE);
                viewHolder.reportLayout.setVisibility(View.GONE);
                viewHolder.typeText.setText(R.string.msg_low_battery_spo2);
                viewHolder.peakText.setText(this.fragment.getString(R.string.msg_current_battery) + ":" + this.msgs.get(i).getPeak() + "%");
                viewHolder.durationText.setVisibility(View.INVISIBLE);
                viewHolder.moreLayout.setVisibility(View.INVISIBLE);

                break;
            // Report messages swap the common alert layout for the report and more sections, and
            // set no peak or duration text.
            case 101:
                viewHolder.commonLayout.setVisibility(View.GONE);
                viewHolder.reportLayout.setVisibility(View.VISIBLE);
                viewHolder.moreLayout.setVisibility(View.VISIBLE);
                break;
        }

        // A new listener is attached on every bind, replacing the recycled row's old one. It
        // captures position i and reads the message again when clicked.
        viewHolder.msgLayout.setOnClickListener(new LogClickListener(fragment.getActivity(), "去历史数据或日报"){
            @Override
            public void onClick(View v) {
                super.onClick(v);

                // Only type 101 opens PersonReportActivity, passing the whole Msg as a
                // Serializable under the key msg. Other types do nothing beyond the base onClick.
                if (MsgAdapter.this.msgs.get(i).getMsgType() == 101) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("msg", MsgAdapter.this.msgs.get(i));
                    MsgAdapter.this.fragment.launchActivityWithExtras(fragment.getActivity(),bundle, PersonReportActivity.class);
                }
            }
        });
        return view;
    }

    /**
     * Holds one row's child views, so getView can rebind a recycled row without calling
     * findViewById again.
     */
    public static final class ViewHolder {
        public CircleImageView avatar;
        public LinearLayout commonLayout;
        public TextView durationText;
        public LinearLayout moreLayout;
        public TextView nameText;
        public TextView peakText;
        public LinearLayout msgLayout;
        public LinearLayout reportLayout;
        public TextView timeText;
        public TextView typeText;
    }
}
