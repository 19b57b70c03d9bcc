// Stand-in for androidx.fragment:fragment's FragmentPagerAdapter: a ViewPager adapter whose pages
// are fragments, added into the pager on first use and detached/attached as they leave or come
// back into the pager's window of kept pages.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private Fragment current;

    /**
     * behavior 1 (resume only the current page) is taken like 0: every page's fragment follows the
     * host's lifecycle, and only the current one has its user-visible hint set.
     */
    public FragmentPagerAdapter(FragmentManager fm, int behavior) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String name = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, name);
        }
        if (fragment != current) {
            fragment.setUserVisibleHint(false);
        }
        transaction.commitNow();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        fragmentManager.beginTransaction().detach(fragment).commitNow();
        if (fragment == current) {
            current = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == current) {
            return;
        }
        if (current != null) {
            current.setUserVisibleHint(false);
        }
        fragment.setUserVisibleHint(true);
        current = fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
