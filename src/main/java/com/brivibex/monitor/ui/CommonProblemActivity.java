/*
 * Shows a fixed list of four frequently asked questions, each paired with its answer from string
 * resources, through ProblemAdapter.
 */
package com.brivibex.monitor.ui;

import android.os.Bundle;
import android.widget.ListView;

import app.monitor.ui.ProblemAdapter;
import app.statusbar.StatusBarUtils2;

import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.Problem;
import ui.ActivityViews;

import java.util.ArrayList;

public class CommonProblemActivity extends MonitorBaseActivity {

    /**
     * This static list is shared by every instance of the screen. onCreate clears it before adding
     * entries, so reopening the screen still shows exactly four.
     */
    public static final ArrayList<Problem> problems = new ArrayList<>();
    public ListView listView;


    @Override
    // 常见问题及其答案的页面
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        setContentView(R.layout.monitor_activity_common_problem);
        ActivityViews.setupTitleBar(this, getString(R.string.monitor_common_problem), true, 2);
        listView = (ListView) findViewById(R.id.lv_common_problem);
        problems.clear();
        problems.add(new Problem(getString(R.string.monitor_common_problem_one), getString(R.string.monitor_common_answer_one)));
        problems.add(new Problem(getString(R.string.monitor_common_problem_two), getString(R.string.monitor_common_answer_two)));
        problems.add(new Problem(getString(R.string.monitor_common_problem_three), getString(R.string.monitor_common_answer_three)));
        problems.add(new Problem(getString(R.string.monitor_common_problem_four), getString(R.string.monitor_common_answer_four)));
        // The adapter receives the same static list object, so it sees the entries just added.
        ProblemAdapter adapter = new ProblemAdapter(this, problems);
        listView.setAdapter(adapter);
    }
}
