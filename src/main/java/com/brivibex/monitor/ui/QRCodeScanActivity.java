/*
 * Customises the library's QR capture screen. It draws the screen under a transparent status bar
 * with a dim strip, sets the title and the other connection options from the FROM extra, toggles
 * the torch and lets the user pick a gallery image to decode. Gallery access is checked
 * differently by Android version. An approved pick comes back to onActivityResult with request
 * code 2, and that image path is decoded by QRCodeScanTask on a new thread. Live camera scans go
 * through the capture helper configured in onCreate.
 */
package com.brivibex.monitor.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.j_2;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.statusbar.StatusBarUtils2;
import app.common.LogUtils;
import app.config.GlobalState;
import app.ui.listener.ManualConnectItem;
import app.ui.listener.NfcConnectItem;
import app.ui.listener.QRCodePermissionCallback;
import app.ui.listener.QRCodeScanTask;

import com.king.zxing.CaptureActivity;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.camera.CameraConfigurationUtils;
import com.brivibex.monitor.R;

import permission.PermissionDialog;
import permission.PermissionHelper;

import app.text.TextUtil;

public class QRCodeScanActivity extends CaptureActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * 底部改用其他接入方式
     */
    public TextView handChangeView;
    public TextView nfcChangeView;
    public TextView flashLabel;
    /**
     * The flash mode the camera reported after the last torch toggle; onClick reads it to choose
     * the label text.
     */
    public String flashMode;

    public PermissionHelper permissionHelper; // 权限帮助类

    @Override
    public final int getLayoutId() {
        return R.layout.monitor_custom_capture_activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        Window window = getWindow();
        // Clearing translucent status and drawing bar backgrounds lets the transparent status bar
        // color take effect, while the layout flags extend the content under the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        ViewGroup contentView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        View content = contentView.getChildAt(0);
        if (content != null) {
            // With fitsSystemWindows off, the root child gets no inset padding and reaches the top
            // edge. The toolbar gets the status bar height as top padding instead, so its controls
            // sit below the bar.
            content.setFitsSystemWindows(false);
        }

        if (toolbar != null) {
            toolbar.setPadding(0, StatusBarUtils2.getStatusBarHeight(this), 0, 0);
        }

        // 状态栏位置的半透明遮罩
        View translucentView = new View(this);
        translucentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils2.getStatusBarHeight(this)));
        // Alpha (int)(255 * 0.2f) is 51, which gives a 20 percent black strip over the status bar
        // area of the decor view.
        translucentView.setBackgroundColor(Color.argb((int) (255 * 0.2f), 0, 0, 0));
        translucentView.setId(com.st.app.common.R.id.translucent_view);
        decorView.addView(translucentView);

        TextView title = findViewById(R.id.tvTitle);
        handChangeView = findViewById(R.id.tv_change_hand);
        nfcChangeView = findViewById(R.id.tv_change_nfc);
        ImageView flashView = findViewById(R.id.ivFlash);
        flashLabel = findViewById(R.id.tvFlash);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing FROM value, missing extras or any code other than 1 or 2 leaves both
            // alternative options and the title as laid out.
            switch (extras.getInt("FROM")) {
                case 1:// 连接配对
                    title.setText(R.string.qrcode_connection);
                    if (!GlobalState.alarmEnabled)
                        nfcChangeView.setVisibility(View.GONE);
                    break;
                case 2:// 登录
                    title.setText(R.string.qrcode_enter);
                    handChangeView.setVisibility(View.GONE);
                    nfcChangeView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {// 设备没有闪光灯
            flashView.setVisibility(View.GONE);
            flashLabel.setVisibility(View.GONE);
        }

        // Configures a single scan that reads only QR codes, with vibration, no beep and support
        // for vertical codes.
        getCaptureHelper().playBeep(false).vibrate(true).supportVerticalCode(true)
                .decodeFormats(DecodeFormatManager.QR_CODE_FORMATS).continuousScan(false);

        // 手动配对，改用其他接入方式
        handChangeView.setOnClickListener(new ManualConnectItem(this, this));
        // NFC 接入方式
        nfcChangeView.setOnClickListener(new NfcConnectItem(this, this));

        // 设置权限申请回调
        permissionHelper = new PermissionHelper(new QRCodePermissionCallback(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 2, the code onClick sends for the gallery, is
        // decoded; an empty resolved path stops here.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 2) {
                String path = TextUtil.getImagePath(this, data);
                j_2.N("[QRCodeScanActivity.java] path:" + path);
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                QRCodeScanTask task = new QRCodeScanTask(this, path, 0);
                Thread t = new Thread(task);
                t.start();
            }
        }
    }

    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ivLeft) {
            onBackPressed();
        } else if (i == R.id.ivFlash) {
            // The button's selected state tracks the torch: the new state is the inverse, applied
            // to the open camera's parameters. The label follows the flash mode the camera reports
            // back, so any mode other than torch or off leaves it unchanged.
            boolean flash = !view.isSelected();
            Camera camera = getCameraManager().getOpenCamera().getCamera();
            Camera.Parameters parameters = camera.getParameters();
            CameraConfigurationUtils.setTorch(parameters, flash);
            camera.setParameters(parameters);
            flashMode = parameters.getFlashMode();
            view.setSelected(flash);
            if (("torch").equals(flashMode)) {
                flashLabel.setText(R.string.tips_scan_light_off);
            } else if (("off").equals(flashMode)) {
                flashLabel.setText(R.string.tips_scan_light);
            }
        } else if (i == R.id.ivRight) {
            // On Android 11 (API 30) and later, the gallery opens only with all-files access, and
            // otherwise a dialog asks for it. Below that, READ_EXTERNAL_STORAGE is requested
            // through permissionHelper with request code 1000.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                j_2.o0("[QRCodeScanActivity.java]  扫码--相册--当前手机版本SDK > 30");
                if (Environment.isExternalStorageManager()) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("vnd.android.cursor.dir/image");
                    startActivityForResult(intent, 2);
                } else {
                    PermissionDialog.showFilePermissionDialog(this,
                            "需要获取您的文件管理权限获取手机相册存储的二维码",
                            new QRCodePermissionCallback(this));
                }

            } else {
                j_2.o0("[QRCodeScanActivity.java]  扫码--相册--当前手机版本SDK < 30");
                LogUtils.e("PermissionHelper.java checkCustomPermissions");
                permissionHelper.checkPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1000);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(0, permissions, grantResults);
        j_2.N("[QRCodeScanActivity.java] onRequestPermissionsResult");
        // Results go to permissionHelper, which onCreate built with a QRCodePermissionCallback for
        // this screen.
        permissionHelper.handlePermissionResult(this, permissions, grantResults);
    }

    @Override
    public final boolean onResultCallback(String result) {
        return super.onResultCallback(result);

    }
}
