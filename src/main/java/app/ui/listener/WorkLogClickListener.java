/*
 * Opens WorkLogActivity from AboutActivity through the activity's launch helper, after the base
 * click handling.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.ui.AboutActivity;
import com.brivibex.monitor.ui.WorkLogActivity;
import app.common.LogClickListener;

public final class WorkLogClickListener extends LogClickListener {
    public final AboutActivity aboutActivity;

    public WorkLogClickListener(AboutActivity aboutActivity, Activity activity) {
        super(activity, "工作日志");
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // AboutActivity serves as both the caller and the context for the launch.
        aboutActivity.launch(aboutActivity, WorkLogActivity.class);
    }
}
