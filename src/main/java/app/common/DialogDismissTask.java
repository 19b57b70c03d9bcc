/*
 * Runnable that closes its dialog according to type, for running later, for example as a posted
 * task. Types 1 and 2 cancel only a non-null dialog that is still showing. Type 0 cancels and
 * other types dismiss without any check, so for them the dialog must not be null.
 */
package app.common;

import android.app.AlertDialog;

import com.brivibex.monitor.ui.BaseBleActivity;

/** 弹出框关闭任务.
 *
 */
public final class DialogDismissTask implements Runnable {
    /**
     * 任务类型
     */
    public final int type;
    public final AlertDialog dialog;

    public DialogDismissTask(AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        switch (type) {
            case 1:

                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }

                break;
            case 2:

                int stateValue = BaseBleActivity.State.value;
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }

                break;
            case 0:
                dialog.cancel();
                break;

            default:
                dialog.dismiss();
                break;
        }
    }
}
