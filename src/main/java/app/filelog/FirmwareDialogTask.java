/*
 * Runnable posted to the UI thread by FirmwareUpdater. Its mode decides between two jobs: building
 * and showing the firmware upgrade prompt with the given message, or closing the updater's dialog
 * and toasting the message. Posting it through runOnUiThread keeps all dialog and view work on the
 * main thread, whatever thread the network or BLE callback ran on.
 */
package app.filelog;

import android.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.j_2;

import com.brivibex.monitor.R;

import app.common.DialogClickListener;
import app.common.ToastUtils;
import monitor.ActionClickListener;

public final class FirmwareDialogTask implements Runnable {
    public final int mode;
    public final String message;
    public final FirmwareUpdater updater;

    /**
     * @param updater 主对象
     * @param message 消息内容
     * @param mode    0:关闭升级对话框并提示消息; 其他:显示升级对话框
     */
    public FirmwareDialogTask(FirmwareUpdater updater, String message, int mode) {
        this.mode = mode;
        this.updater = updater;
        this.message = message;
    }

    @Override
    public void run() {
        // Only mode 0 hides the dialog. Any other value, such as the 1 used after a version check,
        // shows the prompt.
        switch (mode) {
            case 0:
                hideFirmwareUpdateDialog(updater, message);
                break;
            default:
                showFirmwareUpdateDialog(updater, message);
                break;
        }
    }

    private void showFirmwareUpdateDialog(FirmwareUpdater updater, String message) {
        View view = View.inflate(updater.activity, R.layout.monitor_dialog_firmware_update, null);
        AlertDialog dialog = new AlertDialog.Builder(updater.activity).setView(view).setCancelable(false).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog takes 95% of the display width. For example, a 1080 px wide display gives
        // 1026 px. This is applied after show() because the window attributes exist only then.
        lp.width = (int) (display.getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        TextView btnClose = view.findViewById(R.id.btn_close);
        TextView tvMsg2 = view.findViewById(R.id.tv_msg2);
        tvMsg2.setText(message);

        // The confirm button hands the updater and this dialog to ActionClickListener with code 5.
        // The close button gets DialogClickListener with code 3.
        btnConfirm.setOnClickListener(new ActionClickListener(updater, dialog, 5));
        btnClose.setOnClickListener(new DialogClickListener(dialog, 3));
    }

    private void hideFirmwareUpdateDialog(FirmwareUpdater updater, String message) {
        j_2.o0("[FirmwareUpdateUtil.java] hideFirmwareUpdateDialog.msg:" + message);
        // The toast appears only when updater.dialog is set and still showing. Otherwise the
        // message is only written to the log.
        if (updater.dialog != null && updater.dialog.isShowing()) {
            updater.dialog.dismiss();
            ToastUtils.showToast(updater.activity, message);
        }
    }
}
