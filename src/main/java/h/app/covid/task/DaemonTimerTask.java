package h.app.covid.task;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivibex.covid.service.DaemonService;

import java.util.TimerTask;

/**
 * The covid DaemonService's timer: each run asks MainActivity (ScanStateReceiver) for a BLE scan
 * with the scan-task broadcast, its SCAN_TASK extra set to 3 (1 comes from the common daemon, 2
 * from PlayerMusicService).
 */
public final class DaemonTimerTask extends TimerTask {

    public final DaemonService service;

    public DaemonTimerTask(DaemonService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Intent intent = new Intent("com.brivibex.covid.SCAN_TASK");
        intent.putExtra("SCAN_TASK", 3);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
        Log.d("Covid", "DaemonService.java 发布扫描广播3");
    }
}
