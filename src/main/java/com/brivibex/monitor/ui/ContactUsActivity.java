/*
 * Shows a static contact page: it sets the layout, tints the status bar white and sets up the
 * title bar with the contact-us title.
 */
package com.brivibex.monitor.ui;

import android.os.Bundle;

import app.statusbar.StatusBarUtils2;

import com.brivibex.monitor.R;
import ui.ActivityViews;

public class ContactUsActivity extends MonitorBaseActivity {

    @Override
    // 联系我们的页面
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_contact_us);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        ActivityViews.setupTitleBar(this, getString(R.string.contact_us), true, 2);
    }
}
