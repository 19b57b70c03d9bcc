package home;

import android.Manifest;
import android.os.Build;
import android.util.Log;

import androidx.activity.j_2;

import com.androidnetworking.interfaces.DownloadProgressListener;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.MainActivity;

import app.common.ToastUtils;
import app.covid.callback.MainSettingsClickListener;
import app.permission.PermissionHelper;

/**
 * MainActivity's callback for the permission checks before a BLE scan (checkPermissions) and for
 * the progress of the app update download.
 * <p>
 * A scan starts once what the device's Android version needs is granted: fine location up to
 * Android 9, background location on Android 10 and 11 (asked after fine location), nearby devices
 * (BLUETOOTH_SCAN) from Android 12; with location switched off the user is sent to the location
 * settings first (MainActivity.onActivityResult code 1 starts the scan then). A denial shows a
 * dialog that leads to the app's settings.
 */
public final class MainCallback implements PermissionHelper.PermissionCallback, DownloadProgressListener {
    public final MainActivity activity;

    public MainCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionChecked(String permission, boolean granted) {
        MainActivity activity = this.activity;
        Log.v(activity.tag, "onPermissionChecked: " + permission + ", granted: " + granted);
        int sdk = Build.VERSION.SDK_INT;
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
            if (!granted) {
                activity.showAlertDialog(activity.getString(R.string.background_location_permission), new MainSettingsClickListener(activity, 2));
            } else if (sdk <= 28) {
                // From Android 10 on, background location is checked next and starts the scan.
                startScanWithGps(activity);
            }
        } else if (Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(permission)) {
            if (granted) {
                startScanWithGps(activity);
            } else {
                activity.showAlertDialog(activity.getString(R.string.background_location_denied), new MainSettingsClickListener(activity, 2));
            }
        } else if (Manifest.permission.BLUETOOTH_SCAN.equals(permission)) {
            if (granted) {
                activity.startScan();
            } else {
                activity.showAlertDialog(String.format(activity.getString(R.string.access_in_settings), activity.getString(R.string.connect_nearby_devices)), new MainSettingsClickListener(activity, 3));
            }
        }
    }

    private static void startScanWithGps(MainActivity activity) {
        if (!activity.isGpsEnabled()) {
            activity.showAlertDialog(activity.getString(R.string.gpsNotifyMsg), new MainSettingsClickListener(activity, 1));
        } else {
            activity.startScan();
        }
    }

    @Override
    public final void onProgress(long bytesDownloaded, long totalBytes) {
        MainActivity activity = this.activity;
        j_2.M(activity.tag + "onProgress bytesDownloaded：" + bytesDownloaded + " totalBytes:" + totalBytes);
        if (totalBytes > 0) {
            int percent = (int) ((bytesDownloaded * 100) / totalBytes);
            activity.downloadMsg.setText(activity.getString(R.string.downloading) + "..." + percent + "%");
            activity.progressBar.setProgress(percent);
        } else {
            activity.downloadDialog.cancel();
            ToastUtils.showToast(activity, activity.getString(R.string.download_fail));
        }
    }
}
