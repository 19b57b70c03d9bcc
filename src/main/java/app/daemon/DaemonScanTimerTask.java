/*
 * A TimerTask that, on each run, sends a local broadcast carrying the "SCAN_TASK" extra set to 1
 * through the given service's LocalBroadcastManager.
 */
package app.daemon;

import android.content.Intent;
import android.util.Log;

import com.st.app.common.service.DaemonService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.TimerTask;

public final class DaemonScanTimerTask extends TimerTask {

	public final DaemonService daemonService;

	public DaemonScanTimerTask(DaemonService daemonService) {
		this.daemonService = daemonService;
	}

	@Override
	public final void run() {
		Intent intent = new Intent().putExtra("SCAN_TASK", 1);
		intent.setAction("com.brivibex.covid.SCAN_TASK");
		// The broadcast is local to the app, so only receivers registered with this
		// LocalBroadcastManager for this action receive it.
		LocalBroadcastManager.getInstance(this.daemonService).sendBroadcast(intent);
		Log.d("DaemonService.java ", "发布扫描广播1");
	}

}
