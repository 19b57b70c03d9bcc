// Stand-in for Fast Android Networking's internals: the shared OkHttpClient, the priority-ordered
// background executor that runs requests, the set of requests in flight (for cancelAll) and the
// hand-over of results to the Android main thread.
package com.androidnetworking.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;

public final class InternalNetworking {

    private static final int THREADS = 4;

    private static volatile OkHttpClient client;
    private static volatile Context context;
    private static final Set<ANRequest<?>> running = ConcurrentHashMap.newKeySet();
    private static final AtomicLong sequence = new AtomicLong();
    private static final ThreadPoolExecutor executor = newExecutor();

    private InternalNetworking() {
    }

    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        OkHttpClient c = client;
        if (c == null) {
            synchronized (InternalNetworking.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .build();
                }
                c = client;
            }
        }
        return c;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    /** Runs the task on the request executor; higher priorities leave the queue first, FIFO within one. */
    public static void execute(Priority priority, Runnable task) {
        executor.execute(new Queued(priority == null ? Priority.MEDIUM : priority, sequence.getAndIncrement(), task));
    }

    /** Runs the action on the Android main thread (queued on its looper). */
    public static void runOnMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public static void register(ANRequest<?> request) {
        running.add(request);
    }

    public static void unregister(ANRequest<?> request) {
        running.remove(request);
    }

    public static Set<ANRequest<?>> running() {
        return running;
    }

    private static ThreadPoolExecutor newExecutor() {
        AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(THREADS, THREADS, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(), r -> {
                    Thread t = new Thread(r, "AndroidNetworking-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                });
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    private static final class Queued implements Runnable, Comparable<Queued> {
        private final Priority priority;
        private final long order;
        private final Runnable task;

        Queued(Priority priority, long order, Runnable task) {
            this.priority = priority;
            this.order = order;
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
        }

        @Override
        public int compareTo(Queued other) {
            int byPriority = other.priority.ordinal() - priority.ordinal();
            return byPriority != 0 ? byPriority : Long.compare(order, other.order);
        }
    }
}
