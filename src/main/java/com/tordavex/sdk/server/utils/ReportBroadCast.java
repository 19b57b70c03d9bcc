package com.tordavex.sdk.server.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordavex.sdk.server.PatchInfoManager;

import f.u.a.c.g.a;

/**
 * Receiver of the patch client's own broadcasts: the restart alarm set after a patch was installed
 * ("tordavex_intent_patch_restart": opens the app's launcher screen in a new task, which starts a new
 * process that loads the patch), and reports sent from a process where the client is not set up
 * (posted here through PatchInfoManager).
 */
public class ReportBroadCast extends BroadcastReceiver {
    public static final String TAG = "Tinker.ReportBroadCast";
    public static final String EXTRA_RESTART = "tordavex_intent_patch_restart";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra(EXTRA_RESTART, false)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch == null) {
                a.e(TAG, "no launcher activity to restart");
                return;
            }
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            a.c(TAG, "restart the app after the patch");
            context.startActivity(launch);
            return;
        }
        String kind = intent.getStringExtra(ReportUtil.EXTRA_KIND);
        if (kind == null) {
            return;
        }
        if (!PatchInfoManager.isInitialized()) {
            a.e(TAG, "report %s dropped: client not set up in this process", kind);
            return;
        }
        ReportUtil.send(kind, intent.getStringExtra(ReportUtil.EXTRA_VERSION), intent.getIntExtra(ReportUtil.EXTRA_CODE, 0));
    }
}
