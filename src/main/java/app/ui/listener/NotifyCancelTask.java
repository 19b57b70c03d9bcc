/*
 * Runnable that DropFrameCheckTask posts on the activity's handler: mode 0 shows the drop tip
 * notification, and any other mode cancels it, but only when NotifyUtil reports it as shown.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Looper;

import com.brivibex.monitor.util.NotifyUtil;

import app.util.ActionRunnable;
import app.notify.CommonNotificationUtils;

public final class NotifyCancelTask implements Runnable {

    public final int mode;
    public final DropFrameCheckTask task;

    public NotifyCancelTask(DropFrameCheckTask task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public void run() {
        if (this.mode == 0) {
            NotifyUtil.getInstance().showTipNotification(task.activity);
            return;
        }
        NotifyUtil notifyUtil = NotifyUtil.getInstance();
        if (notifyUtil.tipShown) {
            long timeDiff = System.currentTimeMillis() - notifyUtil.lastNotifyTime;
            androidx.activity.j_2.o0("NotifyUtil.java cancelNotification, timeDiff = " + timeDiff);
            // The tip stays up for at least 3 s: if it was shown 1200 ms ago, an ActionRunnable is
            // posted to the main looper after 1800 ms; if 3 s or more have passed, notification
            // 10001 is cancelled now and tipShown is cleared.
            if (System.currentTimeMillis() - notifyUtil.lastNotifyTime < 3000L) {
                new Handler(Looper.getMainLooper())
                        .postDelayed(new ActionRunnable(23, notifyUtil, task.activity), 3000L - timeDiff);
            } else {
                androidx.activity.j_2.o0("NotifyUtil.java cancelNotification:");
                CommonNotificationUtils.cancelNotification(10001);
                notifyUtil.tipShown = false;
            }
        }
    }
}
