/*
 * Handles the device's reply to a collect-setting write. It reads a result byte from the hex
 * frame, clears the auto-report flag, and then either runs the pending callback's action or shows
 * a failure toast on the callback's screen.
 */
package app.filelog;

import android.content.Context;

import com.brivibex.monitor.R;

import app.common.ToastUtils;
import app.config.GlobalState;
import app.ui.listener.AuthActionCallback;

//处理数据采集设置的应答帧
public final class CollectSettingHandler {
    public static volatile CollectSettingHandler instance;
    /** Set by SettingActivity before it writes a collect setting: the screen and what to run on success. */
    public AuthActionCallback callback;

    public void handleSettingFrame(String frameData) {
        AuthActionCallback callback = this.callback;
        // Characters 8–10 hold one hex byte. For example "03" parses to 3, the only value treated
        // as success.
        int resultCode = Integer.parseInt(frameData.substring(8, 10), 16);
        GlobalState.autoReport = false;
        if (resultCode == 3) {
            callback.action.run();
        } else {
            Context context = callback.activity;
            ToastUtils.showToast(context, context.getString(R.string.collect_setting_fail));
        }
    }


}
