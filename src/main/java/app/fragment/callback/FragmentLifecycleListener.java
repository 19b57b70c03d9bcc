package app.fragment.callback;

import androidx.fragment.app.u_2;

/**
 * Paired callbacks before attach and after detach, each given the fragment manager.
 */
public interface FragmentLifecycleListener {
    void onFragmentPreAttached(u_2 fragmentManager);

    void onFragmentDetached(u_2 fragmentManager);
}
