/*
 * Supplies the bottom-tab pages for the monitor screen, choosing titles and fragments by the role
 * value in GlobalState.waveSpeedIndex. Role 1 uses the doctor titles and takes fragments from
 * FragmentFactory. Role 2 uses the patient titles and builds four fragments itself, recording each
 * one in FragmentFactory.fragments. Any other role leaves titles null, so getCount reports no
 * pages.
 */
package app.monitor.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.config.GlobalState;
import app.ui.listener.FragmentFactory;
import app.ui.listener.RecordFragment;
import app.ui.listener.ReportFragment;
import app.ui.listener.SettingFragment2;
import base.ActivityLaunchFragment;
import app.text.TextUtil;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.HomeFragment2;

/**
 * Bottom tab adapter.
 */
public final class MonitorTabAdapter extends FragmentPagerAdapter {
    public final Activity activity;
    public String[] titles;

    public final int[] iconIds = new int[]{
            R.drawable.monitor_btm_home_selector,
            R.drawable.monitor_btm_patientlist_selector,
            R.drawable.monitor_btm_setting_selector
    };

    public final int[] tabIcons = new int[]{
            R.drawable.monitor_btm_home_selector,
            R.drawable.monitor_btm_record_selector,
            R.drawable.monitor_btm_report_selector,
            R.drawable.monitor_btm_setting_selector
    };

    public MonitorTabAdapter(Activity activity, FragmentManager fm) {
        // Behaviour 0 is the FragmentPagerAdapter mode in which fragments receive
        // setUserVisibleHint calls as pages change.
        super(fm, 0);
        this.activity = activity;
        // Titles load only for role 1 or 2. The role is read once here, while k reads
        // GlobalState.waveSpeedIndex again on every call.
        int role = GlobalState.waveSpeedIndex;
        if (role == 1) {
            titles = activity.getResources().getStringArray(R.array.monitor_tab_title_doctor);
        } else if (role == 2) {
            titles = activity.getResources().getStringArray(R.array.monitor_tab_title_patient);
        }
    }

    @Override
    public final int getCount() {
        // Null titles, the case for roles other than 1 or 2, give zero pages, so getItem and
        // getPageTitle are then not asked for any position.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public final Fragment getItem(int position) {
        // 根据用户角色：自动转为Fragment页面
        androidx.activity.j_2.N("BottomTabAdapter.java getItem - role: " + TextUtil.getRoleName(GlobalState.waveSpeedIndex) + ", title: " + titles[position] + ", position: " + position);
        // The role is read again here rather than taken from the constructor. A role change after
        // construction therefore changes which fragments are built, while the titles stay as
        // loaded.
        int role = GlobalState.waveSpeedIndex;
        if (role == 1) {
            return FragmentFactory.getFragment(position);
        } else if (role == 2) {
            ActivityLaunchFragment fragment;
            switch (position) {
                // Positions 0 to 3 map to home, record, report and setting. The patient title
                // array is expected to list the same four pages in this order.
                case 0:
                    fragment = new HomeFragment2();
                    break;
                case 1:
                    fragment = new RecordFragment();
                    break;
                case 2:
                    fragment = new ReportFragment();
                    break;
                case 3:
                    fragment = new SettingFragment2();
                    break;
                default:
                    fragment = null;
                    break;
            }
            // Storing the new fragment lets FragmentFactory return it later by position.
            FragmentFactory.fragments.put(position, fragment);
            return fragment;
        } else {
            return FragmentFactory.getFragment(position);
        }
    }
}
