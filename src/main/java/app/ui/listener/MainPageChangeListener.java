/*
 * Keeps MainActivity's title bar and bottom controls in step with the selected ViewPager page;
 * only selection is handled, and the scrolling callbacks are empty.
 */
package app.ui.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.MainActivity;
import ui.ActivityViews;

import app.config.GlobalState;

// ------- ViewPager page-change listener -------
public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Called when the selected ViewPager page changes.
     *
     * @param position newly selected page position
     */
    @Override
    public final void onPageSelected(int position) {
        // Both extra buttons are hidden and bottomState records the page on every change, before
        // the title is chosen.
        activity.otherButton.setVisibility(View.GONE);
        activity.anotherButton.setVisibility(View.GONE);
        activity.bottomState = position;

        // Any waveSpeedIndex other than 1 or 2 leaves the title as it was.
        if (GlobalState.waveSpeedIndex == 1) { // doctor mode
            // The position indexes the title array directly, so the array needs an entry for each
            // page. For position 2 the title is doctorTitles[2], and the second flag is true, as
            // it is for every page but 0.
            String[] doctorTitles = activity.getResources().getStringArray(R.array.monitor_tab_title_doctor);
            ActivityViews.setupTitleBar(activity, doctorTitles[position], position != 0, 3);
            activity.updateBottomButtons();
        } else if (GlobalState.waveSpeedIndex == 2) { // patient mode
            String[] patientTitles = activity.getResources().getStringArray(R.array.monitor_tab_title_patient);
            ActivityViews.setupTitleBar(activity, patientTitles[position], position != 0, 3);
        }
    }
}
