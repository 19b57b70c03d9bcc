// Stand-in for LiveEventBus's Observable: one event channel (a key); post sends a value to the
// observers registered at that moment, on the main thread.
package com.jeremyliao.liveeventbus.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public interface Observable<T> {
    /** Sends value to the channel's current observers (at once on the main thread, else posted to it). */
    void post(T value);

    /** Registers observer until owner's lifecycle is DESTROYED; it hears only later posts. */
    void observe(LifecycleOwner owner, Observer<T> observer);
}
