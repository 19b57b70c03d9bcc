/*
 * Opens FirmwareInfoActivity when the firmware info entry on the About screen is tapped. The
 * superclass gets the current activity and a label at construction, and its onClick runs before
 * the launch, which goes through BaseActivity.launch with the About activity as the caller.
 */
package app.covid.callback;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.st.app.common.base.BaseActivity;
import com.brivibex.covid.ui.AboutActivity;
import com.brivibex.covid.ui.FirmwareInfoActivity;

/**
 * firmware info click listener
 */
public final class FirmwareInfoClickListener extends LogClickListener {
    /**
     * AboutActivity
     */
    private final AboutActivity activity7;

    /**
     * constructor
     * @param activity parameter
     * @param currentActivity parameter
     */
    public FirmwareInfoClickListener(AboutActivity activity,Activity currentActivity) {
        super(currentActivity, "底软信息");
        this.activity7 = activity;
    }
    /**
     * onClick
     * @param v param
     */
    @Override
    public final void onClick(View v) {
        super.onClick(v);
        BaseActivity param = this.activity7;
        // The activity is passed both as the receiver of launch and as its first argument.
        param.launch(param, FirmwareInfoActivity.class);
    }
}
