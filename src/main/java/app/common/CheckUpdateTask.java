package app.common;

import java.util.TimerTask;

import com.instacart.library.truetime.TrueTime;

/**
 * 时间未初始化时重新同步时间的定时任务.
 *
 */
public final class CheckUpdateTask extends TimerTask {

    /**
     * 执行同步时间
     */
    @Override
    public void run() {
        //没初始化成功则继续获取一次
        if (!TrueTime.isInitialized()) {
            // Each timer run starts a new sync only while TrueTime is not initialized.
            new TrueTimeUtil.NtpSyncTask().execute(new Void[0]);
        }
    }
}
