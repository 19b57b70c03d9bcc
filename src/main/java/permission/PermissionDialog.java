/*
 * Builds and shows two permission dialogs from one shared layout, and makes each non-cancelable so
 * that only its two buttons close it. showFilePermissionDialog uses a fixed title and passes
 * confirm and cancel handling to ConfirmClickListener and CancelClickListener.
 * showPermissionDialog wires inline listeners instead: one opens this app's system settings page
 * and one just closes. Both of those listeners also dismiss the shared snackbar held by
 * SnackbarHelper.
 */
package permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.st.app.common.R;

import app.common.LogClickListener;
import app.common.LogUtils;

public final class PermissionDialog {
    public static void showFilePermissionDialog(Activity context, String message, ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        View root = View.inflate(context, R.layout.common_dialog_permission, null);
        dialog.setView(root);
        // With cancelable off, a back press or an outside tap does not close the dialog, so each
        // button listener has to close it itself.
        dialog.setCancelable(false);
        dialog.show();
        TextView tv_msg = root.findViewById(R.id.tv_msg);
        TextView tv_msg2 = root.findViewById(R.id.tv_msg2);
        tv_msg.setText("文件管理权限");
        tv_msg2.setText(message);
        TextView btnCommit = root.findViewById(R.id.btn_commit);
        TextView btnCancel = root.findViewById(R.id.btn_cancel);
        btnCommit.setOnClickListener(new ConfirmClickListener(context, dialog, listener));
        btnCancel.setOnClickListener(new CancelClickListener(context, dialog));
    }

    public static void showPermissionDialog(Activity context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        View root = View.inflate(context, R.layout.common_dialog_permission, null);
        TextView tv_msg = root.findViewById(R.id.tv_msg);
        TextView tv_msg2 = root.findViewById(R.id.tv_msg2);
        // The title text from the layout is replaced only when a non-empty title is given.
        if (LogUtils.isNotEmpty(title)) {
            tv_msg.setText(title);
        }
        tv_msg2.setText(message);
        dialog.setView(root);
        dialog.setCancelable(false);
        dialog.show();
        TextView btnCommit = root.findViewById(R.id.btn_commit);
        TextView btnCancel = root.findViewById(R.id.btn_cancel);
        btnCommit.setOnClickListener(new LogClickListener(context, "权限确定") {
            @Override
            public final void onClick(View v) {
                super.onClick(v);
                //跳转到应用设置界面
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI built from this app's package name makes the details-settings
                // action open this app's own page.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);

                dialog.cancel();
                // The global snackbar is dismissed on either button, so the permission hint does
                // not stay up after the user has chosen.
                SnackbarHelper.dismissSnackbar();
            }
        });
        btnCancel.setOnClickListener(new LogClickListener(context, "取消") {
            @Override
            public final void onClick(View v) {
                super.onClick(v);
                dialog.cancel();
                SnackbarHelper.dismissSnackbar();
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
