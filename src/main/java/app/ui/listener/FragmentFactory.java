/*
 * Builds the tab fragment for a position and records it in the static fragments map: 0 gives
 * HomeFragment2, 1 gives PatientListFragment and 2 gives SettingFragment2.
 */
package app.ui.listener;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import com.brivibex.monitor.ui.HomeFragment2;
import base.ActivityLaunchFragment;

public final class FragmentFactory {

    public static final SparseArray<Fragment> fragments = new SparseArray<>();

    public static ActivityLaunchFragment getFragment(int position) {
        ActivityLaunchFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new HomeFragment2();
                break;
            case 1:
                fragment = new PatientListFragment();
                break;
            case 2:
                fragment = new SettingFragment2();
                break;
        }
        // Each call creates a new instance and overwrites the stored entry; any other position
        // stores and returns null.
        fragments.put(position, fragment);
        return fragment;
    }
}
