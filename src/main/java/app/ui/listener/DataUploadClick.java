/*
 * Opens the ECG file list from the main screen, but only while GlobalState.waveSpeedIndex is not
 * 2. When the value is 2, the base class still logs the click and nothing else happens.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import app.config.GlobalState;
import com.brivibex.monitor.ui.EcgFileListActivity;
import com.brivibex.monitor.ui.MainActivity;

public final class DataUploadClick extends LogClickListener {
    public final MainActivity mainActivity;

    public DataUploadClick(MainActivity mainActivity, Activity activity) {
        super(activity, "数据上传");
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        if (GlobalState.waveSpeedIndex != 2) {
            mainActivity.launch(mainActivity, EcgFileListActivity.class);
        }
    }
}
