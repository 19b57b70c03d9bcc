/*
 * Runs one UI action on HomeFragment2, chosen by the type code given at construction, so the same
 * Runnable class can be posted for dialogs, sensitivity choices and closing the format-wait
 * dialog.
 */
package app.ui.listener;

import android.app.Dialog;

import app.common.ToastUtils;
import com.brivibex.monitor.ui.BaseBleActivity;
import com.brivibex.monitor.ui.HomeFragment2;

import java.util.LinkedList;
import java.util.List;

public final class HomeActionTask implements Runnable {

    public final HomeFragment2 fragment;
    public final int type;

    public HomeActionTask(int i, HomeFragment2 homeFragment2) {
        this.type = i;
        this.fragment = homeFragment2;
    }

    @Override
    public final void run() {
        int i = this.type;
        HomeFragment2 homeFragment2 = this.fragment;
        switch (i) {
            case 0:
                List<LinkedList<LinkedList<Integer>>> list = BaseBleActivity.ecgDataQueue;
                // Only this case checks for a null fragment; every other type calls the fragment
                // directly.
                if (homeFragment2 != null) {
                    homeFragment2.showFormatSdDialog();
                    return;
                }
                return;
            case 1:
                // Any toast on screen is cancelled before the lead-recognition dialog opens with
                // argument -1.
                ToastUtils.cancelToast();
                homeFragment2.showLeadRecognizeDialog(-1);
                return;
            case 2:
                homeFragment2.showDeviceErrorDialog();
                return;
            case 3:
                int i3 = HomeFragment2.DEFAULT_ZERO;
                // Types 3 to 7 each pass one fixed sensitivity label: 3 gives X1/8, 4 X1/4, 5
                // X1/2, 6 X2 and 7 X1.
                homeFragment2.onSensitivityPicked("X1/8");
                return;
            case 4:
                int i4 = HomeFragment2.DEFAULT_ZERO;
                homeFragment2.onSensitivityPicked("X1/4");
                return;
            case 5:
                int i5 = HomeFragment2.DEFAULT_ZERO;
                homeFragment2.onSensitivityPicked("X1/2");
                return;
            case 6:
                int i6 = HomeFragment2.DEFAULT_ZERO;
                homeFragment2.onSensitivityPicked("X2");
                return;
            case 7:
                int i7 = HomeFragment2.DEFAULT_ZERO;
                homeFragment2.onSensitivityPicked("X1");
                return;
            case 8:
                int i8 = HomeFragment2.DEFAULT_ZERO;
                // Same dialog as type 0, but without the null check.
                homeFragment2.showFormatSdDialog();
                return;
            default:
                Dialog dialog = homeFragment2.formatWaitDialog;
                // Any type above 8 closes formatWaitDialog if it exists and is showing, and does
                // nothing otherwise.
                if (dialog != null && dialog.isShowing()) {
                    homeFragment2.formatWaitDialog.cancel();
                    return;
                }
                return;
        }
    }
}
