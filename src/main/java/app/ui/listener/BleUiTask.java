/*
 * Runnable that carries one of two UI jobs, chosen by kind, which is fixed by the constructor
 * used. Kind 0 passes a heart rate to HomeFragment2 when MacUtil reports a connected device, and
 * kind 1 shows a Toast. The target, payload and value fields are shared slots whose meaning
 * depends on kind.
 */
package app.ui.listener;

import android.widget.Toast;

import com.brivibex.monitor.ui.BaseBleActivity;
import com.brivibex.monitor.ui.HomeFragment2;

import java.util.LinkedList;
import java.util.List;

import ble.MacUtil;
import app.toast.ToastHelper;

public final class BleUiTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;
    public final int value;

    /**
     * Kind 0: target is the activity, value is the heart rate and payload is the fragment to
     * update.
     */
    public BleUiTask(BaseBleActivity activity, int hr, HomeFragment2 fragment) {
        this.kind = 0;
        this.target = activity;
        this.value = hr;
        this.payload = fragment;
    }

    /**
     * Kind 1: value is fixed at 1, which Toast.makeText takes as the duration Toast.LENGTH_LONG.
     */
    public BleUiTask(ToastHelper owner, String message) {
        this.kind = 1;
        this.target = owner;
        this.payload = message;
        this.value = 1;
    }

    @Override
    public void run() {
        if (kind == 0) {
            BaseBleActivity activity = (BaseBleActivity) target;
            HomeFragment2 fragment = (HomeFragment2) payload;
            List<LinkedList<LinkedList<Integer>>> queue = BaseBleActivity.ecgDataQueue;
            if (MacUtil.getConnectedDevice(activity, false) != null) {
                int displayed = value;
                androidx.activity.j_2.o0(activity.tag + "接收算法识别的心率：hr: " + displayed);
                // When the lead tracker marks the signal invalid, -1 is sent instead of the rate;
                // for example, hr 72 with signalValid false sends -1.
                boolean showPlaceholder = !activity.leadStateTracker.signalValid.get();
                fragment.updateHeartRate(showPlaceholder ? -1 : displayed);
            }
        } else {
            ToastHelper owner = (ToastHelper) target;
            String message = (String) payload;
            Toast.makeText(owner.context.getApplicationContext(), message, value).show();
        }
    }
}
