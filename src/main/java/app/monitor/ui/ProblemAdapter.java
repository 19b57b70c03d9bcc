/*
 * Lists Problem entries by name, one reusable row per entry, with its holder kept in the view's
 * tag. List selection is disabled. Instead, each bind attaches a fresh ActionClickListener to the
 * row layout, passing the row position, the value 1 and this adapter.
 */
package app.monitor.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.Problem;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ActionClickListener;

public final class ProblemAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The caller's list itself, so entries added or removed there show after notifyDataSetChanged.
     */
    public final List<Problem> problems;
    public static final int defaultType = 0;

    public ProblemAdapter(Context context, ArrayList problemList) {
        this.context = context;
        this.problems = problemList;
    }

    @Override
    public final int getCount() {
        return this.problems.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.problems.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row position serves as the item id.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ProblemViewHolder problemViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.monitor_item_problem, viewGroup, false);
            problemViewHolder = new ProblemViewHolder();
            problemViewHolder.nameView = (TextView) view.findViewById(R.id.tv_problem_name);
            view.setTag(problemViewHolder);
        } else {
            problemViewHolder = (ProblemViewHolder) view.getTag();
        }
        // Set on every bind, so a reused row acts on the problem it now shows.
        ((LinearLayout) view.findViewById(R.id.rl_item)).setOnClickListener(new ActionClickListener(i, 1, this));

        // 设置问题名称
        problemViewHolder.nameView.setText(this.problems.get(i).getName());

        return view;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Disabled rows ignore the list's own item clicks, so only the listener on rl_item reacts to
     * taps.
     */
    @Override
    public final boolean isEnabled(int i) {
        return false;
    }

    // 问题列表ViewHolder
    public final class ProblemViewHolder {
        public TextView nameView;
    }
}
