/*
 * Runs submitted tasks one at a time, in submission order, on a single shared worker thread that
 * is created when the holder class is first used.
 */
package app.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 本文件说明：后台执行器.
 *
 */
public final class BackgroundExecutor {
    /** 执行器单例. */
    public static final class ExecutorHolder {
        public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    }

    /** 执行任务. */
    public static void execute(Runnable r) {
        ExecutorHolder.EXECUTOR.execute(r);
    }
}
