package app.covid.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brivibex.covid.ui.MainActivity;

/**
 * 扫描状态广播
 */
public final class ScanStateReceiver extends BroadcastReceiver {
    /**
     * 所属的MainActivity
     */
    private final MainActivity activity;

    /**
     * 构造方法
     * @param activity MainActivity
     */
    public ScanStateReceiver(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * 重写方法
     * @param context     The Context in which the receiver is running.
     * @param intent The Intent being received.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        MainActivity param = this.activity;
        // The SCAN_TASK extra is only logged. It defaults to 0 when absent.
        Log.d(param.tag, "onReceive:" + intent.getIntExtra("SCAN_TASK", 0));
        // canScan is a static gate. When it is false, the broadcast only logs and no scan starts.
        if (MainActivity.canScan) {
            String tag = param.tag;
            Log.v(tag, "可以扫描");
            Log.v(tag, "Call startBleRece()-1");
            Log.v(tag, "startBleRece");
            Log.v(tag, "startBleRece:checkPermissions");
            // Scanning starts on every allowed broadcast, including repeated ones.
            param.checkPermissions(false);
        } else {
            Log.v(param.tag, "不可以扫描");
        }
    }
}
