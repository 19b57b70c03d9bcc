package adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivibex.monitor.entity.WorkLog;

import java.util.ArrayList;

/**
 * Rows of the work log list (WorkLogActivity): per entry its time, the terminal and device model
 * it came from with the environment name, the user name, and the logged content. Later pages are
 * appended to logs by the activity, which then calls notifyDataSetChanged.
 */
public final class WorkLogAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<WorkLog> logs;

    public WorkLogAdapter(Context context, ArrayList<WorkLog> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public WorkLog getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static final class Holder {
        TextView time;
        TextView source;
        TextView name;
        TextView content;
    }

    private TextView newText(LinearLayout parent, float sp, int color) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(color);
        parent.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            row.setPadding(pad, pad / 2, pad, pad / 2);
            holder = new Holder();
            holder.time = newText(row, 12, Color.GRAY);
            holder.source = newText(row, 12, Color.GRAY);
            holder.name = newText(row, 14, Color.BLACK);
            holder.content = newText(row, 14, Color.BLACK);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (Holder) convertView.getTag();
        }
        WorkLog log = logs.get(position);
        holder.time.setText(log.getTime());
        String env = log.getUrlEnvName();
        holder.source.setText(log.getTerminal() + " " + log.getModel() + (env != null && !env.isEmpty() ? " (" + env + ")" : ""));
        holder.name.setText(log.getName());
        holder.content.setText(log.getContent());
        return convertView;
    }
}
