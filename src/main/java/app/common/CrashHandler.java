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

        // The thread name, message and stack trace are logged.
        java.io.StringWriter trace = new java.io.StringWriter();
        throwable.printStackTrace(new java.io.PrintWriter(trace));
        LogUtils.log(thread.getName() + " encountered an errow:  " + throwable.getMessage() + "\n" + trace);
    }
}
