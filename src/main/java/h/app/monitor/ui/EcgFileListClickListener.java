package h.app.monitor.ui;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.ui.EcgFileListActivity;
import com.brivibex.monitor.ui.EcgFileUploadActivity;

import app.common.LogClickListener;

/** The title bar's "data list": opens the list of uploaded ECG files. */
public final class EcgFileListClickListener extends LogClickListener {
    public final EcgFileUploadActivity screen;

    public EcgFileListClickListener(EcgFileUploadActivity screen, Activity activity, String label) {
        super(activity, label);
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        screen.launch(screen, EcgFileListActivity.class);
    }
}
