/*
 * Upload button handler for HomeFragment2: when onAllowedClick runs it logs the click and starts
 * AuthService.checkVersion, leaving every further step to the HomeFragmentCallback bound to the
 * fragment.
 */
package app.ui.listener;

import androidx.activity.j_2;
import androidx.fragment.app.FragmentActivity;

import app.auth.AuthService;
import app.common.SafeClickListener;
import com.brivibex.monitor.ui.HomeFragment2;

public final class DataUploadClickListener extends SafeClickListener {

    public final HomeFragment2 fragment;

    public DataUploadClickListener(HomeFragment2 homeFragment2, FragmentActivity fragmentActivity) {
        super(fragmentActivity, "数据上传", 1000L);
        this.fragment = homeFragment2;
    }

    @Override
    public final void onAllowedClick() {
        j_2.o0("[HomeFragment.java] 点击[数据上传]按钮");
        int i = HomeFragment2.DEFAULT_ZERO;
        HomeFragment2 homeFragment2 = this.fragment;
        AuthService.checkVersion(new HomeFragmentCallback(homeFragment2));
    }
}
