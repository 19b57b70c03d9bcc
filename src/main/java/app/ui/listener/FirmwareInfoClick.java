/*
 * Opens the firmware information screen from the about screen through the activity's launch
 * helper, after the base class logs the click. The extra Activity argument only goes to that base
 * class.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.AboutActivity;
import com.brivibex.monitor.ui.FirmwareInfoActivity;

public final class FirmwareInfoClick extends LogClickListener {
    public final AboutActivity aboutActivity;

    public FirmwareInfoClick(AboutActivity aboutActivity, Activity activity) {
        super(activity, "底软信息");
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        aboutActivity.launch(aboutActivity, FirmwareInfoActivity.class);
    }
}
