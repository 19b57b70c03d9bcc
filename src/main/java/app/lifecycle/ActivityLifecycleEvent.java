/*
 * Six activity lifecycle stages, the input and output values of LifecycleMapper.bindingMapper.
 */
package app.lifecycle;

public enum ActivityLifecycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY,
}
