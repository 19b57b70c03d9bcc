/*
 * CountDownLatch whose initial count is the constructor argument.
 */
package executor;

import java.util.concurrent.CountDownLatch;

public final class TaskLatch extends CountDownLatch {
    public TaskLatch(int i) {
        super(i);
    }
}
