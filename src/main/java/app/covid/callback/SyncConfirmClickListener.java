/*
 * Confirms a sync started by SyncClickListener. A tap clears MainActivity's devices collection,
 * cancels the confirmation dialog, posts a DialogDismissTask for the same dialog to the main
 * looper after 120000 ms (two minutes), and writes one fixed command to each non-null device in
 * the list captured when the dialog was built.
 */
package app.covid.callback;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import app.common.DialogDismissTask;
import app.common.LogClickListener;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.brivibex.covid.ui.MainActivity;

import java.util.List;

/**
 * sync confirm click listener
 */
public final class SyncConfirmClickListener extends LogClickListener {
    /**
     * MainActivity object,param
     */
    private final MainActivity activity10;
    /**
     * dialog,param
     */
    private final AlertDialog dialog;
    /**
     * devices,param
     */
    private final List devices;

    /**
     * constructor
     * @param activity parameter
     * @param param1 parameter
     * @param dialog parameter
     * @param devices parameter
     */
    public SyncConfirmClickListener(MainActivity activity, MainActivity param1, AlertDialog dialog, List devices) {
        super(param1, "确定");
        this.activity10 = activity;
        this.dialog = dialog;
        this.devices = devices;
    }
    /**
     * onClick
     * @param v param
     */
    @Override
    public final void onClick(View v) {
        super.onClick(v);
        MainActivity param = this.activity10;
        // The activity's devices collection is emptied before any of the writes below are sent.
        param.devices.clear();
        this.dialog.cancel();
        androidx.activity.j_2.M(param.tag + "准备同步");
        (new Handler(param.getMainLooper())).postDelayed(new DialogDismissTask(this.dialog, 1), 120000L);

        // Null entries are skipped; every other device gets the same command.
        for(int i = 0; i < this.devices.size(); ++i) {
            if (this.devices.get(i) != null) {
                // HexUtil turns each pair of hex digits into one byte, so the 18-digit string
                // gives a 9-byte write.
                param.writeData((BleDevice)this.devices.get(i), HexUtil.hexStringToBytes("ff9905220300000024"));
            }
        }
    }
}
