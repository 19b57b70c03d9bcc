package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.v_2;
import androidx.fragment.app.y_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from the given fragment list, in order. The list is kept as passed, not copied.
 */
public final class FragmentListPagerAdapter extends y_2 {
    public final List<Fragment> fragments;

    public FragmentListPagerAdapter(v_2 fragmentManager, ArrayList arrayList) {
        super(fragmentManager, 1);
        this.fragments = arrayList;
    }

    @Override
    public final int c() {
        return this.fragments.size();
    }

    @Override
    public final Fragment k(int i) {
        return this.fragments.get(i);
    }
}
