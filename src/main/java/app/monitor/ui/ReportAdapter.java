package app.monitor.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivibex.monitor.entity.Report;

import java.util.List;

import app.adapter.ActionClickListener;

/**
 * The report list (ReportFragment): one row per report with its name and creation time. Page one
 * builds the adapter, later pages are appended to reports by the fragment. Tapping a row opens the
 * report (ActionClickListener, kind 2: ReportActivity with the Report under "report").
 */
public final class ReportAdapter extends BaseAdapter {
    public final Context context;
    public final List<Report> reports;

    public ReportAdapter(Context context, List<Report> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int i) {
        return reports.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static final class ReportViewHolder {
        public LinearLayout itemLayout;
        public TextView nameView;
        public TextView timeView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReportViewHolder holder;
        if (view == null) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            item.setPadding(pad, pad / 2, pad, pad / 2);
            holder = new ReportViewHolder();
            holder.nameView = new TextView(context);
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.nameView.setTextColor(Color.BLACK);
            holder.timeView = new TextView(context);
            holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.timeView.setTextColor(Color.GRAY);
            item.addView(holder.nameView);
            item.addView(holder.timeView);
            holder.itemLayout = item;
            item.setTag(holder);
            view = item;
        } else {
            holder = (ReportViewHolder) view.getTag();
        }
        Report report = reports.get(i);
        holder.nameView.setText(report.getReportName());
        holder.timeView.setText(report.getTime());
        // Rebuilt on every bind, since a recycled row now shows another position.
        holder.itemLayout.setOnClickListener(new ActionClickListener(i, 2, this));
        return view;
    }
}
