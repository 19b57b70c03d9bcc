/*
 * Wraps a downstream observer so that onNext, onError and onComplete calls from several threads
 * reach it one at a time. The thread that sets emitting delivers its own item, then keeps taking
 * and replaying the shared queue until it finds the queue empty. Other threads meanwhile hand
 * their notifications to that queue and return. emitting and queue are checked under this object's
 * monitor, while downstream calls run outside it.
 */
package observer;

import e8.r_2;

import v8.h_2;

public final class SerializedObserver<T> implements r_2<T>, g8.b_2 {
    public final r_2<? super T> downstream;
    public boolean emitting;
    /**
     * Volatile so that the unlocked fast-path checks see termination; each such check is repeated
     * under the lock before acting.
     */
    public volatile boolean done;
    public v8.a_2<Object> queue;
    public g8.b_2 upstream;

    public SerializedObserver(r_2<? super T> observer) {
        this.downstream = observer;
    }

    @Override
    public final void dispose() {
        this.upstream.dispose();
    }

    @Override
    public final void onComplete() {
        if (!this.done) {
            synchronized (this) {
                if (this.done) {
                    return;
                }
                if (this.emitting) {
                    v8.a_2<Object> buffer = this.queue;
                    if (buffer == null) {
                        buffer = new v8.a_2<>();
                        this.queue = buffer;
                    }
                    // A completion that arrives during another emission is only queued and done
                    // stays false, so the emitting thread delivers it during replay.
                    buffer.a(h_2.COMPLETE);
                    return;
                }
                this.done = true;
                this.emitting = true;
            }
            this.downstream.onComplete();
        }
    }

    @Override
    public final void onError(Throwable error) {
        boolean report;
        // After termination, an error goes to y8.a_2.b instead of downstream.
        if (this.done) {
            y8.a_2.b(error);
            return;
        }
        synchronized (this) {
            if (!this.done) {
                if (this.emitting) {
                    // done is set before the error is stored, so later calls stop while the
                    // emitting thread delivers the error from the queue.
                    this.done = true;
                    v8.a_2<Object> buffer = this.queue;
                    if (buffer == null) {
                        buffer = new v8.a_2<>();
                        this.queue = buffer;
                    }
                    // The error replaces the first queued notification
                    buffer.a[0] = new h_2.b_2(error);
                    return;
                }
                this.done = true;
                this.emitting = true;
                report = false;
            } else {
                report = true;
            }
        }
        if (report) {
            y8.a_2.b(error);
        } else {
            this.downstream.onError(error);
        }
    }

    @Override
    public final void onNext(T t) {
        if (!this.done) {
            // A null item disposes upstream and is turned into a NullPointerException passed
            // through onError.
            if (t == null) {
                this.upstream.dispose();
                onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
                return;
            }
            synchronized (this) {
                if (this.done) {
                    return;
                }
                if (this.emitting) {
                    v8.a_2<Object> buffer = this.queue;
                    if (buffer == null) {
                        buffer = new v8.a_2<>();
                        this.queue = buffer;
                    }
                    buffer.a(t);
                    return;
                }
                this.emitting = true;
            }
            this.downstream.onNext(t);
            boolean terminated;
            do {
                v8.a_2<Object> buffer;
                synchronized (this) {
                    buffer = this.queue;
                    terminated = false;
                    if (buffer == null) {
                        // emitting is cleared only here, under the lock and with the queue empty,
                        // so nothing queued during replay is left behind.
                        this.emitting = false;
                        return;
                    }
                    this.queue = null;
                }
                r_2<? super T> observer = this.downstream;
                // Replay the queued notifications; each node holds four items and links to the next node at index 4
                Object[] node = buffer.a;
                replay:
                while (node != null) {
                    for (int index = 0; index < 4; index++) {
                        Object item = node[index];
                        if (item == null) {
                            break;
                        }
                        // Replay stops when h_2.d returns true, which also ends the outer loop and
                        // leaves emitting set.
                        if (h_2.d(observer, item)) {
                            terminated = true;
                            break replay;
                        }
                    }
                    node = (Object[]) node[4];
                }
            } while (!terminated);
        }
    }

    @Override
    public final void onSubscribe(g8.b_2 disposable) {
        // Only an accepted disposable is stored and this wrapper passed downstream, so a
        // downstream dispose reaches upstream through dispose().
        if (j8.c_2.j(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }
    }
}
