/*
 * Opens a phone-number filter dialog over EcgFileListActivity. The dialog is kept in the
 * activity's dialog field, so a click while it still shows does nothing. A closed or never-built
 * dialog is replaced by a new one. The dialog is widened to 95% of the display and centred. Its
 * commit button gets a PhoneInputConfirmListener that holds the phone EditText.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.common.LogClickListener;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.EcgFileListActivity;

public final class EcgFilterDialogClick extends LogClickListener{
    public final EcgFileListActivity ecgFileListActivity;

    public EcgFilterDialogClick(EcgFileListActivity ecgFileListActivity,Activity activity){
        super(activity,"过滤");
        this.ecgFileListActivity = ecgFileListActivity;
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        if (ecgFileListActivity.dialog == null || !ecgFileListActivity.dialog.isShowing()) {
            ecgFileListActivity.dialog = new AlertDialog.Builder(ecgFileListActivity).create();
            View textMessage = View.inflate(ecgFileListActivity, R.layout.monitor_dialog_phone_filter, null);
            ecgFileListActivity.dialog.setView(textMessage);
            // Shown first because AlertDialog sets up its window when shown. The width and gravity
            // below are applied afterwards so that setup does not overwrite them.
            ecgFileListActivity.dialog.show();
            Dialog dialog = ecgFileListActivity.dialog;
            if (dialog != null) {
                Window window = dialog.getWindow();
                Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Example: a display 1080 pixels wide gives 1080 × 0.95 = 1026 pixels. Gravity 17
                // is Gravity.CENTER.
                attributes.width = (int) (defaultDisplay.getWidth() * 0.95d);
                attributes.gravity = 17;
                window.setAttributes(attributes);
            }
            TextView textViewCommit = (TextView) textMessage.findViewById(R.id.btn_commit);
            EditText editTextPhoneNumber = (EditText) textMessage.findViewById(R.id.et_phone);
            textViewCommit.setOnClickListener(new PhoneInputConfirmListener(this.ecgFileListActivity, this.ecgFileListActivity, editTextPhoneNumber));
        }


    }
}
