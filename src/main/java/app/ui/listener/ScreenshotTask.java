/*
 * Takes an ECG screenshot in two runs of one class. Mode 0 waits a second and draws the
 * device-state header above the whole ECG scroll content into one bitmap. It writes that bitmap
 * under DCIM/Holter and posts a mode 1 or mode 2 instance to the UI thread. That second run may
 * restart the refresh timer, cancels the progress dialog and, only in mode 1, shows the save-done
 * toast.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ScrollView;

import androidx.activity.j_2;
import app.common.ToastUtils;
import app.data.UtilityHelpers;
import app.common.LogUtils;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.HomeFragment2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 保存ECG截屏：mode 0 在后台生成并保存图片，其他值在UI线程收尾，mode 1 时提示保存完成
public final class ScreenshotTask implements Runnable {
    public final int mode;
    public final HomeFragment2 fragment;
    public final AlertDialog dialog;

    public ScreenshotTask(HomeFragment2 homeFragment2, AlertDialog alertDialog, int i) {
        this.mode = i;
        this.fragment = homeFragment2;
        this.dialog = alertDialog;
    }

    @Override
    public final void run() {
        HomeFragment2 fragment = this.fragment;
        switch (this.mode) {
            case 0:
                FileOutputStream fileOutputStream;
                boolean saved = false;
                try {
                    // If the pause is interrupted, the interrupt flag is set again and the capture
                    // still goes ahead.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
                // When storage is not mounted, the method returns without posting the UI-thread
                // run, so that step never happens for this capture.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    String dirPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Holter/";
                    File file = new File(dirPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String concatenate = UtilityHelpers.concatenate("holter-", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()), ".jpg");
                    View view3 = fragment.deviceStateLayout;
                    ScrollView scrollView2 = fragment.ecgScrollView;
                    String B = LogUtils.concat(dirPath, concatenate);
                    Context context = fragment.requireContext();
                    // Bitmap.createBitmap rejects a zero width or height, so both views must be
                    // laid out and the scroll view must hold content of nonzero height.
                    Bitmap createBitmap = Bitmap.createBitmap(view3.getWidth(), view3.getHeight(), Bitmap.Config.ARGB_8888);
                    view3.draw(new Canvas(createBitmap));
                    // The ECG height is the sum of all child heights, so content scrolled out of
                    // view is captured too; children of 1500 and 600 pixels give 2100.
                    int i2 = 0;
                    int i3 = 0;
                    while (i2 < scrollView2.getChildCount()) {
                        i3 += scrollView2.getChildAt(i2).getHeight();
                        i2++;
                    }
                    Bitmap createBitmap2 = Bitmap.createBitmap(scrollView2.getWidth(), i3, Bitmap.Config.ARGB_8888);
                    scrollView2.draw(new Canvas(createBitmap2));
                    // The result is as wide as the wider bitmap and as tall as both together. A
                    // 1080×200 header and a 1080×2100 ECG give 1080×2300, with the ECG drawn from
                    // y = 200.
                    Bitmap createBitmap3 = Bitmap.createBitmap(Math.max(createBitmap.getWidth(), createBitmap2.getWidth()), createBitmap.getHeight() + createBitmap2.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(createBitmap3);
                    canvas.drawBitmap(createBitmap, 0.0f, 0.0f, null);
                    canvas.drawBitmap(createBitmap2, 0.0f, createBitmap.getHeight(), null);
                    try {
                        fileOutputStream = new FileOutputStream(B);
                    } catch (FileNotFoundException e2) {
                        e2.printStackTrace();
                        fileOutputStream = null;
                    }
                    // A failed open leaves the stream null, and an IOException while compressing
                    // stops before saved is set. Either failure leaves saved false, so mode 2
                    // follows.
                    if (fileOutputStream != null) {
                        try {
                            createBitmap3.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            saved = true;
                        } catch (IOException e22) {
                            e22.printStackTrace();
                        }
                    }
                    // The scan broadcast is sent only when the file was written.
                    if (saved) {
                        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + B)));
                    }
                    // Mode 1 or 2 gets the same dialog so it can be closed on the UI thread; mode 2
                    // closes it without the save-done message.
                    fragment.getActivity().runOnUiThread(new ScreenshotTask(fragment, this.dialog, saved ? 1 : 2));
                    return;
                }
                return;
            default:
                // Only while the control shows the freeze label is frozen cleared and the timer
                // replaced. The old timer is cancelled before the field is nulled, so it stops
                // before startRefreshTimer is called.
                if (fragment.freezeText.getText().toString().equals(fragment.getString(R.string.freeze))) {
                    fragment.frozen = false;
                    if (fragment.refreshTimer != null) {
                        j_2.N("[HomeFragment.java] tvScreenshot.setOnClickListener: Cancel Task");
                        fragment.refreshTimer.cancel();
                    }
                    fragment.refreshTimer = null;
                    fragment.startRefreshTimer();
                }
                // Mode 1 and mode 2 both close the dialog; only mode 1 adds the ecg_save_done
                // toast.
                this.dialog.cancel();
                if (this.mode == 1) {
                    ToastUtils.showToast(fragment.getActivity(), fragment.getString(R.string.ecg_save_done));
                }
                return;
        }
    }
}
