/*
 * Tries to open a brand-specific system app or activity, chosen by the lower-cased Build.BRAND,
 * through LogUtils.openApp or LogUtils.openActivity. Several brands have a chain of fallback
 * targets, each tried only when the attempt before it throws. A null or unrecognised brand, or any
 * exception that leaves a chain, ends in a long has_not_guide toast.
 */
package app.covid.callback;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import app.common.LogClickListener;
import app.common.LogUtils;
import app.common.ToastUtils;
import com.brivibex.covid.ui.AboutActivity;

/**
 * keep alive guide click listener
 */
public final class KeepAliveGuideClickListener extends LogClickListener {
    /**
     * AboutActivity,param
     */
    private final AboutActivity activity11;

    /**
     * constructor
     * @param activity parameter
     * @param currentActivity parameter
     */
    public KeepAliveGuideClickListener(AboutActivity activity,Activity currentActivity) {
        super(currentActivity, "保活引导");
        this.activity11 = activity;
    }
    /**
     * onClick
     * @param v param
     */
    @Override
    public final void onClick(View v) {
        super.onClick(v);
        AboutActivity param = this.activity11;
        try {
            // A null brand goes straight to the no-guide toast, which also keeps toLowerCase below
            // from being called on null.
            if (Build.BRAND == null) {
                ToastUtils.showLongToast(param, param.getString(com.brivibex.covid.R.string.has_not_guide));
            } else if (Build.BRAND.toLowerCase().equals("samsung")) {
                try {
                    // If the first package cannot be opened the second is tried; if that also
                    // throws, the outer catch shows the toast.
                    LogUtils.openApp(param, "com.samsung.android.sm_cn");
                } catch (Exception smCnError) {
                    LogUtils.openApp(param, "com.samsung.android.sm");
                }
            } else if (!Build.BRAND.toLowerCase().equals("xiaomi") && !Build.BRAND.toLowerCase().equals("redmi")) {
                if (!Build.BRAND.toLowerCase().equals("huawei") && !Build.BRAND.toLowerCase().equals("honor")) {
                    if (Build.BRAND.toLowerCase().equals("vivo")) {
                        LogUtils.openApp(param, "com.iqoo.secure");
                    } else if (!Build.BRAND.toLowerCase().equals("oppo")) {
                        if (Build.BRAND.toLowerCase().equals("meizu")) {
                            LogUtils.openApp(param, "com.meizu.safe");
                        } else if (Build.BRAND.toLowerCase().equals("smartisan")) {
                            LogUtils.openApp(param, "com.smartisanos.security");
                        } else if (Build.BRAND.toLowerCase().equals("letv")) {
                            LogUtils.openActivity(param, "com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity");
                        } else {
                            ToastUtils.showLongToast(param, param.getString(com.brivibex.covid.R.string.has_not_guide));
                        }
                    } else {
                        // Four packages are tried in turn, each only when the one before threw; a
                        // failure of the last one reaches the outer catch.
                        try {
                            LogUtils.openApp(param, "com.coloros.phonemanager");
                        } catch (Exception phoneManagerError) {
                            try {
                                LogUtils.openApp(param, "com.oppo.safe");
                            } catch (Exception oppoSafeError) {
                                try {
                                    LogUtils.openApp(param, "com.coloros.oppoguardelf");
                                } catch (Exception guardElfError) {
                                    LogUtils.openApp(param, "com.coloros.safecenter");
                                }
                            }
                        }

                    }
                } else {
                    // Two activities in the same package are tried, the second only when the first
                    // throws.
                    try {
                        LogUtils.openActivity(param, "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                    } catch (Exception startupError) {
                        LogUtils.openActivity(param, "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                    }
                }
            } else {
                LogUtils.openActivity(param, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(param, param.getString(com.brivibex.covid.R.string.has_not_guide));
        }
    }
}
