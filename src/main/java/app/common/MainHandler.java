/*
 * Handler bound to the main looper; postToMain and postToMainDelayed queue a Runnable to run on
 * the main thread, the latter after the given number of milliseconds.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler，用于将任务投递到主线程执行。
 */
public final class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }

    public static final MainHandler MAIN = new MainHandler(Looper.getMainLooper());

    public static void postToMain(Runnable r) {
        MainHandler.MAIN.post(r);
    }

    public static void postToMainDelayed(Runnable r, long delayMillis) {
        MainHandler.MAIN.postDelayed(r, delayMillis);
    }
}
