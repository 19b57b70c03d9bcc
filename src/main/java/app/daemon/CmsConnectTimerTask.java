/*
 * Each run posts a null String on the "CmsConnect" LiveEventBus channel and logs a debug line.
 */
package app.daemon;

import android.util.Log;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.TimerTask;

public final class CmsConnectTimerTask extends TimerTask {

	@Override
	public final void run() {
		LiveEventBus.get("CmsConnect", String.class).post(null);
		Log.d("DaemonService.java ", "LiveEventBus:检查CMS连接");
	}

}
