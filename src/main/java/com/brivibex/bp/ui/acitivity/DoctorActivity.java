/*
 * Doctor's home screen: a pager whose pages are switched from a bottom navigation bar. initView
 * builds the page list according to the doctor type, starts the native algorithm and logs its
 * version numbers, and queues a LogoutRunnable on the shared thread pool. initData then attaches
 * that list to the pager, and initListener maps menu item IDs to page indexes. Each resume calls
 * ActivityCollector.finishOthers with this activity, and destroying the screen tears down the
 * DcbManager instance.
 */
package com.brivibex.bp.ui.acitivity;

import android.util.Log;

import app.adapter.FragmentListPagerAdapter;
import app.common.ActivityCollector;
import app.common.ThreadPoolManager;
import app.task2.LogoutRunnable;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brivibex.bp.R;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;
import com.brivibex.bp.ui.fragmentcustomers.doctor.monitor.DoctorSettingFragment;
import com.brivibex.bp.ui.fragmentcustomers.settings.SettingFragment;
import com.brivibex.bp.util.DcbManager;
import com.brivibex.bp.util.GlobalVars;
import com.brivibex.bp.util.JniUtil;
import com.brivibex.bp.widget.NoScrollViewPager;

import java.util.ArrayList;

/**
 * 医生的Home 里面有一个ViewPager，包含 CustomerListFragment 客户列表、DoctorSettingFragment 设置、SettingFragment
 */
public class DoctorActivity extends BaseNormalActivity {
    public static final int TAG_ID = 0;

    public NoScrollViewPager viewPager;

    /**
     * Raw list of the pager's fragments in page order; each initView clears and refills it rather
     * than replacing it.
     */
    public ArrayList fragments;

    public BottomNavigationView bottomNavigationView;

    public CustomerListFragment customerListFragment;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_doctor;
    }

    @Override
    public final void initData() {
        // Needs viewPager and fragments from initView. The offscreen limit equals the page count,
        // so none of the two or three pages is released when switching.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));


    }

    @Override
    public final void initView() {
        viewPager = findViewById(R.id.mviewpage);
        bottomNavigationView = findViewById(R.id.bottomNavigationView2);
        //初始化Fragment
        if (fragments != null) {
            fragments.clear();
        } else {
            fragments = new ArrayList<>();
        }
        // The customer list is always page 0 and is kept in a field so that initListener can
        // attach its count listener.
        customerListFragment = new CustomerListFragment();
        fragments.add(customerListFragment);
        //设置Fragment
        if (GlobalVars.getDoctorType().equals(GlobalVars.DoctorType.DOCTOR_PATIENT)) {
            bottomNavigationView.getMenu().removeItem(R.id.doctorSettingFragment);
        } else {
            fragments.add(new DoctorSettingFragment());
        }
        fragments.add(new SettingFragment());


        // algInit runs before GetVersion, whose returned array is logged one element per line.
        JniUtil.algInit();
        int[] algVersion = JniUtil.GetVersion();
        for (int i = 0; i < algVersion.length; i++) {
            Log.d("DoctorActivity", "algVersion[" + i + "] = " + algVersion[i]);
        }
        // The runnable runs on the pool singleton, off the main thread.
        ThreadPoolManager.SingletonHolder.INSTANCE.execute(new LogoutRunnable(1));

    }

    @Override
    public final void initListener() {
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();

            // An unmatched ID leaves cIndex at 0, the customer list. For a patient doctor, tapping
            // settingFragment gives index 1, which is the SettingFragment page in the two-page
            // list.
            int cIndex = 0;
            // Only DOCTOR_ENGINEER (the type that keeps the doctor-settings page) uses the longer
            // ID-to-index mapping; the receiving doctor uses the two-page mapping.
            if (GlobalVars.getDoctorType().equals(GlobalVars.DoctorType.DOCTOR_ENGINEER)) {
                if (id == R.id.customerListFragment) {
                    cIndex = 0;
                } else if (id == R.id.doctorSettingFragment) {
                    cIndex = 1;
                } else if (id == R.id.settingFragment) {
                    cIndex = 2;
                } else if (id == R.id.algoFragment) {
                    cIndex = 3;
                }
            } else {
                if (id == R.id.customerListFragment) {
                    cIndex = 0;
                } else if (id == R.id.settingFragment) {
                    cIndex = 1;
                }
            }

            // false switches the page without the scroll animation.
            viewPager.setCurrentItem(cIndex, false);
            return true;
        });


        // This count listener does nothing with the count.
        customerListFragment.listener = count -> { };
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        DcbManager.getInstance().destroyDcb();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeated on every resume, not only the first, so other activities are finished again
        // whenever this screen comes back.
        ActivityCollector.finishOthers(this);
    }
}
