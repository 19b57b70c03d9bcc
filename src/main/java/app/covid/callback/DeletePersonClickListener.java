/*
 * Asks for confirmation when the delete button is tapped, after the base class handles the click
 * with the label "删除". The dialog is kept in activity.dialog2 so DeletePersonCallback can close it
 * after a successful delete. Its commit button goes to DeletePatientClickListener and its cancel
 * button to CancelDeleteListener.
 */
package app.covid.callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import app.common.LogClickListener;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.AddPersonActivity;

// DeletePersonClickListener 类定义
public final class DeletePersonClickListener extends LogClickListener {
    // 所属活动的成员变量
    public final AddPersonActivity activity;

    public DeletePersonClickListener(AddPersonActivity activity, final Activity context) {
        super(context, "删除");
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // 创建并显示对话框
        activity.dialog2 = new AlertDialog.Builder(activity).create();
        // Each click inflates a new view and dialog, replacing whatever dialog2 held before.
        @SuppressLint("InflateParams") View dialogView = View.inflate(activity, R.layout.covid_dialog_alert, null);
        TextView tvMsg = dialogView.findViewById(R.id.tv_msg);
        tvMsg.setText(R.string.confirm_delete_patient);
        activity.dialog2.setView(dialogView);
        activity.dialog2.show();

        // 设置确认和取消按钮的点击事件
        TextView btnCommit = dialogView.findViewById(R.id.btn_commit);
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);

        btnCommit.setOnClickListener(new DeletePatientClickListener(activity, activity));

        btnCancel.setOnClickListener(new CancelDeleteListener(activity, activity));
    }
}
