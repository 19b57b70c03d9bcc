package h.app.monitor.ui;

import android.content.Intent;
import android.util.Log;

import com.hjq.permissions.OnPermissionCallback;
import com.brivibex.monitor.ui.EcgFileUploadActivity;

import java.util.List;

/**
 * Storage access for the ECG import: once granted, the system file picker opens; its pick comes
 * back to EcgFileUploadActivity.onActivityResult with request code 1010.
 */
public final class StoragePermissionCallback implements OnPermissionCallback {
    public final EcgFileUploadActivity screen;

    public StoragePermissionCallback(EcgFileUploadActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onGranted(List<String> permissions, boolean allGranted) {
        if (allGranted) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            screen.startActivityForResult(intent, 1010);
        }
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        Log.d("Monitor", screen.tag + "storage permission denied");
    }
}
