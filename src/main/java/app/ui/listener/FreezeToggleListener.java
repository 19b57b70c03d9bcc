/*
 * Toggles freezing of the home screen, using the freeze button's own text as the state. The freeze
 * label sets the fragment's frozen flag and shows unfreeze. The unfreeze label clears the flag,
 * replaces the refresh timer, empties the shared ECG queue and shows freeze again. Text matching
 * neither label changes nothing.
 */
package app.ui.listener;

import android.view.View;

import androidx.activity.j_2;
import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.BaseBleActivity;
import com.brivibex.monitor.ui.HomeFragment2;

public final class FreezeToggleListener extends LogClickListener {

    public final HomeFragment2 homeFragment;

    public FreezeToggleListener(HomeFragment2 homeFragment, FragmentActivity fragmentActivity) {
        super(fragmentActivity, "冻结");
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);

        // 处理冻结和解冻文本切换
        if (homeFragment.freezeText.getText().toString().equals(homeFragment.getString(R.string.freeze))) {
            homeFragment.frozen = true;
            homeFragment.freezeText.setText(R.string.unfreeze);
        } else if (homeFragment.freezeText.getText().toString().equals(homeFragment.getString(R.string.unfreeze))) {
            homeFragment.frozen = false;

            // 清理刷新任务状态
            if (homeFragment.refreshTimer != null) {
                j_2.N("[HomeFragment.java] tvFreeze.setOnClickListener: Cancel Task");
                homeFragment.refreshTimer.cancel();
            }
            // The field is cleared even when no timer existed, so startRefreshTimer always begins
            // with no timer stored.
            homeFragment.refreshTimer = null;

            // 重新启动定时器并清理队列
            homeFragment.startRefreshTimer();
            // Any ECG data waiting in the static queue held on BaseBleActivity is discarded at
            // resume.
            BaseBleActivity.ecgDataQueue.clear();

            homeFragment.freezeText.setText(R.string.freeze);
        }
    }
}
