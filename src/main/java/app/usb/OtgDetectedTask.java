/*
 * Timer task that checks whether an extra storage volume has appeared and, if so, starts the USB
 * upload. With more than one volume it cancels both timers, closes the prompt dialog and asks
 * OTGUtil.findStoragePath for the root path. A found path goes to uploadFromUsbPath, while an
 * empty one asks the user to pick a directory tree. With one volume it does nothing, and the
 * timers keep running.
 */
package app.usb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.brivibex.monitor.util.dataupload.OTGUtil;

import java.util.List;
import java.util.TimerTask;

/**
 * 发现OTG设备的任务
 */
public final class OtgDetectedTask extends TimerTask {
    public final OTGUtil otgUtil;

    public OtgDetectedTask(OTGUtil otgUtil) {
        this.otgUtil = otgUtil;
    }

    @Override
    public void run() {
        synchronized (this) {
            // 外存设备
            StorageManager sm = (StorageManager) otgUtil.storagePathResolver.context.getSystemService(Context.STORAGE_SERVICE);
            boolean hasUsb = false;
            List<StorageVolume> volumes = sm.getStorageVolumes();
            if (volumes.size() > 1) {
                hasUsb = true;
            }
            if (hasUsb) {
                otgUtil.pollTimer.cancel();

                otgUtil.scanTimer.cancel();
                androidx.activity.j_2.o0("[UsbUtil.java] 发现OTG设备，开始数据上传");
                if (otgUtil.promptDialog.isShowing()) {
                    otgUtil.promptDialog.cancel();
                }
                String rootPath = OTGUtil.findStoragePath(otgUtil);

                // For an empty path, the document-tree picker opens with request code 1014, so the
                // chosen tree comes back to the activity's onActivityResult for that code. If the
                // context is not an Activity or the intent cannot start, (0, 101) is reported.
                if ("".equals(rootPath)) {
                    // 未找到存储路径时，请求用户选择目录授权
                    try {
                        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                        intent.putExtra("android.provider.extra.INITIAL_URI", (Parcelable) null);
                        ((Activity) otgUtil.context).startActivityForResult(intent, 1014);
                    } catch (Exception e) {
                        e.printStackTrace();
                        otgUtil.notifyUploadResult(0, 101);
                    }
                } else {
                    otgUtil.uploadFromUsbPath(rootPath);
                }
                otgUtil.mediaPending = false;
            }
        }
    }

}
