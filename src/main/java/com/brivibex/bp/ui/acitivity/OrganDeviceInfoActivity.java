/*
 * Shows a screen where the patient picks an institution and scans a device serial code, then
 * submits either a full personal-info record or a change-bind request. initView reads the personal
 * info passed as JSON in the intent, plus the stored preference values. The bottom button stays
 * disabled until both the institution name and the device id text are non-empty. The institution
 * comes back from OrganSelectActivity as request 1002 with result 2001, and the scan comes back
 * from BpQRCodeScanActivity as request 5. The view callbacks write the server outcome to
 * preferences and open ClientActivity.
 */
package com.brivibex.bp.ui.acitivity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.ChangeBindBean;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.entity.PersonalInfoBean;
import com.brivibex.bp.entity.SubmitPersonalInfoBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.OrganDeviceInfoPresenterImp;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.ProgressUtils;

import app.callback2.OrganDeviceBindCallback;
import app.callback2.OrganDeviceSnCallback;
import app.callback2.OrganDeviceUnbindCallback;
import compat.PermissionCompat;
import app.view2.DeviceStatusView;
import app.task2.DialogDismissListener;
import app.task2.SettingsDialogListener;
import app.callback3.PermissionHelper;
import app.network.ApiServices;
import permission.SnackbarHelper;
import app.common.PrefsUtil;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OrganDeviceInfoActivity extends BaseActivity implements View.OnClickListener, DeviceStatusView {

  public static final int NONE = 0b0;
  public ImageView backButton;

  public String patientId;


  public PersonalInfoBean personalInfo;
  public SubmitPersonalInfoBean submitInfo;

  /**
   * Loaded from preferences in initView. On submit, any value other than 2 is sent as 1, so a
   * stored 2 is kept and the default 0 becomes 1.
   */
  public int institutionIdStatus;
  public String institutionId;
  public String institutionName;
  /**
   * Raw scanned text that still has its three-character "SN:" prefix; every read strips it with
   * substring(3).
   */
  public String scanResult;
  public int bindStatus;
  /**
   * True when the intent bean's tag is 1. It sends a change-bind request instead of the full
   * record and locks the institution row.
   */
  public boolean changeBind = false;

  public TextView titleView;
  public RelativeLayout selectOrganLayout;
  public TextView organNameView;
  public RelativeLayout scanDeviceLayout;
  public TextView deviceIdView;

  public TextView bottomButton;

  @Override
  public final void showStatusEmpty() {
    // Marks the patient as bound (1) and stores the stripped serial before opening ClientActivity;
    // this activity is not finished.
    BpToastUtils.showToast(R.string.bp_bind_success);
    PrefsUtil.putInt(this, "BpbindStatus", 1);
    PrefsUtil.putString(this, "BppatientSnNumber", scanResult.substring(3));
    startActivity(new Intent(this, ClientActivity.class));
  }

  @Override
  public final void showDeviceStatus(DeviceBean bindBean) {
    // Shows the stripped serial and re-evaluates the button; the bean argument is not read.
    deviceIdView.setText(scanResult.substring(3));
    setSubmitEnabled(!TextUtils.isEmpty(scanResult) && !TextUtils.isEmpty(organNameView.getText().toString().trim()));
  }

  @Override
  public final void hideDeviceStatus() {
    // Copies the submitted bean into preferences so later screens read the values just sent. It
    // relies on submitInfo having been built in the submit branch of onClick.
    SubmitPersonalInfoBean infoBean = submitInfo;
    PrefsUtil.putString(this, "BppatientUserName", infoBean.getUserName());
    PrefsUtil.putInt(this, "BppatientAge", infoBean.getAge());
    PrefsUtil.putString(this, "Bptelephone", infoBean.getTelephone());
    PrefsUtil.putString(this, "BppatientFtDiag", infoBean.getFtDiag());
    PrefsUtil.putFloat(this, "BppatientCobb", infoBean.getCobb());
    PrefsUtil.putInt(this, "BppatientResser", infoBean.getResser());
    PrefsUtil.putString(this, "BppatientSnNumber", infoBean.getSnNumber());
    PrefsUtil.putString(this, "BpinstitutionId", infoBean.getInstitutionId());
    PrefsUtil.putInt(this, "BppatientStatus", infoBean.getStatus());
    PrefsUtil.putInt(this, "BpbindStatus", infoBean.getBindStatus());
    PrefsUtil.putInt(this, "BppatientInstitutionIdStatus", infoBean.getInstitutionIdStatus());
    PrefsUtil.putString(this, "BppatientId", infoBean.getId());
    // The institution name is not carried by the bean, so it comes from the field set by the
    // selection result.
    PrefsUtil.putString(this, "BpinstitutionName", institutionName);
    startActivity(new Intent(this, ClientActivity.class));
  }

  @Override
  public final int getLayoutId() {
    return R.layout.bp_activity_organ_device_info;
  }

  @Override
  public final void initData() {
    titleView.setText(getString(R.string.bp_edit_personal_info));
    bottomButton.setText(getString(R.string.bp_edit_info_complete));
  }

  @Override
  public final void initView() {
    Intent intent = getIntent();
    // The personal info arrives as a JSON string extra; its intent tag decides changeBind further
    // down.
    personalInfo = new Gson().fromJson(intent.getStringExtra("bpIntentKeyPersonalInfo"), PersonalInfoBean.class);
    institutionName = PrefsUtil.getString(this, "BpinstitutionName", "");
    institutionId = PrefsUtil.getString(this, "BpinstitutionId", "");
    bindStatus = PrefsUtil.getInt(this, "BpbindStatus", 0);
    institutionIdStatus = PrefsUtil.getInt(this, "BppatientInstitutionIdStatus", 0);
    patientId = PrefsUtil.getString(this, "BppatientId", "");
    changeBind = personalInfo.getIntentTag() == 1;
    backButton = findViewById(R.id.ivLeft);
    titleView = findViewById(R.id.tvTitle);
    selectOrganLayout = findViewById(R.id.layout_select_organ);
    organNameView = findViewById(R.id.tv_organ_name);
    scanDeviceLayout = findViewById(R.id.layout_scan_device);
    deviceIdView = findViewById(R.id.tv_device_id);
    bottomButton = findViewById(R.id.tv_bottom);
  }

  @Override
  public final void initListener() {
    backButton.setOnClickListener(this);
    selectOrganLayout.setOnClickListener(this);
    scanDeviceLayout.setOnClickListener(this);
    bottomButton.setOnClickListener(this);
    // The button starts disabled. Passing changeBind greys out and locks the institution row in
    // change-bind mode.
    setSubmitEnabled(false);
    updateOrganView(changeBind);
  }

  @Override
  public final void bindPresenter() {
    Lifecycle lifecycle = getLifecycle();
    // The presenter observes this activity's lifecycle until unbindPresenter removes it.
    lifecycle.addObserver(presenter);
  }

  @Override
  public final BasePresenter createPresenter() {
    return new OrganDeviceInfoPresenterImp<>();
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // No data means the picker or scanner returned nothing, so the button state is recomputed from
    // the visible texts.
    if (data == null) {
      setSubmitEnabled(!TextUtils.isEmpty(deviceIdView.getText().toString().trim()) && !TextUtils.isEmpty(organNameView.getText().toString().trim()));
      return;
    }
    // Matches the request code from onClick and the 2001 result set by OrganSelectActivity.
    // updateOrganView(false) then re-enables the row in the darker color.
    if (requestCode == 1002 && resultCode == 2001) {
      institutionName = data.getStringExtra("organName");
      institutionId = data.getStringExtra("organId");
      organNameView.setText(institutionName);
      setSubmitEnabled(!TextUtils.isEmpty(institutionName) && !TextUtils.isEmpty(deviceIdView.getText().toString().trim()));
      updateOrganView(false);
    } else if (requestCode == 5 && resultCode == RESULT_OK) {
      // The old device id is cleared and the button disabled first, so a rejected or failed scan
      // leaves nothing submittable. For example, "SN:ABC123" gives "ABC123", while a bare "SN:"
      // gives an empty serial, sends no request and keeps the button off.
      scanResult = data.getStringExtra("SCAN_RESULT");
      deviceIdView.setText("");
      setSubmitEnabled(false);
      if (!TextUtils.isEmpty(scanResult) && scanResult.startsWith("SN:")) {
        OrganDeviceInfoPresenterImp devicePresenter = (OrganDeviceInfoPresenterImp) presenter;
        // strip the "SN:" prefix
        String snNumber = scanResult.substring(3);
        if (devicePresenter.isReady() && !TextUtils.isEmpty(snNumber)) {
          // The lookup is tied to the activity lifecycle and shows a progress bar;
          // OrganDeviceSnCallback receives the result through the presenter.
          ApiServices.bpApi.getDeviceBySn(snNumber)
              .compose(((RxAppCompatActivity) devicePresenter.view.get()).bindToLifecycle())
              .compose(ProgressUtils.applyProgressBar((Activity) devicePresenter.view.get()))
              .subscribe(new OrganDeviceSnCallback(devicePresenter));
        }
      } else {
        BpToastUtils.showToast(getString(R.string.bp_sn_error));
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.ivLeft) {
      finish();
    } else if (v.getId() == R.id.layout_select_organ) {
      Intent intent = new Intent(this, OrganSelectActivity.class);
      // Tag -1 makes the picker return the choice as a result instead of calling the change-bind
      // service itself.
      intent.putExtra("bpIntentKeyOrganSelectTag", -1);
      startActivityForResult(intent, 1002);
    } else if (v.getId() == R.id.layout_scan_device) {
      // A snackbar appears while the camera permission is missing. The scanner opens only if the
      // next check passes; otherwise the permission is requested with code 10, which
      // onRequestPermissionsResult handles.
      if (!PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA)) {
        SnackbarHelper.showSnackbar(this);
      }
      if (PermissionHelper.hasPermissions(this, androidx.activity.j_2.B)) {
        SnackbarHelper.dismissSnackbar();
        Intent intent = new Intent(this, BpQRCodeScanActivity.class);
        intent.putExtra("intentTitleType", 0);
        startActivityForResult(intent, 5);
      } else if (PermissionHelper.shouldShowRationale(this, androidx.activity.j_2.B)) {
        final WeakReference weakReference = new WeakReference(this);
        OrganDeviceInfoActivity activity = (OrganDeviceInfoActivity)weakReference.get();
        if (activity != null) {
          PermissionCompat.requestPermissions((Activity)activity, androidx.activity.j_2.B, 10);
        }
        return;
      } else {
        PermissionCompat.requestPermissions(this, androidx.activity.j_2.B, 10);
        return;
      }
    } else if (v.getId() == R.id.tv_bottom) {
      // Change-bind sends the patient id and stripped serial with a null institution id.
      if (changeBind) {
        OrganDeviceInfoPresenterImp devicePresenter = (OrganDeviceInfoPresenterImp) presenter;
        ChangeBindBean changeBindBean = new ChangeBindBean(patientId, null, scanResult.substring(3));
        if (devicePresenter.isReady()) {
          ApiServices.bpApi.changePatientBind(changeBindBean)
              .compose(((RxAppCompatActivity) devicePresenter.view.get()).bindToLifecycle())
              .compose(ProgressUtils.applyProgressBar((Activity) devicePresenter.view.get()))
              .subscribe(new OrganDeviceUnbindCallback(devicePresenter));
        }
      } else {
        // Builds the full record. Personal fields come from the intent bean, while ids, timestamps
        // and flags come from preferences.
        submitInfo = new SubmitPersonalInfoBean();
        submitInfo.setId(patientId);
        String accountId = PrefsUtil.getString(this, "BppatientAccountId", "");
        submitInfo.setAccountId(accountId);
        String userName = personalInfo.getUserName();
        // An empty name in the intent bean falls back to the stored patient name.
        if (TextUtils.isEmpty(userName)) {
          userName = PrefsUtil.getString(this, "BppatientUserName", "");
        }
        submitInfo.setUserName(userName);
        submitInfo.setAge(personalInfo.getAge());
        submitInfo.setTelephone(personalInfo.getPhoneNumber());
        submitInfo.setFtDiag(personalInfo.getFirstDate());
        submitInfo.setCobb(personalInfo.getCobb());
        submitInfo.setResser(personalInfo.getRisser());
        submitInfo.setSnNumber(scanResult.substring(3));
        submitInfo.setInstitutionId(institutionId);
        String createDateTime = PrefsUtil.getString(this, "BppatientCreateDateTime", "");
        submitInfo.setCreateDatetime(createDateTime);
        String modifyDateTime = PrefsUtil.getString(this, "BppatientModifyDateTime", "");
        submitInfo.setModifyDatetime(modifyDateTime);
        int activeStatus = PrefsUtil.getInt(this, "BppatientActive", 1);
        submitInfo.setActive(activeStatus);
        int ss = PrefsUtil.getInt(this, "BppatientSs", 0);
        submitInfo.setSs(ss);
        // Deleted and status are fixed at 0 and 2 for every submission.
        submitInfo.setDeleted(0);
        submitInfo.setStatus(2);
        if (bindStatus != 2) {
          submitInfo.setBindStatus(1);
        } else {
          submitInfo.setBindStatus(bindStatus);
        }
        if (institutionIdStatus != 2) {
          submitInfo.setInstitutionIdStatus(1);
        } else {
          submitInfo.setInstitutionIdStatus(institutionIdStatus);
        }
        submitInfo.setDevices(new ArrayList<>());
        submitInfo.setVip(false);
        // submitInfo stays in the field so hideDeviceStatus can persist exactly what was sent.
        OrganDeviceInfoPresenterImp devicePresenter = (OrganDeviceInfoPresenterImp) presenter;
        SubmitPersonalInfoBean infoBean = submitInfo;
        if (devicePresenter.isReady()) {
          ApiServices.bpApi.submitPersonalInfo(infoBean)
              .compose(((RxAppCompatActivity) devicePresenter.view.get()).bindToLifecycle())
              .compose(ProgressUtils.applyProgressBar((Activity) devicePresenter.view.get()))
              .subscribe(new OrganDeviceBindCallback(devicePresenter));
        }
      }
    }
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Code 10 matches the requests made in onClick. If every permission is granted the scanner
    // opens. Otherwise both branches show the settings dialog, and the rationale branch dismisses
    // the snackbar first.
    if (requestCode == 10) {
      if (PermissionHelper.allGranted(grantResults)) {
        SnackbarHelper.dismissSnackbar();
        Intent intent = new Intent(this, BpQRCodeScanActivity.class);
        intent.putExtra("intentTitleType", 0);
        startActivityForResult(intent, 5);
      } else if (!PermissionHelper.shouldShowRationale(this, androidx.activity.j_2.B)) {
        showPermissionDialog(getString(R.string.bp_please_goto_permission_center));
      } else {
        SnackbarHelper.dismissSnackbar();
        showPermissionDialog(getString(R.string.bp_please_goto_permission_center));
      }
    }
  }

  public final void setSubmitEnabled(boolean enabled) {
    // A disabled button is drawn at half opacity and is also made non-clickable.
    bottomButton.setAlpha(enabled ? 1.0F : 0.5F);
    bottomButton.setClickable(enabled);
    bottomButton.setEnabled(enabled);
  }

  /**
   * Always resets the text to institutionName. True shows it in the lighter color and disables the
   * row; false shows the darker color and allows selection.
   */
  public final void updateOrganView(boolean notChange) {
    organNameView.setText(institutionName);
    if (notChange) {
      organNameView.setTextColor(getResources().getColor(R.color.c999999));
    } else {
      organNameView.setTextColor(getResources().getColor(R.color.c333333));
    }
    selectOrganLayout.setEnabled(!notChange);
    selectOrganLayout.setClickable(!notChange);
  }

  public final void showPermissionDialog(String message) {
    // The negative button uses DialogDismissListener and the positive button uses
    // SettingsDialogListener with this activity; the dialog is cancelable.
    new AlertDialog.Builder(this)
     .setTitle(getString(R.string.bp_blue_feature_prompt))
     .setMessage((CharSequence)message)
     .setNegativeButton(R.string.bp_gps_cancel, new DialogDismissListener(2))
     .setPositiveButton(R.string.bp_gps_confirm, new SettingsDialogListener(2, this)).setCancelable(true).show();
  }


  @Override
  public final void unbindPresenter() {
    Lifecycle lifecycle = getLifecycle();
    lifecycle.removeObserver(presenter);
  }
}
