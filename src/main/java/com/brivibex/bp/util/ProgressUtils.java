/*
 * Provides RxJava transformers that subscribe on the io scheduler and deliver results on the
 * Android main thread. The activity overloads also show a LoadingDialog as soon as the transformer
 * is built, not when it is subscribed. The dialog is then dismissed on the first emitted item, on
 * completion or on error, provided the activity reference is still held and the dialog is showing.
 */
package com.brivibex.bp.util;

import android.app.Activity;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import app.progress.LoadingDialog;

public class ProgressUtils {

    private ProgressUtils() {
        // Throwing here stops even reflective instantiation of this static-only class.
        throw new IllegalStateException("ProgressUtils class");
    }

    public static <T> ObservableTransformer<T, T> applyProgressBar(Activity ctx, String message) {
        // The dialog is built from this reference right away. The weak reference is used only
        // later, to skip dismissal once the activity is gone.
        WeakReference<Activity> activity = new WeakReference<>(ctx);
        LoadingDialog loadingDialog = new LoadingDialog(activity.get(), message, 0);
        loadingDialog.show();

        return upstream -> ioToMainObservable(upstream)
            .doOnNext(o -> dismissIfShowingOnNext(activity, loadingDialog, o))
            .doOnTerminate( () -> dismissIfShowingOnTerminate(activity, loadingDialog))
            .doOnError(th -> dismissIfShowingOnError(activity, loadingDialog, th));
    }

    /**
     * This overload shows no dialog; it only applies the io-to-main thread switch.
     */
    public static <T> ObservableTransformer<T, T> applyProgressBar() {
        return upstream ->
                ioToMainObservable(upstream);
    }

    public static <T> ObservableTransformer<T, T> applyProgressBar(Activity ctx) {
        return applyProgressBar(ctx, "");
    }

    static void dismissIfShowingOnNext(WeakReference<Activity> mContext, LoadingDialog loadingDialog, Object o) throws Exception {
        if (mContext.get() != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    static void dismissIfShowingOnTerminate(WeakReference<Activity> mContext, LoadingDialog loadingDialog) throws Exception {
        if (mContext.get() != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    static void dismissIfShowingOnError(WeakReference<Activity> mContext, LoadingDialog loadingDialog, Throwable th) throws Exception {
        if (mContext.get() != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    // 在io线程订阅，在主线程接收结果
    private static <T> Observable<T> ioToMainObservable(Observable<T> upstream) {
        Observable<T> subscribed = upstream.subscribeOn(Schedulers.io());
        Scheduler mainScheduler = MainThread.SCHEDULER;
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return subscribed.observeOn(mainScheduler);
    }

    // The main-thread scheduler: tasks are posted to the main Looper.
    static final class MainThread {
        /**
         * Handler.post is used as an Executor, so every task runs on the main Looper. The
         * scheduler is created when the nested class is first used.
         */
        static final Scheduler SCHEDULER = Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }
}
