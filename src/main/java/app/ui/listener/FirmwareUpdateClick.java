/*
 * The firmware update entry does no update work. After the base class logs the click, it only
 * shows a long toast with the developing string from resources.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.common.ToastUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.AboutActivity;

public final class FirmwareUpdateClick extends LogClickListener {
    public final AboutActivity aboutActivity;

    public FirmwareUpdateClick(AboutActivity aboutActivity, Activity activity) {
        super(activity, "固件更新");
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        ToastUtils.showLongToast(aboutActivity, aboutActivity.getString(R.string.developing));
    }
}
