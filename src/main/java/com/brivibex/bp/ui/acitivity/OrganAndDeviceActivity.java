/*
 * Shows the patient's institution and bound device serial, and lets the user pick an institution,
 * unbind the device after confirming, or bind a new one by scanning a QR code. initData reads
 * cached values from PrefsUtil and requests the institution list through the UnbindSnPresenterImp
 * presenter. The DeviceListView methods update fields, preferences and views from the results they
 * are given, and refreshView redraws the screen and can start the camera-permission and scan flow.
 * A scan returns through onActivityResult with request 5. It is looked up by serial, and a valid
 * device leads to a change-bind request. Fields such as bindStatus and snNumber mirror preference
 * keys and are written back whenever they change.
 */
package com.brivibex.bp.ui.acitivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import app.callback2.DeviceBindCallback;
import app.callback2.OrganListCallback2;
import app.callback2.UnbindSnCallback;
import app.callback2.UnbindSnLogoutCallback;
import app.callback3.PermissionHelper;
import app.common.PrefsUtil;
import compat.PermissionCompat;
import app.dialog3.ConfirmDialog;
import app.event.EventManager;
import app.network.ApiServices;
import app.task2.DialogDismissListener;
import app.task2.SettingsDialogListener;
import app.view2.DeviceListView;
import permission.SnackbarHelper;

import com.st.app.common.base.BaseApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.ChangeBindBean;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.entity.OrganBean;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.entity.UnbindSnBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.UnbindSnPresenterImp;
import com.brivibex.bp.util.BleUtils;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.ProgressUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OrganAndDeviceActivity extends BaseActivity implements View.OnClickListener
        , DeviceListView {
    public static final int DEFAULT_INDEX = 0;

    public ImageView backButton;
    public TextView titleView;

    public LinearLayout organLayout, unbindLayout, scanLayout;
    public TextView organNameView, organStatusView, deviceIdView, deviceStatusView;
    /**
     * scanResult keeps the raw scanned text including its "SN:" prefix. Later methods strip the
     * prefix with substring(3), so they rely on onActivityResult having stored a prefixed value
     * first.
     */
    public String patientId, institutionName, snNumber, scanResult;
    /**
     * bindStatus 1 makes the device status label visible, 2 is the only value that opens the
     * unbind dialog, and hideDeviceList sets it to 4.
     */
    public int institutionIdStatus, bindStatus;

    public ArrayList<OrganBean> organList;


    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_organ_and_device;
    }

    @Override
    public final void initData() {
        // Cached values are loaded first so refreshView can still show the last known state when
        // no network request is made. Missing keys give an empty string or 0.
        patientId = PrefsUtil.getString2(this, "BppatientId", "");
        institutionName = PrefsUtil.getString2(this, "BpinstitutionName", "");
        institutionIdStatus = PrefsUtil.getInt2(this, "BppatientInstitutionIdStatus", 0);
        snNumber = PrefsUtil.getString2(this, "BppatientSnNumber", "");
        bindStatus = PrefsUtil.getInt2(this, "BpbindStatus", 0);
        // titleView is used here, so initView must already have run before initData.
        titleView.setText(R.string.bp_mechanism_and_spinal_orthosis);
        organList = new ArrayList<OrganBean>();
        // Load the organ list; without network the view is refreshed directly
        UnbindSnPresenterImp presenterImp = (UnbindSnPresenterImp) presenter;
        // Nothing is requested if the presenter no longer holds a view.
        if (presenterImp.view.get() != null) {
            // Without network, showDeviceListLoading calls refreshView(false), which draws the
            // cached values without starting a scan.
            if (!presenterImp.checkNetworkWithToast()) {
                DeviceListView deviceListView = (DeviceListView) presenterImp.view.get();
                BaseApplication.instance.getString(R.string.bp_no_have_network);
                deviceListView.showDeviceListLoading();
            } else {
                // bindToLifecycle ties the request to this activity's lifecycle. The response is
                // handled by OrganListCallback2, which receives the presenter.
                ApiServices.bpApi.findInstitutions().compose(((RxAppCompatActivity) presenterImp.view.get()).bindToLifecycle())
                        .compose(ProgressUtils.applyProgressBar((Activity) presenterImp.view.get()))
                        .subscribe(new OrganListCallback2(presenterImp));
            }
        }
    }

    @Override
    public final void initView() {
        backButton = (ImageView) findViewById(R.id.ivLeft);
        titleView = (TextView) findViewById(R.id.tvTitle);

        organLayout = (LinearLayout) findViewById(R.id.layout_select_organ);
        organStatusView = (TextView) findViewById(R.id.tv_organ_status);
        organNameView = (TextView) findViewById(R.id.tv_organ_name);
        unbindLayout = (LinearLayout)findViewById(R.id.layout_unbind_device);
        deviceStatusView = (TextView) findViewById(R.id.tv_device_status);
        deviceIdView = (TextView) findViewById(R.id.tv_device_id);
        scanLayout = (LinearLayout)findViewById(R.id.layout_scan_qr_code);
    }

    @Override
    public final void initListener() {
        backButton.setOnClickListener(this);
        organLayout.setOnClickListener(this);
        unbindLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
    }

    @Override
    public final void bindPresenter() {
        // The presenter observes this activity's lifecycle. unbindPresenter removes the same
        // instance.
        getLifecycle().addObserver( presenter);
    }

    @Override
    public final void unbindPresenter() {
        getLifecycle().removeObserver( presenter);
    }

    @Override
    public final BasePresenter createPresenter() {
        // Every cast of presenter in this class assumes it is this UnbindSnPresenterImp.
        return new UnbindSnPresenterImp<>();
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored for both request codes.
        if (data == null) return;
        // Request 1002 is the organ picker started from onClick. Result code 2001 calls unbindSn
        // with the patient id and the flags false and true.
        if (requestCode == 1002) {
            if (2001 == resultCode) {
                ((UnbindSnPresenterImp) presenter).unbindSn(patientId, false, true);
            }
        }
        if (requestCode == 5) {
            if (RESULT_OK == resultCode) {
                scanResult = data.getStringExtra("SCAN_RESULT");
                // The scan must start with "SN:". For example, "SN:ABC123" gives sn "ABC123".
                // "SN:" alone gives an empty sn, so nothing is sent and no toast appears. Any text
                // without the prefix shows the serial error toast.
                if (!TextUtils.isEmpty(scanResult) && scanResult.startsWith("SN:")) {
                    UnbindSnPresenterImp presenterImp = (UnbindSnPresenterImp) presenter;
                    String sn = scanResult.substring(3);
                    if (presenterImp.checkNetworkWithToast() && !TextUtils.isEmpty(sn)) {
                        RxAppCompatActivity activity = (RxAppCompatActivity) presenterImp.view.get();
                        // The serial lookup result goes to DeviceBindCallback together with the
                        // presenter.
                        ApiServices.bpApi.getDeviceBySn(sn).compose(activity.bindToLifecycle())
                                .compose(ProgressUtils.applyProgressBar(activity))
                                .subscribe(new DeviceBindCallback(presenterImp));
                    }
                } else {
                    BpToastUtils.showToast(getString(R.string.bp_sn_error));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivLeft) {
            finish();
        } else if (id == R.id.layout_select_organ) {
            Intent intent = new Intent(this, OrganSelectActivity.class);
            // Tag 0 is passed to the picker, and its result comes back under request 1002.
            intent.putExtra("bpIntentKeyOrganSelectTag", 0);
            startActivityForResult(intent, 1002);
        } else if (id == R.id.layout_unbind_device) {
            // Only bindStatus 2 opens the confirmation dialog. Any other value shows the not-bound
            // toast.
            if (bindStatus == 2) {
                final String hintInfo = String.format(getString(R.string.bp_un_bind_sob_tips), snNumber);
                ConfirmDialog.ConfirmCallback callback = new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        UnbindSnPresenterImp presenterImp = (UnbindSnPresenterImp) presenter;
                        // The fields are read when confirm is tapped, so the request uses the
                        // patient id and serial current at that moment.
                        UnbindSnBean unbindSnBean = new UnbindSnBean(patientId, snNumber);
                        if (presenterImp.checkNetworkWithToast()) {
                            ApiServices.bpApi.unbindSn(unbindSnBean)
                                    .compose(((RxAppCompatActivity) presenterImp.view.get()).bindToLifecycle())
                                    .compose(ProgressUtils.applyProgressBar((Activity) presenterImp.view.get()))
                                    .subscribe(new UnbindSnCallback(presenterImp));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                ConfirmDialog dialog = new ConfirmDialog(this);
                TextView messageView = dialog.messageView;
                // If messageView is null, the dialog is shown without the formatted serial hint.
                if (messageView != null) {
                    messageView.setText(hintInfo);
                }
                // The callback is assigned before show so the dialog's buttons reach it.
                dialog.callback = callback;
                dialog.show();
            } else {
                BpToastUtils.showToast(getString(R.string.bp_not_bind_sob));
            }
        } else if (id == R.id.layout_scan_qr_code) {
            ((UnbindSnPresenterImp) presenter).unbindSn(patientId, true, true);
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 9, the code refreshView uses when requesting permissions, is handled
        // here.
        if (requestCode != 9) {
            return;
        }
        String[] perms = j_2.A;
        // When everything is granted, the scanner starts with request 5, the same as the path in
        // refreshView when permissions are already held.
        if (PermissionHelper.allGranted(grantResults)) {        // 授权通过，开始进入
            SnackbarHelper.dismissSnackbar();
            Intent intent = new Intent(this, BpQRCodeScanActivity.class);
            intent.putExtra("intentTitleType", 0);
            startActivityForResult(intent, 5);
        } else {
            // 权限没有通过
            if (!PermissionHelper.shouldShowRationale(this, perms)) {
                // Both branches show the same settings dialog. The rationale branch also dismisses
                // the snackbar first.
                String message = getString(R.string.bp_please_goto_permission_center);
                showPermissionDialog(message);
            } else {
                SnackbarHelper.dismissSnackbar();
                String message = getString(R.string.bp_please_goto_permission_center);
                showPermissionDialog(message);
            }
        }
    }

    /**
     * 提示具体应该去设置什么权限。
     *
     * @param message 权限的提示语
     */
    public final void showPermissionDialog(final String message) {
        // The negative button uses DialogDismissListener and the positive button uses
        // SettingsDialogListener, each given 1. The dialog is cancelable, so back dismisses it.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.bp_blue_feature_prompt))
                .setMessage(message)
                .setNegativeButton(R.string.bp_gps_cancel, new DialogDismissListener(1))
                .setPositiveButton(R.string.bp_gps_confirm, new SettingsDialogListener(1, this))
                .setCancelable(true).show();
    }

    @Override
    public final void showDeviceListEmpty() {
        // Relies on scanResult set by onActivityResult. The scanned serial becomes the bound
        // device and bindStatus becomes 1, both are persisted, event value 1 is sent on
        // eventTypeExamineSob, and all BLE connections are dropped with the flag false.
        snNumber = scanResult.substring(3);
        deviceIdView.setText(snNumber);
        deviceStatusView.setVisibility(View.VISIBLE);
        BpToastUtils.showToast(R.string.bp_bind_success);
        bindStatus = 1;
        PrefsUtil.putInt(OrganAndDeviceActivity.this, "BpbindStatus", bindStatus);
        PrefsUtil.putString(OrganAndDeviceActivity.this, "BppatientSnNumber", snNumber);
        EventManager.getInstance().sendEvent(1, "eventTypeExamineSob");
        BleUtils.getInstance().disAllConnect( false);
    }

    @Override
    public final void showDeviceListItem(final DeviceBean deviceBean) {
        // The looked-up device's MAC address must pass CommonUtils.isMacAdress. Otherwise the same
        // serial error toast as a bad scan is shown.
        final String macAdress = deviceBean.getMacAddress();
        if (!CommonUtils.isMacAdress(macAdress)) {
            BpToastUtils.showToast(getString(R.string.bp_sn_error));
        } else {
            UnbindSnPresenterImp presenterImp = (UnbindSnPresenterImp) presenter;
            // The change-bind request pairs the patient id with the scanned serial minus its "SN:"
            // prefix, with null as the middle argument.
            ChangeBindBean changeBindBean = new ChangeBindBean(patientId, null, scanResult.substring(3));
            if (presenterImp.checkNetworkWithToast()) {
                ApiServices.bpApi.changePatientBind(changeBindBean)
                        .compose(((RxAppCompatActivity) presenterImp.view.get()).bindToLifecycle())
                        .compose(ProgressUtils.applyProgressBar((Activity) presenterImp.view.get()))
                        .subscribe(new UnbindSnLogoutCallback(presenterImp));
            }
        }
    }

    @Override
    public final void showDeviceListLoading() {
        // Redraws from the current fields without requesting a scan.
        refreshView(false);
    }

    @Override
    public final void showDeviceOrgans(final List<OrganBean> organs) {
        // The list is replaced rather than appended, so repeated loads do not duplicate entries.
        // Afterwards the presenter is asked for the patient's row with the flags false and false.
        organList.clear();
        organList.addAll(organs);
        ((UnbindSnPresenterImp) presenter).unbindSn(patientId, false, false);
    }

    @Override
    public final void showDeviceRowState(final RowsBean rowsBean, final boolean isSuccess, final boolean requestScan) {
        // On failure nothing is stored, but the view is still refreshed from the current fields.
        if (isSuccess) {
            bindStatus = rowsBean.getBindStatus();
            institutionIdStatus = rowsBean.getInstitutionIdStatus();
            snNumber = rowsBean.getSnNumber();
            // An empty institution id clears the cached name. Otherwise the name comes from the
            // organ whose id matches. If nothing matches, or organList is empty, the previously
            // cached name stays.
            if (TextUtils.isEmpty(rowsBean.getInstitutionId())) {
                PrefsUtil.putString(OrganAndDeviceActivity.this, "BpinstitutionName", "");
            } else {
                for (int index = 0; index < organList.size(); index++) {
                    final String orderId = rowsBean.getInstitutionId();
                    final OrganBean organBean = organList.get(index);
                    if (organBean.getId().equals(orderId)) {
                        institutionName = organBean.getName();
                        PrefsUtil.putString(OrganAndDeviceActivity.this, "BpinstitutionName", institutionName);
                    }
                }
            }
            // Persisting these values lets the next initData restore the same state. Both events
            // carry the raw status values.
            PrefsUtil.putInt(OrganAndDeviceActivity.this, "BpbindStatus", bindStatus);
            PrefsUtil.putInt(OrganAndDeviceActivity.this, "BppatientInstitutionIdStatus", institutionIdStatus);
            PrefsUtil.putString(OrganAndDeviceActivity.this, "BppatientSnNumber", snNumber);
            EventManager.getInstance().sendEvent(bindStatus, "eventTypeExamineSob");
            EventManager.getInstance().sendEvent(institutionIdStatus, "eventTypeExamineInstitution");
        }
        refreshView(requestScan);
    }

    public final void refreshView(final boolean requestScan) {
        // The name is re-read from preferences because showDeviceRowState may just have written or
        // cleared it.
        institutionName = PrefsUtil.getString2(this, "BpinstitutionName", "");
        organNameView.setText(TextUtils.isEmpty(institutionName) ? getString(R.string.bp_organ_is_empty) : institutionName);
        deviceIdView.setText(snNumber);
        // The organ label needs status 1 and a non-empty name. For example, status 1 with a
        // cleared name hides it.
        final boolean organStatus = institutionIdStatus == 1 && !TextUtils.isEmpty(institutionName) ;
        organStatusView.setVisibility(organStatus ? View.VISIBLE : View.GONE);
        final boolean deviceBindStatus = bindStatus == 1 ;
        deviceStatusView.setVisibility(deviceBindStatus ? View.VISIBLE : View.GONE);
        if(requestScan ){

            // Scanning requires a linked institution. A name equal to the empty-organ placeholder
            // text also counts as none.
            if (!TextUtils.isEmpty(institutionName) && !institutionName.equals(getString(R.string.bp_organ_is_empty))) {
                // The snackbar is shown when camera permission is missing and is dismissed once
                // the full permission set is held.
                if (!PermissionHelper.hasPermissions(this, "android.permission.CAMERA")) {
                    SnackbarHelper.showSnackbar(this);
                }
                String[] perms = j_2.A;
                // 判断应用需要的权限是否拥有
                if (PermissionHelper.hasPermissions(this, perms)) {
                    SnackbarHelper.dismissSnackbar();
                    Intent intent = new Intent(this, BpQRCodeScanActivity.class);
                    intent.putExtra("intentTitleType", 0);
                    startActivityForResult(intent, 5);
                } else {
                    // 没有拥有相应的权限，检查是否被禁止过赴摄像头的申请
                    if (PermissionHelper.shouldShowRationale(this, perms)) {
                        WeakReference<OrganAndDeviceActivity> weakOrganActivityRef = new WeakReference<OrganAndDeviceActivity>(this);
                        OrganAndDeviceActivity requestPermissionsActivity = weakOrganActivityRef.get();
                        if (requestPermissionsActivity != null) {
                            PermissionCompat.requestPermissions(requestPermissionsActivity, perms, 9);
                        }
                    } else {
                        PermissionCompat.requestPermissions(this, perms, 9);
                    }
                }
            } else {
                BpToastUtils.showToast(getString(R.string.bp_change_sob_not_bind_institute));
            }
        }
    }

    @Override
    public final void hideDeviceList() {
        // Unbinding clears the serial and sets bindStatus to 4, persists both, sends event value 3
        // on eventTypeExamineSob, and drops all BLE connections.
        snNumber = "";
        bindStatus = 4;
        deviceIdView.setText("");
        deviceStatusView.setVisibility(View.GONE);
        PrefsUtil.putInt(OrganAndDeviceActivity.this, "BpbindStatus", bindStatus);
        PrefsUtil.putString(OrganAndDeviceActivity.this, "BppatientSnNumber", "");
        EventManager.getInstance().sendEvent(3, "eventTypeExamineSob");
        BleUtils.getInstance().disAllConnect( false);
    }
}
