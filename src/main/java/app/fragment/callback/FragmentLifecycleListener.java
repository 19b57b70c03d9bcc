/*
 * Declares a pair of callbacks, each handed the FragmentManager involved.
 */
package app.fragment.callback;

import androidx.fragment.app.FragmentManager;

public interface FragmentLifecycleListener {
    void onFragmentPreAttached(FragmentManager fragmentManager);

    void onFragmentDetached(FragmentManager fragmentManager);
}
