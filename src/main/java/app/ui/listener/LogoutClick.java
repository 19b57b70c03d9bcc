/*
 * Asks for confirmation before signing out from SettingFragment2. It builds a non-cancelable alert
 * from the alert layout with the confirm-out message, sized to 95% of the display width and
 * centred. The confirm button goes to SignOutConfirmClick and the cancel button to
 * CancelDialogListener. The actual sign-out work happens only in SignOutConfirmClick.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brivibex.monitor.R;

import app.common.LogClickListener;

public final class LogoutClick extends LogClickListener{
    public final SettingFragment2 settingFragment;
    public LogoutClick(SettingFragment2 settingFragment, FragmentActivity getActivity) {
        super(getActivity, "退出登录");
        this.settingFragment = settingFragment;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        SettingFragment2 settingFragment = this.settingFragment;
        settingFragment.getClass();
        AlertDialog create = new AlertDialog.Builder(settingFragment.getActivity()).create();
        View textMessage = View.inflate(settingFragment.getActivity(), R.layout.monitor_dialog_alert, null);
        ((TextView) textMessage.findViewById(R.id.tv_msg)).setText(R.string.confirm_out);
        create.setView(textMessage);
        // Non-cancelable, so back presses and outside taps do not close it. Both buttons receive
        // this dialog instance.
        create.setCancelable(false);
        create.show();
        Window window = create.getWindow();
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is 95% of the display width, applied after show() so the dialog's own setup does
        // not replace it. Gravity 17 is Gravity.CENTER.
        attributes.width = (int) (defaultDisplay.getWidth() * 0.95d);
        attributes.gravity = 17;
        window.setAttributes(attributes);
        TextView textViewCommit = (TextView) textMessage.findViewById(R.id.btn_commit);
        TextView textViewCancel = (TextView) textMessage.findViewById(R.id.btn_cancel);
        textViewCommit.setOnClickListener(new SignOutConfirmClick(settingFragment, settingFragment.getActivity(), create));
        textViewCancel.setOnClickListener(new CancelDialogListener(settingFragment.getActivity(), create));
    }
}
