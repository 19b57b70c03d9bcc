/*
 * Holds one static SparseArray of Fragments keyed by int, shared process-wide.
 */
package app.covid.callback;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

public final class FragmentCache {
    public static final SparseArray<Fragment> fragments = new SparseArray<>(); // 保存的Fragment集合
}
