/*
 * Runs Runnables on the thread of a given Handler after an optional delay. Each task is wrapped in
 * a ScheduledRunnable, which is both what the Handler executes and the disposable handed back, so
 * disposing it removes only that pending post. a() hands out HandlerWorker instances that share
 * the same Handler. A worker tags its messages with itself, so its dispose() can drop all of them
 * in one call and refuse new work afterward.
 */
package app.schedulers;

import android.os.Handler;
import android.os.Message;

import e8.s_2;

import j8.d_2;

import java.util.concurrent.TimeUnit;

/**
 * 基于 Handler 的线程调度器
 */
public final class HandlerScheduler extends s_2 {

    //任务投递的 Handler
    public final Handler handler;


    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }


    @Override
    public final c_2 a() {
        return new HandlerWorker(handler);
    }


    /**
     * The delay is clamped at zero, so -5 seconds posts at once, and toMillis truncates, so 1500
     * microseconds becomes 1 ms.
     */
    @Override
    public final g8.b_2 d(Runnable task, long delay, TimeUnit unit) {
        if (unit == null) throw new NullPointerException("unit == null");
        //注入 Runnable
        ScheduledRunnable runnable = new ScheduledRunnable(handler, task);
        handler.postDelayed(runnable, Math.max(0, unit.toMillis(delay)));
        return runnable;
    }


    //独立任务 Worker
    public static final class HandlerWorker extends c_2 {

        public final Handler handler;

        //中断标记位
        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final g8.b_2 b(Runnable task, long delay, TimeUnit unit) {
            if (task == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // After disposal nothing is posted and the shared d_2.INSTANCE is returned instead of
            // a runnable.
            if (disposed) return d_2.INSTANCE;
            //注入 Runnable
            ScheduledRunnable runnable = new ScheduledRunnable(handler, task);
            // Message.obtain sets the runnable as the message callback, so the Handler runs it
            // directly when the delay expires.
            Message message = Message.obtain(handler, runnable);
            //以 Worker 作为消息 token，便于 dispose 时批量移除
            message.obj = this;
            handler.sendMessageDelayed(message, Math.max(0, unit.toMillis(delay)));
            // dispose() may run on another thread between the first check and the send; this
            // second check removes the just-posted runnable so it cannot run after disposal.
            if (disposed) {
                handler.removeCallbacks(runnable);
                return d_2.INSTANCE;
            }
            return runnable;
        }

        /**
         * 中断任务
         */
        @Override
        public final void dispose() {
            // The flag is set before the queue is cleared, so a concurrent b() that has already
            // posted sees it at its second check and removes its own message.
            disposed = true;
            //移除队列消息
            handler.removeCallbacksAndMessages(this);
        }
    }


    /**
     * Disposing removes only pending posts of this instance; a task that is already running is not
     * stopped.
     */
    public static final class ScheduledRunnable implements Runnable, g8.b_2 {

        public final Handler handler;

        //被包装的任务
        public final Runnable runnable;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        /**
         * 中断任务
         */
        @Override
        public final void dispose() {
            //移除任务
            handler.removeCallbacks(this);
        }

        @Override
        public final void run() {
            // An exception from the task is wrapped, passed to y8.a_2.b, and then handed to the
            // current thread's uncaught-exception handler.
            try {
                //运行任务
                runnable.run();
            } catch (Throwable t) {
                final IllegalStateException e =
                        new IllegalStateException("Fatal Exception thrown on Scheduler.", t);
                y8.a_2.b(e);
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, e);
            }
        }
    }
}
