/*
 * Timer job that, each time it fires, sends a local broadcast with the extra SCAN_TASK = 2 through
 * the service's context, then passes a fixed text to j_2.M.
 */
package app.scan;

import android.content.Intent;

import androidx.activity.j_2;

import com.brivibex.covid.service.PlayerMusicService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.TimerTask;

//发送扫描任务广播
public final class ScanTask extends TimerTask {

    public final PlayerMusicService service;

    public ScanTask(PlayerMusicService service) {
        this.service = service;
    }

    public void run() {
        Intent scanTaskIntent = new Intent("com.brivibex.covid.SCAN_TASK");
        scanTaskIntent.putExtra("SCAN_TASK", 2);
        // LocalBroadcastManager delivers only to receivers registered with it inside this process.
        LocalBroadcastManager.getInstance(service).sendBroadcast(scanTaskIntent);
        j_2.M("PlayerMusicService.java 发布扫描广播2");
    }
}
