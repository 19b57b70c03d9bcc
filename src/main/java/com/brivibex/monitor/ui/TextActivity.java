/*
 * Shows one common-problem entry. After the title bar is set up, the "name" and "content" string
 * extras of the launching intent fill two text views. A missing extra is null, which a TextView
 * shows as empty text.
 */
package com.brivibex.monitor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.statusbar.StatusBarUtils2;

import com.brivibex.monitor.R;
import ui.ActivityViews;

/**
 * 常见问题文本展示
 */
public class TextActivity extends MonitorBaseActivity {

    public TextView nameText;
    public TextView contentText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_text);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        ActivityViews.setupTitleBar(this, getString(R.string.monitor_common_problem), true, 2);

        nameText = findViewById(R.id.tv_problem_name);
        contentText = findViewById(R.id.tv_content);

        Intent intent = this.getIntent();
        nameText.setText(intent.getStringExtra("name"));
        contentText.setText(intent.getStringExtra("content"));

    }
}
