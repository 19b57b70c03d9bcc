/*
 * Serves a fixed list of fragments to a ViewPager, so the count is the list size and position i
 * shows fragments.get(i).
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, ArrayList arrayList) {
        // Behavior 1 is FragmentPagerAdapter's mode in which only the current page's fragment is
        // resumed.
        super(fragmentManager, 1);
        this.fragments = arrayList;
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int i) {
        return this.fragments.get(i);
    }
}
