/*
 * Runnable that either forwards its stored object and two ints to a static JZMediaSystem method
 * or, for kinds above 2, shows an upload-result dialog for an OTG helper. Kinds 0, 1 and 2 call k,
 * g and e with s and backgroundAlpha. The stored object must match the cast used by the chosen
 * branch.
 */
package monitor;

import android.app.AlertDialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jzvd.JZMediaSystem;

import com.brivibex.monitor.R;
import com.brivibex.monitor.util.dataupload.OTGUtil;

import java.util.Locale;

public final class UploadResultDialogTask implements Runnable {
    public final int kind;
    public final Object backgroundView;
    public final int s;
    public final int backgroundAlpha;

    public UploadResultDialogTask(Object backgroundView, int s, int backgroundAlpha, int kind) {
        this.kind = kind;
        this.backgroundView = backgroundView;
        this.s = s;
        this.backgroundAlpha = backgroundAlpha;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                JZMediaSystem.k((JZMediaSystem) this.backgroundView, s, backgroundAlpha);
                return;
            case 1:
                JZMediaSystem.g((JZMediaSystem) this.backgroundView, s, backgroundAlpha);
                return;
            case 2:
                JZMediaSystem.e((JZMediaSystem) this.backgroundView, s, backgroundAlpha);
                return;
            default:
                OTGUtil oTGUtil = (OTGUtil) this.backgroundView;
                String ecgFileRoot = OTGUtil.ecgFileRoot;
                AlertDialog create = new AlertDialog.Builder(oTGUtil.context).create();
                View inflate = View.inflate(oTGUtil.context, R.layout.monitor_dialog_confirm, null);
                TextView textView = (TextView) inflate.findViewById(R.id.tv_content);
                int i;
                // s picks the message: 1 means the upload is complete, 2 means it was already
                // uploaded, and any other value, including 0 or 3, gives the failure text.
                if (s != 1) {
                    i = s != 2 ? R.string.monitor_data_upload_failed : R.string.monitor_data_already_upload_complete;
                } else {
                    i = R.string.monitor_data_upload_complete;
                }
                // Only s equal to 0 appends backgroundAlpha in brackets, so s 0 with 3 shows the
                // failure text followed by "(3)". Other values show the message alone.
                if (s == 0) {
                    textView.setText(String.format(Locale.getDefault(), "%s(%d)",
                            oTGUtil.context.getString(i), Integer.valueOf(backgroundAlpha)));
                } else {
                    textView.setText(oTGUtil.context.getString(i));
                }
                create.setView(inflate);
                create.setCancelable(false);
                create.show();
                // The window is sized only after show(), to 95% of the display width. The confirm
                // button then gets an ActionClickListener of kind 6, whose default branch cancels
                // this dialog and resets the upload status.
                Window window = create.getWindow();
                Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = (int) (defaultDisplay.getWidth() * 0.95d);
                // 17: Gravity.CENTER
                attributes.gravity = 17;
                window.setAttributes(attributes);
                ((TextView) inflate.findViewById(R.id.btn_confirm)).setOnClickListener(new ActionClickListener(oTGUtil, create, 6));
                return;
        }
    }
}
