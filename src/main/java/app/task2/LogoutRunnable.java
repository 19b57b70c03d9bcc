/*
 * Runs one of several app-wide actions picked by mode. Cases 0 to 3 upload the log file, 4 does
 * nothing, 5 disconnects every BLE device, 6 toasts the logout message and 11 finishes every
 * collected activity. Modes 10, 13 and the default all turn off auto-login, reset the record
 * plugin setting to 0 and route to the /app/login page, each adding further steps.
 */
package app.task2;

import android.content.Context;
import android.os.Bundle;

import com.clj.fastble.BleManager;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.util.LogToFileUtil;
import com.brivibex.monitor.R;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.common.ActivityCollector;
import com.alibaba.android.arouter.launcher.ARouter;

public final class LogoutRunnable implements Runnable {
    public final int mode;

    public LogoutRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                LogToFileUtil.uploadLogFile();
                return;
            case 1:
                LogToFileUtil.uploadLogFile();
                return;
            case 2:
                LogToFileUtil.uploadLogFile();
                return;
            case 3:
                LogToFileUtil.uploadLogFile();
                return;
            case 4:
                return;
            case 5:
                BleManager.getInstance().disconnectAllDevice();
                return;
            case 6: {
                Context context = BaseApplication.instance;
                ToastUtils.showToast(context, context.getString(R.string.monitor_account_logout));
                return;
            }
            case 7:
                // Throws on whatever thread runs it. Modes 9, 12 and 14 do the same after posting
                // a toast, so an exception, not a return, ends them.
                throw new RuntimeException("\u590d\u4f4d\u91cd\u542f");
            case 8:
                // queued on each recorder disconnect (BaseBleActivity), as bp's mode 3: the app-log upload
                app.log.upload.LogCacheManager.collectAndCopyLogs();
                return;
            case 9:
                ToastUtils.showToast(BaseApplication.instance, "\u6b63\u5728\u91cd\u542f\u4e2d...");
                throw new RuntimeException("\u91cd\u542f");
            case 10: {
                // This mode also clears the saved login account and passes an empty phone number
                // extra to the login page, which mode 13 does not.
                PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsAutoLogin", false);
                PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin", 0);
                PrefsUtil.putString(BaseApplication.instance, "spKeyLoginAccount", "");
                Bundle bundle = new Bundle();
                bundle.putString("intentInputPhoneNumber", "");
                ARouter.getInstance().build("/app/login").with(bundle).navigation();
                return;
            }
            case 11:
                ActivityCollector.finishAll();
                return;
            case 12:
                ToastUtils.showToast(BaseApplication.instance, "\u6b63\u5728\u91cd\u542f\u4e2d...");
                throw new RuntimeException("\u91cd\u542f");
            case 13:
                PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsAutoLogin", false);
                PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin", 0);
                ARouter.getInstance().build("/app/login").navigation();
                return;
            case 14:
                ToastUtils.showToast(BaseApplication.instance, "\u6b63\u5728\u91cd\u542f\u4e2d...");
                throw new RuntimeException("\u91cd\u542f");
            default:
                PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsAutoLogin", false);
                PrefsUtil.putInt(BaseApplication.instance, "spKeyRecordPlugin", 0);
                ARouter.getInstance().build("/app/login").navigation();
                // Unlike mode 13, the default also destroys the BLE manager after starting the
                // navigation to the login page.
                BleManager.getInstance().destroy();
                return;
        }
    }
}
