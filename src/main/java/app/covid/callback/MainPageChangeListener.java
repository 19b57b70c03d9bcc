/*
 * Keeps MainActivity in step with its ViewPager. On each page selection it refreshes the home
 * fragment's person list when moving from page 1 to page 0, records the new page in currentPage,
 * sets the title bar from the covid_tab_title_patient array, and shows syncView only on page 2
 * while VitalsConfig.mode is ONLY_SPO2 or TEMP_SPO2. The scroll callbacks do nothing.
 */
package app.covid.callback;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.vitals.VitalsConfig;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.MainActivity;
import ui.ActivityViews;

/**
 * page change listener
 */
public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * MainActivity object,param
     */
    private final MainActivity activity;

    /**
     * constructor
     * @param activity param
     */
    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * onPageSelected
     * @param position param
     */
    @Override
    public final void onPageSelected(int position) {
        // It runs on every page change, including the first selection.
        Log.d(this.activity.tag, "onPageSelected: " + position);
        MainActivity param = this.activity;
        // currentPage still holds the previous page here because it is overwritten only
        // afterwards; a move from page 2 to page 0 does not refresh.
        if (position == 0 && param.currentPage == 1) {
            androidx.activity.j_2.M(param.tag + "从消息中心切换到首页");
            // FragmentCache slot 0 is cast to HomeFragment2; the slot can be null, for example
            // after ReselectPluginClickListener clears the cache, and that case is logged and
            // skipped.
            HomeFragment2 obj = (HomeFragment2) FragmentCache.fragments.get(0);
            if (obj == null) {
                androidx.activity.j_2.M(this.activity.tag + "homeFragment is null!");
            } else {
                obj.requestPersonList();
            }
        }
        param.currentPage = position;
        // position indexes the title array, so the array needs an entry for every page; the third
        // argument is true on every page except 0.
        ActivityViews.setupTitleBar(param, param.getResources().getStringArray(R.array.covid_tab_title_patient)[position], position != 0, 3);
        boolean visible = position == 2;
        // Both conditions must hold: page 2 and one of the two modes; any other combination hides
        // syncView with GONE.
        param.syncView.setVisibility(visible && (VitalsConfig.mode == VitalsConfig.MeasureMode.ONLY_SPO2 || VitalsConfig.mode == VitalsConfig.MeasureMode.TEMP_SPO2) ? View.VISIBLE : View.GONE);
    }
    /**
     * onPageScrolled
     * @param position param
     * @param positionOffset param
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    /**
     * onPageScrollStateChanged
     * @param state param
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
