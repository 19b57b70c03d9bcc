/*
 * Supplies the fragments and titles for the bottom tabs of a ViewPager. The tab count is the
 * length of the covid_tab_title_patient string array. getItem creates a fresh fragment for
 * positions 0 to 3 and records it in FragmentCache.fragments under its position, so other code can
 * reach the fragment last built for a tab.
 */
package app.covid.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.covid.callback.FragmentCache;
import app.covid.callback.HistoryFragment;
import app.covid.callback.HomeFragment2;
import app.covid.callback.MsgFragment;
import app.covid.callback.SettingsFragment;

import com.brivibex.covid.R;

/**
 * 用于病患首页中的底部导航
 *
 */
public final class HomeTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * One selector drawable per tab, in the same order as the fragments created in getItem.
     */
    public final int[] tabIcons = new int[]{
            R.drawable.covid_btm_home_selector,
            R.drawable.covid_btm_msg_selector,
            R.drawable.covid_btm_history_selector,
            R.drawable.covid_btm_setting_selector
    };

    public final Activity activity;

    public final String[] tabTitles;

    public HomeTabPagerAdapter(Activity activity, FragmentManager fm) {
        // Behavior flag 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
        super(fm, 0);
        this.activity = activity;
        this.tabTitles = this.activity.getResources().getStringArray(R.array.covid_tab_title_patient);
    }

    // 底部导航数
    @Override
    public int getCount() {
        // The count follows the string array, so the array must stay in step with the four cases
        // in getItem; any other position yields a null fragment.
        return this.tabTitles.length;
    }

    /**
     * 底部导航标题
     * @param position int
     * @return CharSequence
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return this.tabTitles[position];
    }

    /**
     * 底部导航网格
     * @param position int
     * @return Fragment
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new HomeFragment2();
                break;
            case 1:
                fragment = new MsgFragment();
                break;
            case 2:
                fragment = new HistoryFragment();
                break;
            case 3:
                fragment = new SettingsFragment();
                break;

        }
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position, so
        // the cache is refreshed each time a new instance is made.
        FragmentCache.fragments.put(position, fragment);

        return fragment;
    }
}
