package h.app.monitor.ui;

import com.brivibex.bp.util.CommonUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.EcgFileUploadActivity;

import app.common.ToastUtils;
import app.filelog.FileCopier;

/**
 * End of copying the picked ECG file into the module's .ECGFile folder: the copy becomes the
 * current file (kept under "MonitorCurrentFile") and its md5 is worked out before the upload
 * state is asked for; a failed copy only closes the waiting dialog with a tip.
 */
public final class EcgFileImportListener implements FileCopier.ImportListener {
    public final EcgFileUploadActivity screen;
    public final String path;

    public EcgFileImportListener(EcgFileUploadActivity screen, String path) {
        this.screen = screen;
        this.path = path;
    }

    @Override
    public void onSuccess() {
        if (screen.importDialog != null) {
            screen.importDialog.cancel();
        }
        ToastUtils.showToast(screen, screen.getString(R.string.import_suc));
        screen.currentFileName = path.split("/")[path.split("/").length - 1];
        CommonUtils.putString(screen, "MonitorCurrentFile", screen.currentFileName);
        EcgFileUploadActivity.prepareEcgFileFor(screen, true);
    }

    @Override
    public void onFailure(String error) {
        if (screen.importDialog != null) {
            screen.importDialog.cancel();
        }
        ToastUtils.showToast(screen, screen.getString(R.string.import_fail));
    }
}
