/*
 * Customizes the ZXing-based capture screen for binding by QR code. onCreate sets the label from
 * the isScanBleDevice extra, places the flashlight control relative to the screen size, and
 * configures the capture helper for one-shot QR decoding with beep and vibration. onClick toggles
 * the torch through the open camera's parameters, goes back, or opens the gallery. A picked image
 * comes back through onActivityResult with request code 2 and is decoded on a new thread by
 * QrScanTask.
 */
package com.brivibex.covid.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.task2.CameraPermissions;

import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.ViewfinderView;
import com.king.zxing.camera.CameraConfigurationUtils;
import com.brivibex.covid.R;

import app.statusbar.StatusBarUtils2;

import app.covid.callback.QrScanTask;

import app.text.TextUtil;

import app.statusbar.StatusBarUtils2;
import app.common.LogUtils;

public class QRCodeScanActivity extends CaptureActivity {

    /**
     * flashMode holds the mode the camera reported after the last toggle, and tvFlash shows the
     * matching hint.
     */
    public TextView tvFlash;
    public String flashMode;
    public static final int defaultIndex = 0;


    @Override
    public final int getLayoutId() {
        return R.layout.covid_custom_capture_activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        // The right-hand icon is hidden; an invisible view gets no clicks, so the gallery branch
        // in onClick is reached only if the icon is made visible again.
        findViewById(R.id.ivRight).setVisibility(View.INVISIBLE);
        ViewfinderView viewfinderView = findViewById(R.id.viewfinderView);
        boolean isScanBleDevice = getIntent().getBooleanExtra("isScanBleDevice",
                false);
        viewfinderView.setLabelText(getString(isScanBleDevice ? R.string.tips_scan_device : R.string.tips_scan_code));
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivFlash = findViewById(R.id.ivFlash);
        tvFlash = findViewById(R.id.tvFlash);
        tvTitle.setText(R.string.qrcode_bind);
        LinearLayout ll_flash = findViewById(R.id.ll_flash);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int[] device_size = new int[2];
        device_size[0] = dm.widthPixels;
        device_size[1] = dm.heightPixels;
        // Takes 62.5 percent of the screen width; for 1080 px this gives 675.0.
        double d = (device_size[0] * 0.625);
        //判断phone是否是带有虚拟按键的手机
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display.getRealMetrics(metrics);
        int top = 0;
        // getRealMetrics reports the whole display while the resource metrics leave out system
        // bars, so a height difference tells the two layouts apart.
        if (metrics.heightPixels != device_size[1]) {
            // Top margin is half of d minus 30 dp: with d 675 and 30 dp equal to 90 px it is 337 -
            // 90 = 247. The other branch first adds half the status bar height, so a 72 px bar
            // gives (int)(36 + 337.5) - 90 = 283.
            top = (int) (d / 2) - LogUtils.dpToPx(this, 30);
        } else {
            top = (int) (StatusBarUtils2.getStatusBarHeight(this) / 2.0 + d / 2) - LogUtils.dpToPx(this, 30);
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ll_flash.getLayoutParams();
        params.setMargins(0, top, 0, 0);

        // Without camera flash hardware, both flash controls are removed from the layout.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            ivFlash.setVisibility(View.GONE);
            tvFlash.setVisibility(View.GONE);
        }
        // continuousScan(false) stops after the first decoded result; only QR formats are decoded,
        // vertical codes included.
        getCaptureHelper()
                .playBeep(true)
                .vibrate(true)
                .supportVerticalCode(true)
                .decodeFormats(DecodeFormatManager.QR_CODE_FORMATS)
                .continuousScan(false);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled, and only for request code 2, the
        // gallery pick started in onClick.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {
                    // 选择相册照片
                    case 2:
                        String apkPath = TextUtil.getFilePath(this, data);
                        CameraPermissions.log("QRCodeScanActivity.java apkPath:" + apkPath);
                        // File decoding runs on a new thread so it stays off the UI thread; an
                        // empty path starts nothing.
                        if (!TextUtils.isEmpty(apkPath)) new Thread(new QrScanTask(this, apkPath, 0)).start();
                        break;
                }
            }
        }
    }

    @Override
    public final boolean onResultCallback(String result) {
        return super.onResultCallback(result);
    }


    public void onClick(View v) {
        if (v.getId() == R.id.ivFlash) {
            // The new torch state is the inverse of the view's selected state, which tracks
            // whether the torch is on.
            boolean flag = !v.isSelected();
            Camera camera = getCameraManager().getOpenCamera().getCamera();
            Camera.Parameters parameters = camera.getParameters();
            CameraConfigurationUtils.setTorch(parameters, flag);
            camera.setParameters(parameters);
            // The hint follows the mode the camera reports after the change: "off" and "torch"
            // each set a hint, and any other mode leaves the text as it was.
            flashMode = parameters.getFlashMode();
            CameraPermissions.log("QRCodeScanActivity.java " +parameters.getFlashMode());
            v.setSelected(flag);
            if ("off".equals(flashMode)) {
                tvFlash.setText(R.string.tips_scan_light);
            } else if ("torch".equals(flashMode)) {
                tvFlash.setText(R.string.tips_scan_light_off);
            }
        } else if (v.getId() == R.id.ivLeft) {
            onBackPressed();
        } else if (v.getId() == R.id.ivRight) {
            // Picks an image from external storage with any image MIME type; the result arrives
            // with request code 2.
            Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            String IMAGE_TYPE = "image/*";
            innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_TYPE);
            startActivityForResult(innerIntent, 2); //打开系统图片相册
        }
    }

}
