/*
 * Re-reads the stored "BpbindStatus" value into the fragment and shows either the no-data state or
 * BLE state 0 (the latter only for value 2). It then removes every pending callback and message
 * from the fragment's main handler.
 */
package ui.home;

import com.brivibex.bp.ui.fragmentcustomers.home.HomeFragment;

import app.common.PrefsUtil;

public final class BpStatusCheckTask implements Runnable {
    public final HomeFragment fragment;

    public BpStatusCheckTask(HomeFragment checkBpStatusTask) {
        this.fragment = checkBpStatusTask;
    }

    @Override
    public final void run() {
        fragment.bindStatus = PrefsUtil.getInt2(fragment.requireContext(), "BpbindStatus", -1);
        if (fragment.bindStatus != 2) {
            fragment.resetToNoData();
        } else {
            fragment.updateBleState(0);
        }
        fragment.mainHandler.removeCallbacksAndMessages(null);
    }
}
