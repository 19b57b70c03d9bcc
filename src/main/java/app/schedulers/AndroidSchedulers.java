/*
 * Exposes one HandlerScheduler bound to the main looper; the nested holder builds it, and the
 * static block null-checks it and rethrows any failure through f_2.d.
 */
package app.schedulers;

import android.os.Handler;
import android.os.Looper;

import v8.f_2;

/**
 * 依赖 Android 框架的线程调度器
 */
public final class AndroidSchedulers {

    //主线程
    public static final HandlerScheduler MAIN;

    static {
        HandlerScheduler scheduler;
        try {
            // Reading this field initializes MainHolder, so the main-looper Handler is created
            // when AndroidSchedulers itself is initialized.
            scheduler = MainHolder.scheduler;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw f_2.d(e);
        }
        MAIN = scheduler;
    }

    public static final class MainHolder {
        public static final HandlerScheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
