/*
 * Ten fragment lifecycle stages from ATTACH to DETACH, in declaration order.
 */
package app.lifecycle;

public enum FragmentLifecycleEvent {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH,
}
