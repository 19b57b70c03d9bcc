/*
 * Timer task that gives up the OTG search. It cancels both of the OTGUtil's timers and closes the
 * prompt dialog if it is showing. Only when the storage manager lists a single volume does it post
 * a notice runnable to the UI thread. It then clears mediaPending.
 */
package app.usb;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.brivibex.monitor.util.dataupload.OTGUtil;

import java.util.List;
import java.util.TimerTask;

/**
 * 提醒用户没有找到OTG设备的任务。
 */
public final class NoOtgDeviceTask extends TimerTask {
    public final OTGUtil otgUtil;

    public NoOtgDeviceTask(OTGUtil otgUtil) {
        this.otgUtil = otgUtil;
    }

    @Override
    public void run() {
        synchronized (this) {
            // 停止计时器
            otgUtil.scanTimer.cancel();
            otgUtil.pollTimer.cancel();
            androidx.activity.j_2.o0("[UsbUtil.java] 未发现OTG设备，提醒用户");
            if (otgUtil.promptDialog.isShowing()) {
                otgUtil.promptDialog.cancel();
            }
            StorageManager sm = (StorageManager) otgUtil.storagePathResolver.context.getSystemService(Context.STORAGE_SERVICE);
            boolean hasUsb = false;
            List<StorageVolume> volumes = sm.getStorageVolumes();
            // More than one storage volume is taken to mean an external USB volume is present, and
            // then no notice is posted.
            if (volumes.size() > 1) {
                hasUsb = true;
            }
            if (!hasUsb) {
                // 没有外部存储设备时，在主线程提醒用户
                otgUtil.appCompatActivity.runOnUiThread(new androidx.activity.b_2(29, this));
            }
            otgUtil.mediaPending = false;
        }
    }
}
