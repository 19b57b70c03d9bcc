/*
 * Synchronises the TrueTime clock against a fixed list of NTP hosts on a background task, trying
 * one host per attempt. The static index, the initializing flag and the stopped flag are shared
 * between initTrueTime, each NtpSyncTask and the retry that a failure schedules. A failed attempt
 * advances the index and schedules a retry 500 ms later. Running past the last host ends the cycle
 * and resets the index to 0.
 */
package app.common;

import android.os.AsyncTask;

import com.instacart.library.truetime.TrueTime;

import java.io.IOException;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

// TrueTime 时间校准
public final class TrueTimeUtil {

    public static final AtomicBoolean initializing; // 是否正在初始化
    public static final String[] ntpServers; // NTP服务器列表
    /**
     * Kept between calls, so a new initTrueTime resumes after the last host that failed, unless a
     * full pass ended and reset it.
     */
    public static int ntpIndex; // NTP服务器索引
    public static boolean stopped; // 是否已经停止初始化

    static {
        ntpServers = new String[]{
                "ntp.ntsc.ac.cn", // 中国国家授时中心
                "time.ustc.edu.cn", // 中国科技大学
                "ntp.aliyun.com", // 阿里云
                "time1.cloud.tencent.com", // 腾讯云
                "s1a.time.edu.cn",
                "s1b.time.edu.cn",
                "s1c.time.edu.cn",
                "s1d.time.edu.cn",
                "s2d.time.edu.cn",
                "s2e.time.edu.cn",
                "s2f.time.edu.cn",
                "s2g.time.edu.cn",
                "s2h.time.edu.cn",
                "s2j.time.edu.cn",
                "s2k.time.edu.cn",
        };
        initializing = new AtomicBoolean(false);
        ntpIndex = 0;
        stopped = false;
    }

    public static void initTrueTime() {
        // Clearing stopped lets a failure in the new run schedule retries again.
        stopped = false;
        if (!initializing.get()) {
            // 在后台线程进行 NTP 同步
            new NtpSyncTask().execute();
        }
    }

    public static final class NtpSyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // With 15 hosts, index 15 is the first value out of range. Reaching it ends the
                // pass and rewinds to the first host.
                if (ntpIndex > ntpServers.length - 1) {
                    stopped = true;
                    ntpIndex = 0;
                    initializing.set(false);
                    return null;
                }

                String ntpAddress = ntpServers[ntpIndex];
                LogUtils.e("TrueTimeUtil.java isInitialize , ntpAddress = " + ntpAddress);
                TrueTime trueTimeClient = TrueTime.build();
                synchronized (trueTimeClient) {
                    trueTimeClient.withNtpHost(ntpAddress);
                }
                synchronized (trueTimeClient) {
                    trueTimeClient.withLoggingEnabled(false);
                }
                synchronized (trueTimeClient) {
                    trueTimeClient.withConnectionTimeout(2000);
                }

                // Throws IOException when the host gives no answer within the 2000 ms timeout set
                // above, which sends control to the retry branch.
                trueTimeClient.initialize();

                LogUtils.e("TrueTimeUtil.java TrueTime initialize success!");
                LogUtils.e("TrueTimeUtil.java  , System Time: " + LogUtils.getSystemTime() + "; TrueTime: " + TrueTime.now());
                initializing.set(false);
            } catch (IOException e) {
                LogUtils.log("TrueTimeUtil.java TrueTime initialize fail, trying...");
                if (!stopped) {
                    ntpIndex++;
                    // Set to true here so that initTrueTime does not start a parallel task while
                    // the retry is pending.
                    initializing.set(true);
                    new Timer().schedule(new RetryTask(), 500);
                    e.printStackTrace();
                } else {
                    initializing.set(false);
                }
            }
            return null;
        }
    }
}
