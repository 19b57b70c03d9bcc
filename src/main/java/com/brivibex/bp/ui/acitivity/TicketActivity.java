/*
 * Shows the ticket-creation screen with three entry points: a search field that opens
 * SearchActivity in its doctor flow (sourceJump 2), a scan button that gets camera permission and
 * starts BpQRCodeScanActivity, and a sort icon that opens a popup of sort choices. Results leave
 * through LiveEventBus: a scanned serial goes out on "scan_order" and the chosen sort clause on
 * "order_clause". Request code 14 ties the permission request to onRequestPermissionsResult, and
 * request code 5 ties the scanner to onActivityResult.
 */
package com.brivibex.bp.ui.acitivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.task2.CameraPermissions;
import app.task2.TicketPermissionListener;
import app.callback3.PermissionHelper;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.brivibex.bp.R;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.DensityUtil;

public class TicketActivity extends BaseNormalActivity implements View.OnClickListener {
    public ImageView leftImage;
    public ImageView doctorScanView;
    public ImageView sortImage;
    public PopupWindow sortPopup;
    public View sortPopupView;
    public TextView searchLayout;
    /**
     * The last sort clause posted; the first-visit-time item reads it to choose its next
     * direction.
     */
    public String orderClause;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_ticket;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        leftImage = findViewById(R.id.ivLeft);
        doctorScanView = findViewById(R.id.doctor_scan);
        sortImage = findViewById(R.id.img_Sort);
        TextView titleString = findViewById(R.id.tvTitle);
        titleString.setText(R.string.bp_create_ticket);
        searchLayout = findViewById(R.id.ll_search);
    }

    @Override
    public final void initListener() {
        leftImage.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        doctorScanView.setOnClickListener(this);
        sortImage.setOnClickListener(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with data is handled, so a cancelled scan does nothing. The
        // result must start with "SN:": e.g. "SN:A1234" posts "A1234", while "SN:" alone or any
        // other text shows the serial-number error toast.
        if (requestCode == 5) {// 扫码
            if (resultCode == Activity.RESULT_OK && data != null) {
                String result = data.getStringExtra("SCAN_RESULT");
                Log.d("BaseActivity", "QrResult：" + result);
                if (!TextUtils.isEmpty(result) && result.startsWith("SN:")) {
                    String qrContent = result.substring(3);
                    if (!TextUtils.isEmpty(qrContent)) {
                        LiveEventBus.get("scan_order").post(qrContent);
                    } else {
                        BpToastUtils.showToast(getString(R.string.bp_sn_error));
                    }
                } else {
                    BpToastUtils.showToast(getString(R.string.bp_sn_error));
                }
            }
        }
    }

    /**
     * Direction for the next age sort. It flips on each age click, so the first click gives AGE
     * ASC and the second AGE DESC.
     */
    public boolean ascending = true;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivLeft) {
            finish();
        } else if (id == R.id.img_Sort) {
            // The popup is built once and then reused. Its four items use this activity as their
            // listener, so their clicks come back into onClick.
            if (sortPopup == null) {
                sortPopupView = LayoutInflater.from(this).inflate(R.layout.bp_patient_rank, null);
                sortPopup = new PopupWindow(sortPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                sortPopup.setContentView(sortPopupView);
                sortPopup.setFocusable(true);
                // Measuring with zero specs (unspecified size) gives the content's natural width
                // before the popup is shown, and the offset below needs that width.
                sortPopupView.measure(0, 0);
                TextView tv_workers_order_time = sortPopupView.findViewById(R.id.by_age);
                TextView tv_last_month = sortPopupView.findViewById(R.id.by_name_a_z);
                TextView tv_last_week = sortPopupView.findViewById(R.id.by_name_z_a);
                TextView first_visit_time = sortPopupView.findViewById(R.id.by_first_visit_time);
                tv_workers_order_time.setOnClickListener(this);
                tv_last_month.setOnClickListener(this);
                tv_last_week.setOnClickListener(this);
                first_visit_time.setOnClickListener(this);
            }
            if (sortImage != null) {
                int width = sortImage.getMeasuredWidth();

                // The x offset moves the popup left by its width minus the icon's width so that
                // their right edges line up; e.g. a 300 px popup under a 60 px icon is shifted by
                // -240. The y offset is DensityUtil.dip2px(18).
                sortPopup.showAsDropDown(sortImage, -sortPopupView.getMeasuredWidth() + width, DensityUtil.dip2px(18, this));
            }
        } else if (id == R.id.doctor_scan) {
            // When the permission is already held, the scanner starts directly with request code
            // 5.
            if (PermissionHelper.hasPermissions(this, CameraPermissions.CAMERA_PERMISSIONS)) {// 已允许权限，直接跳转
                Intent intent = new Intent(this, BpQRCodeScanActivity.class);
                intent.putExtra("intentTitleType", 0);
                startActivityForResult(intent, 5);
            } else {// 拒绝
                // When a rationale should be shown, a dialog offers cancel and confirm, each a
                // TicketPermissionListener around one shared callback; otherwise the system
                // request runs with code 14.
                if (PermissionHelper.shouldShowRationale(this, CameraPermissions.CAMERA_PERMISSIONS)) {// 未被选中不再提示  
                    CameraPermissions.PermissionCallback permissionCallback = new CameraPermissions.PermissionCallback(this);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);//提示框画面  
                    alertDialog.setTitle(R.string.bp_blue_feature_prompt).setMessage(R.string.bp_please_goto_permission_center)    //提示   
                            .setNegativeButton(R.string.bp_gps_cancel, new TicketPermissionListener(permissionCallback, 0))
                            .setPositiveButton(R.string.bp_gps_confirm, new TicketPermissionListener(permissionCallback, 1)).setCancelable(true).show();
                } else {
                    ActivityCompat.requestPermissions(this, CameraPermissions.CAMERA_PERMISSIONS, 14);
                }
            }
        } else if (id == R.id.ll_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("sourceJump", 2);
            startActivity(intent);
        }
        // This is a separate if chain, not an else branch of the one above: it handles the popup
        // items, whose ids the first chain never matches.
        if (id == R.id.by_age) {
            if (ascending) {
                orderClause = "AGE ASC";
            } else {
                orderClause = "AGE DESC";
            }
            ascending = !ascending;
            LiveEventBus.get("order_clause").post(orderClause);
        } else if (id == R.id.by_name_a_z) {
            orderClause = "NAME ASC";
            LiveEventBus.get("order_clause").post(orderClause);
        } else if (id == R.id.by_name_z_a) {
            orderClause = "NAME DESC";
            LiveEventBus.get("order_clause").post(orderClause);
        } else if (id == R.id.by_first_visit_time) {
            // Toggles from the current clause: empty or FT_DIAG DESC gives FT_DIAG ASC, and any
            // other clause, including a name or age sort, gives FT_DIAG DESC.
            if (TextUtils.isEmpty(orderClause) || orderClause.equals("FT_DIAG DESC")) {
                orderClause = "FT_DIAG ASC";
            } else {
                orderClause = "FT_DIAG DESC";
            }
            LiveEventBus.get("order_clause").post(orderClause);
        }
    }

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the system dialog, if every permission was granted the scanner starts as in
        // onClick. If not, and no rationale should be shown, a toast points to the permission
        // settings instead.
        if (requestCode == 14) {
            if (PermissionHelper.allGranted(grantResults)) {// 全部允许
                Intent intent = new Intent(this, BpQRCodeScanActivity.class);
                intent.putExtra("intentTitleType", 0);
                startActivityForResult(intent, 5);
            } else {// 存在少量拒绝
                if (!PermissionHelper.shouldShowRationale(this, CameraPermissions.CAMERA_PERMISSIONS)) {// 被选中不再提示
                    BpToastUtils.showToast(getString(R.string.bp_please_goto_permission_center));
                }
            }
        }
    }
}
