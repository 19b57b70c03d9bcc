package app.common;

/**
 * 捕获未处理异常.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * 处理异常信息并加以记录。
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        // Only the thread name and message are logged, not the stack trace.
        LogUtils.log(thread.getName() + " encountered an errow:  " + throwable.getMessage());
    }
}
