package h.app.monitor.ui;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.ui.EcgFileUploadActivity;

import app.common.LogClickListener;

/** "Import data": asks for storage access; StoragePermissionCallback then opens the file picker. */
public final class EcgFileImportClickListener extends LogClickListener {
    public final EcgFileUploadActivity screen;

    public EcgFileImportClickListener(EcgFileUploadActivity screen, Activity activity, String label) {
        super(activity, label);
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        EcgFileUploadActivity.requestStoragePermission(screen);
    }
}
