/*
 * Scan screen built on the zxing CaptureActivity. onCreate styles a transparent toolbar under an
 * immersive status bar, picks the title from the launching intent, and sets beep, vibration and
 * decode formats. A decoded string goes through handleScanResult, which returns it as
 * "SCAN_RESULT" and finishes. The gallery button first obtains media or storage permission under
 * request code 6, then opens the image picker under request code 2, and QrCodeParseTask decodes a
 * picked path on the thread pool. The flash row toggles the torch and uses the view's selected
 * state to remember it.
 */
package com.brivibex.bp.ui.acitivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.zxing.BarcodeFormat;
import com.king.zxing.CaptureActivity;
import com.king.zxing.CaptureHelper;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.camera.CameraConfigurationUtils;
import com.brivibex.bp.R;
import com.brivibex.bp.util.BpToastUtils;
import app.statusbar.StatusBarUtils2;

import app.common.LogUtils;
import app.common.ThreadPoolManager;

import compat.PermissionCompat;

import java.util.Set;

import app.task2.BpQRScanClickListener;
import app.task2.DialogDismissListener;
import app.task2.QrCodeParseTask;
import app.task2.SettingsDialogListener;

import app.fragment.callback.AppSettings;

import app.text.TextUtil;

public class BpQRCodeScanActivity extends CaptureActivity {
    public LinearLayout flashLayout;
    public TextView flashTipText;
    public ImageView leftImage;
    public ImageView rightImage;
    public String flashMode;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_custom_capture_activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 我们需要设置状态栏高度，这样才不会导致最上面被状态栏遮挡
        int type = getIntent().getIntExtra("intentTitleType", 0);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        StatusBarUtils2.immersiveStatusBar(this, 0.2f);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
        // The status bar is made immersive, so the toolbar is pushed down by the status bar height
        // to stay visible.
        lp.topMargin = StatusBarUtils2.getStatusBarHeight(this);
        toolbar.setLayoutParams(lp);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        leftImage = (ImageView) findViewById(R.id.ivLeft);
        rightImage = (ImageView) findViewById(R.id.ivRight);
        flashTipText = (TextView) findViewById(R.id.tvFlash);
        flashLayout = (LinearLayout) findViewById(R.id.ll_flash);
        if (type == 0) {
            tvTitle.setText(R.string.bp_qrcode_connection);
        } else {
            tvTitle.setText(R.string.bp_qrcode_search);
        }
        tvTitle.setTextColor(AppSettings.ColorResolver.getColor(this, R.color.white));
        leftImage.setImageResource(R.drawable.bp_ic_16px_back_white);
        toolbar.setBackgroundColor(AppSettings.ColorResolver.getColor(this, R.color.transparent));
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.bp_ic__white_tupian);
        // Devices without a flash lose the torch row; GONE also removes its click target.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {   //  判断是否有闪光灯
            flashLayout.setVisibility(View.GONE);
        }
        // 振动
        CaptureHelper captureHelper = getCaptureHelper().playBeep(false).vibrate(true);

        // 自定义解码格式
        Set<BarcodeFormat> formatSet = DecodeFormatManager.QR_CODE_FORMATS;
        formatSet.addAll(DecodeFormatManager.ONE_D_FORMATS);

        // 自定义解码配置
        captureHelper.supportVerticalCode(false).decodeFormats(formatSet).continuousScan(false);
        // Listener indices: 0 is the back arrow, 1 the gallery picture and 2 the flash row.
        leftImage.setOnClickListener(new BpQRScanClickListener(this, 0));
        rightImage.setOnClickListener(new BpQRScanClickListener(this, 1));
        flashLayout.setOnClickListener(new BpQRScanClickListener(this, 2));
    }

    @Override
    public final boolean onResultCallback(String result) {
        // Returning true reports that the result has been handled here.
        handleScanResult(result);
        return true;
    }

    /**
     * 处理二维码扫码结果
     */
    public final void handleScanResult(String result) {
        Log.d("BpQRCodeScanActivity", "result:" + result);
        if (!TextUtils.isEmpty(result)) {
            // The pattern removes every whitespace character anywhere in the result, so " AB 12\n"
            // becomes "AB12".
            String str = result.replaceAll("\\s*|\r|\n|\t", "");
            Log.d("BpQRCodeScanActivity", "replaceResult:" + str);
            Intent intent = new Intent();
            // The extras the screen was started with are sent back with the result, plus
            // "SCAN_RESULT", so the caller receives its own values again.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("SCAN_RESULT", str);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // An empty decode leaves the screen open and shows a toast.
            BpToastUtils.showToast(R.string.bp_qrcode_identity);
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 6 is the request code that onClick uses for the gallery permission.
        if (requestCode == 6) {
            boolean isAllGranted = false;
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; ++i) {
                    // Only the READ_MEDIA_IMAGES and READ_EXTERNAL_STORAGE results count, and the
                    // last one wins; READ_MEDIA_VIDEO and WRITE_EXTERNAL_STORAGE are ignored. So
                    // images granted and video denied still opens the picker, while an empty
                    // result array leaves the flag false.
                    if (Manifest.permission.READ_MEDIA_IMAGES.equals(permissions[i])
                            || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                        isAllGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    }
                }
            }
            if (isAllGranted) {
                Intent innerIntent = new Intent(Intent.ACTION_PICK);
                innerIntent.setType("vnd.android.cursor.dir/image");
                startActivityForResult(innerIntent, 2);
            } else {
                // Back and outside touches cannot dismiss this dialog; DialogDismissListener
                // handles the negative button and SettingsDialogListener the positive one.
                new AlertDialog.Builder(this).setTitle(R.string.bp_blue_feature_prompt)
                        .setMessage(R.string.bp_please_goto_permission_center_to_open_storage)
                        .setNegativeButton(R.string.bp_gps_cancel, new DialogDismissListener(DEFAULT_FLAG))
                        .setPositiveButton(R.string.bp_gps_confirm, new SettingsDialogListener(DEFAULT_FLAG, this))
                        .setCancelable(false).show();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker started with request code 2 is handled here; a cancelled pick or missing
        // data does nothing.
        if (resultCode == RESULT_OK && data != null && requestCode == 2) {
            String path = TextUtil.getPath(BpQRCodeScanActivity.this, data);
            Log.d("BpQRCodeScanActivity", "path:" + path);
            // An unresolved path is ignored without feedback; otherwise decoding is handed to the
            // pool's single executor instead of running in this callback.
            if (!TextUtils.isEmpty(path)) {
                ThreadPoolManager.SingletonHolder.INSTANCE.executeSingle(new QrCodeParseTask(this, path, DEFAULT_FLAG));
            }
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.ivLeft) {
            onBackPressed();
        } else if (v.getId() == R.id.ll_flash) {
            // The view's selected state holds the torch state, so the new state is its opposite.
            boolean flag = !v.isSelected();
            Camera camera = getCameraManager().getOpenCamera().getCamera();
            Camera.Parameters parameter = camera.getParameters();
            CameraConfigurationUtils.setTorch(parameter, flag);
            camera.setParameters(parameter);
            // The flash mode is read back from the parameters instead of being assumed from the
            // flag; a mode other than torch or off leaves the tip text unchanged.
            flashMode = parameter.getFlashMode();
            LogUtils.e("BpQRCodeScanActivity" + parameter.getFlashMode());
            v.setSelected(flag);
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                flashTipText.setText(R.string.bp_tips_scan_light_off);
            } else if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                flashTipText.setText(R.string.bp_tips_scan_light);
            }
        } else if (v.getId() == R.id.ivRight) {
            // On Android 13 and later the media-images permission is checked and images plus video
            // are requested; earlier versions use the external-storage pair. The answer arrives in
            // onRequestPermissionsResult with request code 6.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (AppSettings.checkPermission(this,
                        Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    PermissionCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, 6);
                    return;
                }
            } else if (AppSettings.checkPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                return;
            }
            // Reached only when permission is already granted; after a grant,
            // onRequestPermissionsResult uses the same picker intent and request code 2.
            Intent innerIntent = new Intent(Intent.ACTION_PICK);
            innerIntent.setType("vnd.android.cursor.dir/image");
            startActivityForResult(innerIntent, 2);
        }
    }
}
