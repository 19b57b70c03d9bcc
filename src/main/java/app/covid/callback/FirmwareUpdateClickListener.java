/*
 * Responds to a tap on the firmware update entry of the About screen with a long toast showing the
 * developing string; no update is started. The superclass gets the current activity and a label at
 * construction, and its onClick runs before the toast.
 */
package app.covid.callback;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.common.LogClickListener;
import app.common.ToastUtils;
import com.brivibex.covid.ui.AboutActivity;

/**
 * firmware update click listener
 */
public final class FirmwareUpdateClickListener extends LogClickListener {
    /**
     * AboutActivity object
     */
    private final AboutActivity activity9;

    /**
     * constructor
     * @param activity parameter
     * @param currentActivity parameter
     */
    public FirmwareUpdateClickListener(AboutActivity activity,Activity currentActivity) {
        super(currentActivity, "固件更新");
        this.activity9 = activity;
    }
    /**
     * onClick
     * @param v param
     */
    @Override
    public final void onClick(View v) {
        super.onClick(v);
        AboutActivity param = this.activity9;
        int resId = com.brivibex.covid.R.string.developing;
        // The About activity serves as the Context both for resolving the string resource and for
        // showing the toast.
        Context context = param;
        ToastUtils.showLongToast(context, context.getString(resId));
    }
}
