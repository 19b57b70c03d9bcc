package app.common;

import java.util.TimerTask;

/**
 * Runs the next NTP sync attempt of TrueTimeUtil's retry chain (ntpIndex has already moved on to
 * the next server).
 */
public final class RetryTask extends TimerTask {
    @Override
    public void run() {
        new TrueTimeUtil.NtpSyncTask().execute();
    }
}
