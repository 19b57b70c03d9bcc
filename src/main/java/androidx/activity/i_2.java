package androidx.activity;

import androidx.lifecycle.LifecycleOwner;

/**
 * A lifecycle owner that supplies an {@link OnBackPressedDispatcher}.
 */
public interface i_2 extends LifecycleOwner {
    /**
     * Supplies the back-pressed dispatcher; the lifecycle comes from LifecycleOwner.
     */
    OnBackPressedDispatcher d();
}
