/*
 * True only for ActivityLifecycleEvent.DESTROY, tested with param.equals, so a null param throws.
 */
package app.rx.lifecycle;

import app.function.ThrowingPredicate;

import app.lifecycle.ActivityLifecycleEvent;

public final class IsDestroyEvent implements ThrowingPredicate<Object> {
    public final Object destroyEvent;

    public IsDestroyEvent() {
        this.destroyEvent = ActivityLifecycleEvent.DESTROY;
    }

    @Override
    public boolean test(Object param) throws Exception {
        return param.equals(destroyEvent);
    }
}
