/*
 * Handles tasks a thread pool refuses because it is full.
 */
package executor;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

// Reject handler.
public final class TaskRejectHandler implements RejectedExecutionHandler {

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        // Only logs. The rejected runnable is never run and no exception reaches the caller.
        ARouter.logger.error("ARouter::", "Task rejected, too many task!");
    }
}
