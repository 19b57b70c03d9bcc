package h.app.monitor.ui;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.ui.EcgFileUploadActivity;

import app.common.LogClickListener;

/**
 * "Upload data": both buttons wait while the chunks go up (an upload error enables them again),
 * and the upload starts at chunkIndex, the chunk after the last one the server holds.
 */
public final class EcgFileUploadClickListener extends LogClickListener {
    public final EcgFileUploadActivity screen;

    public EcgFileUploadClickListener(EcgFileUploadActivity screen, Activity activity, String label) {
        super(activity, label);
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        screen.btnImport.setEnabled(false);
        screen.btnUpload.setEnabled(false);
        EcgFileUploadActivity.uploadNextChunk(screen, screen.filePath);
    }
}
