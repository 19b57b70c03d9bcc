/*
 * Click handler that closes the dialog it was built with, chosen by type: types 0 and 2 call
 * cancel, type 1 calls dismiss, and any other value passes a fixed firmware-update message to
 * j_2.o0 before dismissing.
 */
package app.common;

import android.app.AlertDialog;
import android.view.View;

import androidx.activity.j_2;

import app.filelog.FirmwareUpdater;

import com.brivibex.monitor.ui.HomeFragment2;

/**
 * 弹出框组件OnClickListener.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * 本次弹出框类型
     */
    public final int type;
    public final AlertDialog dialog;

    public DialogClickListener(AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // cancel also runs the dialog's OnCancelListener, if one is set, before dismissing, while
        // dismiss skips it. Which branch a type takes therefore matters to such listeners.
        switch (type) {
            case 1: {

                int defaultZero = HomeFragment2.DEFAULT_ZERO;

                dialog.dismiss();
                break;
            }
            case 2: {

                int defaultZero = HomeFragment2.DEFAULT_ZERO;
                dialog.cancel();
                break;
            }
            case 0:

                dialog.cancel();
                break;

            default:

                String firmwareInfo = FirmwareUpdater.downloadDir;

                j_2.o0("[FirmwareUpdateUtil.java] showFirmwareUpdateSelectDialog.closeUpdate");
                dialog.dismiss();
                break;
        }
    }
}
