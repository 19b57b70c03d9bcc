/*
 * Starts the sync flow from MainActivity. A tap reads the list of connected BLE devices, shows a
 * confirmation dialog inflated from covid_dialog_alert with the sync_dialog text, and wires its
 * commit button to SyncConfirmClickListener with that device list and its cancel button to
 * CancelClickListener. Both button listeners hold the same dialog, so either one can close it.
 */
package app.covid.callback;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import app.common.LogClickListener;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.MainActivity;

import java.util.List;

/**
 * sync click listener
 */
public final class SyncClickListener extends LogClickListener {
    /**
     * MainActivity object
     */
    private final MainActivity activity8;

    /**
     * constructor
     * @param activity parameter
     * @param currentActivity parameter
     */
    public SyncClickListener(MainActivity activity, Activity currentActivity) {
        super(currentActivity, "同步");
        this.activity8 = activity;
    }
    /**
     * onClick
     * @param v param
     */
    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // The device list is read once here and handed unchanged to the confirm listener.
        List<BleDevice> devices = BleManager.getInstance().getAllConnectedDevice();
        MainActivity param = this.activity8;
        AlertDialog dialog = new AlertDialog.Builder(param).create();
        View dialogView = View.inflate(param, com.brivibex.covid.R.layout.covid_dialog_alert, null);
        ((TextView)dialogView.findViewById(com.brivibex.covid.R.id.tv_msg)).setText(com.brivibex.covid.R.string.sync_dialog);
        dialog.setView(dialogView);
        dialog.show();
        TextView btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        TextView btn_commit = dialogView.findViewById(R.id.btn_commit);
        // activity8 is passed twice: as the activity the sync acts on and as the activity given to
        // the superclass.
        btn_commit.setOnClickListener(new SyncConfirmClickListener(this.activity8, this.activity8, dialog, devices));
        btn_cancel.setOnClickListener(new CancelClickListener(this.activity8, dialog));
    }
}
