/*
 * Holds one static ThrowingFunction over ActivityLifecycleEvent values: CREATE and STOP both
 * resolve to DESTROY, START and PAUSE to STOP, RESUME to PAUSE, and DESTROY throws rxlifecycle2's
 * OutsideLifecycleException.
 */
package app.lifecycle;

import app.function.ThrowingFunction;

public final class LifecycleMapper {
    // Maps an activity event to the event that ends the binding started at it
    public static final ThrowingFunction bindingMapper = new ThrowingFunction() {
        @Override
        public final Object apply(Object o) throws Exception {
            ActivityLifecycleEvent event = (ActivityLifecycleEvent) o;
            // Every ActivityLifecycleEvent constant has a case, so default is reached only if
            // constants are added; a null argument makes the switch throw NullPointerException,
            // and a non-enum argument fails the cast.
            switch (event) {
                case CREATE:
                    return ActivityLifecycleEvent.DESTROY;

                case DESTROY:
                    throw new com.trello.rxlifecycle2.OutsideLifecycleException("Cannot bind to Activity lifecycle when outside of it.");

                case START:
                    return ActivityLifecycleEvent.STOP;

                case STOP:
                    return ActivityLifecycleEvent.DESTROY;

                case RESUME:
                    return ActivityLifecycleEvent.PAUSE;

                case PAUSE:
                    return ActivityLifecycleEvent.STOP;

                default:
                    throw new UnsupportedOperationException(
                            "Binding to " + event + " not yet implemented");
            }
        }
    };
}
