/*
 * Extends the patch reporter f.u.a.c.d.b_2 so that patch failures are also sent to the server
 * through ReportUtil.reportTordaVexFail, together with the patch file and a negative code. Where a
 * report is made, it is sent before delegating to the superclass. Dex-opt failures are sorted by
 * exception message, and package-check and extract failures by their integer argument. Unmatched
 * values report nothing but still reach super.
 */
package com.tordavex.sdk.tinker.reporter;

import android.content.Context;
import android.content.Intent;

import com.tordavex.sdk.server.utils.ReportUtil;
import f.u.a.d.m.h_2;

import java.io.File;
import java.util.List;

public class ServerPatchReporter extends f.u.a.c.d.b_2 {

    public ServerPatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable e) {
        // A null exception skips reporting entirely; otherwise any message matching neither
        // substring reports the generic -201.
        if (e != null) {
            if (e.getMessage().contains("checkDexOptExist failed")) {
                ReportUtil.reportTordaVexFail(patchFile, -203);
            } else if(e.getMessage().contains("checkDexOptFormat failed")) {
                ReportUtil.reportTordaVexFail(patchFile, -204);
            } else {
                ReportUtil.reportTordaVexFail(patchFile, -201);
            }
        }
        super.onPatchDexOptFail(patchFile, dexFiles, e);
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        // Every patch exception reports -200 before super runs.
        ReportUtil.reportTordaVexFail(patchFile, -200);
        super.onPatchException(patchFile, e);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        ReportUtil.reportTordaVexFail(patchFile, -202);
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        // map the package check error to the code reported to the server
        switch (errorCode) {
            case -9:
                ReportUtil.reportTordaVexFail(patchFile, -218);
                break;
            case -8:
                ReportUtil.reportTordaVexFail(patchFile, -217);
                break;
            case -7:
                ReportUtil.reportTordaVexFail(patchFile, -216);
                break;
            case -6:
                ReportUtil.reportTordaVexFail(patchFile, -214);
                break;
            case -5:
                ReportUtil.reportTordaVexFail(patchFile, -213);
                break;
            case -4:
                ReportUtil.reportTordaVexFail(patchFile, -212);
                break;
            case -3:
                ReportUtil.reportTordaVexFail(patchFile, -211);
                break;
            case -2:
                ReportUtil.reportTordaVexFail(patchFile, -215);
                break;
            case -1:
                ReportUtil.reportTordaVexFail(patchFile, -210);
                break;
            default:
                break;
        }
        super.onPatchPackageCheckFail(patchFile, errorCode);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        // Only file types 1, 3, 5 and 6 are reported, as -240 to -243; other types go straight to
        // super.
        switch (fileType) {
            case 1:
                ReportUtil.reportTordaVexFail(patchFile, -240);
                break;
            case 3:
                ReportUtil.reportTordaVexFail(patchFile, -241);
                break;
            case 5:
                ReportUtil.reportTordaVexFail(patchFile, -242);
                break;
            case 6:
                ReportUtil.reportTordaVexFail(patchFile, -243);
                break;
        }
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, h_2 oldPatchInfo, String patchFileVersion) {
        // Any version check failure reports -230; the old patch info and file version are passed
        // only to super.
        ReportUtil.reportTordaVexFail(patchFile, -230);
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
    }
}
