/*
 * Handles the answer to the version check made from the login screen. A failed request goes
 * straight to auto login. A successful one compares the server's version code with the installed
 * one. A newer server version builds and shows a one-time, non-cancelable update dialog whose
 * views are stored on the login activity for the download and cancel listeners to use later. An
 * equal or older version continues to auto login.
 */
package app.listener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.LogUtils;
import app.config.MonitorPaths;
import app.text.TextUtil;
import com.st.app.appfactory.R;
import com.st.app.appfactory.entity.AppUpdateResult;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.LoginActivity;

import java.io.File;
import java.text.MessageFormat;

/**
 * 登录页的版本检测回调：有新版本时弹出更新对话框，否则跳过更新。
 */
public final class AppUpdateCallback implements HttpRequestHelper.HttpRequestCallBack {
    /**
     * Login screen that owns the update dialog fields this callback fills in.
     */
    public final LoginActivity activity;

    public AppUpdateCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFail(String str) {
        // A failed check does not block the user; login proceeds as if no update existed.
        LoginActivity.autoLogin(activity);
    }

    @Override
    public final void onSuccess(int who, Object what) {
        // The result is cast directly, so the request must deliver an AppUpdateResult as the
        // second argument.
        AppUpdateResult appUpdate = (AppUpdateResult) what;
        String downloadUrl = appUpdate.getUpdateUrl();
        String latestVersion = appUpdate.getVersionCode();
        int fileSize = appUpdate.getSize();
        String updateMsg = appUpdate.getUpdateContent();
        String mandatory = String.valueOf(appUpdate.getUpdateMandatory());
        String newFileSize = String.valueOf(fileSize);

        LoginActivity a = activity;
        String localVersion = String.valueOf(LogUtils.getAppVersionCode(a));
        // Any APK left from an earlier download under the monitor directory is deleted before the
        // comparison, whatever its outcome.
        File updateFile = new File(TextUtil.joinPath(new StringBuilder(), MonitorPaths.monitorDir, "Download/new.apk"));
        if (updateFile.exists()) {
            updateFile.delete();
        }

        // Both codes must parse as integers, or NumberFormatException is thrown. For example,
        // server code "12" against installed 11 shows the dialog, while "11" against 11 takes the
        // auto login branch.
        if (Integer.parseInt(latestVersion) > Integer.parseInt(localVersion)) {
            // The dialog is built only once per activity. If it already exists, a later successful
            // check neither shows it again nor starts auto login.
            if (a.updateDialog == null) {
                a.updateDialog = new AlertDialog.Builder(a).create();
                View inflate = View.inflate(a, R.layout.layout_custom_alter, null);
                a.updateTitle = (TextView) inflate.findViewById(R.id.tv_dialog_title_warn);
                TextView updateContent = (TextView) inflate.findViewById(R.id.tv_title_content);
                TextView mandatoryTv = (TextView) inflate.findViewById(R.id.apk_mandatory);
                // A mandatory value of exactly "1" shows the mandatory notice here and hides the
                // cancel button further down, leaving download as the only action.
                if (mandatory.equals("1")) {
                    mandatoryTv.setVisibility(View.VISIBLE);
                } else {
                    mandatoryTv.setVisibility(View.GONE);
                }
                a.actionLayout = (LinearLayout) inflate.findViewById(R.id.ll_dialog_warn_btn);
                a.progressBar = (ProgressBar) inflate.findViewById(R.id.progress_dialog_warn);
                a.updateTitle.setText(a.getString(R.string.string_chk_new_version));
                // The size is printed as given, followed by M, so size 25 reads as the size label
                // then 25M, with the update notes on the following line.
                updateContent.setText(MessageFormat.format("{0}: {1}M\n{2}: \n{3}", a.getString(R.string.string_file_size), newFileSize, a.getString(R.string.string_update_msg), updateMsg));
                a.updateDialog.setView(inflate);
                // The dialog is not cancelable, so a back press or an outside touch cannot dismiss
                // it; only its buttons can.
                a.updateDialog.setCancelable(false);
                a.updateDialog.show();

                Dialog dialog = a.updateDialog;
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams attr = window.getAttributes();
                    // Sets the dialog to 95 percent of the display width, so a 1080 px display
                    // gives 1026 px.
                    attr.width = (int) (defaultDisplay.getWidth() * 0.95);
                    attr.gravity = Gravity.CENTER;
                    window.setAttributes(attr);
                }

                a.actionButton = (TextView) inflate.findViewById(R.id.tv_dialog_warn_ok);
                TextView cancelBtn = (TextView) inflate.findViewById(R.id.tv_dialog_warn_cancel);
                if (mandatory.equals("1")) {
                    cancelBtn.setVisibility(View.GONE);
                }
                // Both listeners receive the activity and read the fields stored above, so those
                // assignments must happen before any click.
                a.actionButton.setOnClickListener(new DownloadClickListener(a, a, downloadUrl));
                cancelBtn.setOnClickListener(new CancelClickListener(a, a));
            }
        } else {
            LoginActivity.autoLogin(a);
        }
    }
}
