/*
 * Opens the contact screen from the about screen through the activity's launch helper, after the
 * base class logs the click under its label. The separate Activity argument only goes to that base
 * class.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.AboutActivity;
import com.brivibex.monitor.ui.ContactUsActivity;

public final class ContactUsClick extends LogClickListener {
    public final AboutActivity aboutActivity;

    public ContactUsClick(AboutActivity aboutActivity, Activity activity) {
        super(activity, "联系我们");
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        aboutActivity.launch(aboutActivity, ContactUsActivity.class);
    }
}
