/*
 * Holds two lazily built executors on a singleton: a shared pool for general tasks and a
 * one-thread pool that runs tasks in submission order. PriorityThreadFactory supplies their
 * threads, naming them, giving them maximum priority and sending uncaught exceptions to
 * CrashHandler for logging.
 */
package app.common;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager {
    /** 可用处理器数. */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /** 单例. */
    public static final class SingletonHolder {
        /** 单例. */
        public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }

    /** 多用途线程池. */
    public ThreadPoolExecutor executor = null;
    /** 排队任务. */
    @SuppressWarnings({"PMD.SingularField", "PMD.CommentSize"})
    public LinkedBlockingQueue workQueue;

    /** 单线程的线程池. */
    public ThreadPoolExecutor singleExecutor = null;

    /** 执行任务. */
    public void execute(Runnable r) {
        if (executor == null) {
            workQueue = new LinkedBlockingQueue();//LinkedBlockingQueue是多线程下的FIFO队列
            // 核心线程数、线程池里可有的最大线程数、空闲线程存活时间。超过了时间，线程将被终止。
            // 线程的工厂，可以为线程创建时起名
            executor = new ThreadPoolExecutor(CPU_COUNT, CPU_COUNT * 2, 30L, TimeUnit.SECONDS, workQueue, new ThreadPoolManager.PriorityThreadFactory());
        }
        executor.execute(r);
    }

    /** 执行单线程任务. */
    public void executeSingle(Runnable r) {
        if (singleExecutor == null) {
            singleExecutor = new ThreadPoolExecutor(1, // 核心线程数只有1
                    1, // 最大线程数只有1
                    0, // 任务等待复用线程的时间
                    TimeUnit.MILLISECONDS, // 时间单位
                    new LinkedBlockingQueue(), // 任务队列
                    // 线程的工厂，可以为线程创建时起名
                    new PriorityThreadFactory());
        }
        singleExecutor.execute(r);
    }

    /** 线程工厂. */
    public static final class PriorityThreadFactory implements ThreadFactory {
        /** 异常的处理和记录. */
        public final CrashHandler handler = new CrashHandler();
        /** 线程名的个数设置用的计数器. */
        public int counter;

        @Override
        public Thread newThread(Runnable r) {
            final Thread result = new Thread(r);
            // The counter belongs to each factory instance, so each executor numbers its threads
            // from appfactory-1, and both pools can have a thread with the same name.
            result.setName("appfactory-" + ++counter);
            result.setPriority(Thread.MAX_PRIORITY);
            //设置异常处理和记录
            result.setUncaughtExceptionHandler(handler);
            return result;
        }
    }
}
