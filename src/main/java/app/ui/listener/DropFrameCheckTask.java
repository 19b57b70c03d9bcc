/*
 * TimerTask that measures frame loss over the BLE activity's current frame-index window and drives
 * the drop warning. If the window is the same as on the last run (packetLossCount and
 * pendingIndex), it does nothing more. Otherwise it records the window, posts a NotifyCancelTask
 * to show or cancel the tip notification, sets HomeFragment2's heartRateLocked, and resets
 * receivedFrameCount and lossRateTimerStarted.
 */
package app.ui.listener;

import android.os.Handler;

import com.brivibex.monitor.ui.BaseBleActivity;
import com.brivibex.monitor.ui.HomeFragment2;

import java.util.TimerTask;

public final class DropFrameCheckTask extends TimerTask {

    public final BaseBleActivity activity;

    public DropFrameCheckTask(BaseBleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseBleActivity activity = this.activity;
        androidx.activity.j_2.x0(activity.tag + "DROP_FRAME_CHECK: firstNo = " + activity.startFrameIndex +  " , lastNo = " + activity.lastFrameIndex);
        // The range includes both ends: first 100 and last 199 give 100 frames, and with 90
        // received the loss is 10/100 = 0.1.
        int totalFrames = activity.lastFrameIndex - activity.startFrameIndex + 1;
        float lossRate = (float) (totalFrames - activity.receivedFrameCount) / (float) totalFrames;
        // A negative range, or a negative rate because more frames were received than the range
        // holds, is treated as zero loss.
        boolean noDrop = totalFrames < 0 || lossRate < 0.0f;
        float finalLossRate = noDrop ? 0.0f : lossRate;

        int lastLoggedFirst = activity.packetLossCount;
        Handler handler = activity.uiHandler;

        // The window matches the one handled last time, so there is nothing new to judge: any
        // pending message 0 is removed and the run ends.
        if (activity.startFrameIndex == lastLoggedFirst && activity.pendingIndex == activity.lastFrameIndex) {
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
                return;
            }
            return;
        }
        androidx.activity.j_2.x0(activity.tag + "DROP_FRAME_CHECK: actualRev = " + activity.receivedFrameCount);
        androidx.activity.j_2.x0(activity.tag + "DROP_FRAME_CHECK: packageRange = " + totalFrames);
        androidx.activity.j_2.x0(activity.tag + "DROP_FRAME_CHECK: lossRate = " + finalLossRate);
        androidx.activity.j_2.x0(activity.tag + "DROP_FRAME_CHECK: end--------->");
        activity.packetLossCount = activity.startFrameIndex;
        activity.pendingIndex = activity.lastFrameIndex;

        HomeFragment2 fragment = (HomeFragment2) FragmentFactory.fragments.get(0);
        // At 10% loss or more, a warning within 20 s of connecting is skipped and heart rate stays
        // unlocked. After that, the tip notification is posted and heart rate is locked.
        if (finalLossRate >= 0.1d) {
            long timeSinceConnect = System.currentTimeMillis() - activity.connectTimeMillis;
            if (timeSinceConnect < 20000L) {
                androidx.activity.j_2.x0(activity.tag + "DROP_FRAME_CHECK: skip first warning!" );
                if (fragment != null) {
                    fragment.heartRateLocked.set(false);
                }
                activity.lossRateTimerStarted.set(false);
                activity.receivedFrameCount = 0;

            } else {
                androidx.activity.j_2.x0(activity.tag + "DROP_FRAME_CHECK: showDropTipNotification!" );
                handler.post(new NotifyCancelTask(this, 0));
                if (fragment != null) {
                    fragment.heartRateLocked.set(true);
                }
                activity.lossRateTimerStarted.set(false);
                activity.receivedFrameCount = 0;

            }
            return;
        }
        handler.post(new NotifyCancelTask(this, 1));
        if (fragment != null) {
            fragment.heartRateLocked.set(false);
        }
        activity.lossRateTimerStarted.set(false);
        activity.receivedFrameCount = 0;
    }
}
