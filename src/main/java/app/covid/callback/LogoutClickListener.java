/*
 * Asks for confirmation before logging out: a dialog with the confirm_out message is shown, its
 * commit button wired to LogoutConfirmListener and its cancel button to DismissDialogListener,
 * both holding the same dialog instance.
 */
package app.covid.callback;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.covid.R;

/**
 * @category 按钮点击事件处理类
 */
public final class LogoutClickListener extends LogClickListener {

    /**
     * Provides the host activity for building the dialog and is passed on to the confirm handler.
     */
    private final SettingsFragment owner;

    public LogoutClickListener(SettingsFragment owner, FragmentActivity activity) {
        super(activity, "退出登录");
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        SettingsFragment owner = this.owner;
        AlertDialog dialog = new AlertDialog.Builder(owner.getActivity()).create();
        View contentView = View.inflate(owner.getActivity(), R.layout.covid_dialog_alert, null);
        ((TextView) contentView.findViewById(R.id.tv_msg)).setText(R.string.confirm_out);
        dialog.setView(contentView);
        // The dialog is shown before its buttons get listeners, all on the same click, so the user
        // can't press a button before it's wired.
        dialog.show();
        TextView commitButton = (TextView) contentView.findViewById(R.id.btn_commit);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        // Receives the same dialog so it can dismiss it before logging out.
        commitButton.setOnClickListener(new LogoutConfirmListener(owner, owner.getActivity(), dialog));
        cancelButton.setOnClickListener(new DismissDialogListener(owner.getActivity(), dialog));
    }
}
