package app.bp.history;

import com.google.android.material.tabs.TabLayout;
import com.brivibex.bp.ui.fragmentcustomers.datamonitor.DataFragment;

public final class TabSwitchListener implements TabLayout.OnTabSelectedListener {
    public final DataFragment fragment;

    public TabSwitchListener(DataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Copies the tab's position into fragment.tabIndex and updates its date label. Index 0 shows the day view, 1 the
     * week view and 2 the month view. Week and month first receive the shared calendar.
     */
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        fragment.tabIndex = tab.getPosition();
        fragment.updateDateDisplay();
        switch (fragment.tabIndex) {
            case 0:
                fragment.tabManager.showChildFragment(DayFragment.class.getSimpleName());
                break;
            case 1:
                fragment.weekFragment.setCalendarDate(fragment.calendar);
                fragment.tabManager.showChildFragment(WeekFragment.class.getSimpleName());
                break;
            case 2:
                fragment.monthFragment.setCalendarDate(fragment.calendar);
                fragment.tabManager.showChildFragment(MonthFragment.class.getSimpleName());
                break;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
