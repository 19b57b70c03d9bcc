package observer;

import java.util.concurrent.CountDownLatch;

import v8.j_2;

public abstract class BlockingObserverBase<T, U extends BlockingObserverBase<T, U>> implements g8.b_2 {
    public boolean done;
    public final j_2 onNextQueue = new j_2<>();
    public final j_2 onErrorQueue = new j_2<>();
    /**
     * With a count of one, a single countDown releases every waiting thread.
     */
    public final CountDownLatch completionLatch = new CountDownLatch(1);
}
