/*
 * Bundles many unrelated single-method callbacks into one class. The constructor's kind and target
 * decide which screen onProgress, onPermissionGranted and onPermissionChecked drive, while the
 * other methods ignore kind and simply cast target to the one type they need. Because target is an
 * untyped Object, a mismatch between kind and target surfaces only as a ClassCastException when
 * the callback fires. Download kinds turn byte counts into a percentage for a progress bar.
 * Permission kinds start QR scans, BLE scans or NFC reads, show tip views or open settings
 * prompts. The remaining methods forward to a calendar, picker, capture helper, database or
 * OkHttp.
 */
package app.data;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.j_2;
import androidx.arch.core.util.Function;

import app.common.ToastUtils;
import app.covid.callback.AddPersonClickListener;
import app.covid.callback.SettingsClickListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import app.permission.PermissionHelper;
import app.sqlite.SqlDatabase;
import com.necer.painter.CalendarBackground;
import org.joda.time.LocalDate;
import app.ui.listener.BleDialogClickListener;
import app.ui.listener.BleScanListener;
import app.ui.listener.NfcDialogClick;
import ui.picker2.MultiPickerFragment;

import com.clj.fastble.BleManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.Result;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureListener;
import com.necer.calendar.BaseCalendar;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.common.base.BaseActivity;
import com.brivibex.bp.ui.acitivity.AboutActivity;
import com.brivibex.bp.ui.acitivity.ClientActivity;
import com.brivibex.bp.ui.fragmentcustomers.datamonitor.DataFragment;
import com.brivibex.bp.ui.fragmentcustomers.home.HomeFragment;
import com.brivibex.bp.ui.fragmentcustomers.settings.SettingFragment;
import com.brivibex.bp.util.PickerUtil;
import com.brivibex.covid.ui.AddPersonActivity;
import com.brivibex.monitor.ui.AddPatientActivity;
import com.brivibex.monitor.ui.BleListActivity;
import com.brivibex.monitor.ui.NfcReadActivity;
import com.brivibex.monitor.ui.PersonInfoActivity;
import com.brivibex.monitor.ui.QRCodeScanActivity;
import com.brivibex.monitor.ui.ReportActivity;

import okhttp3.Call;
import okhttp3.EventListener;

import top.defaults.view.PickerView;

// Callback dispatcher; kind selects the behaviour
public final class UiCallbacks implements Function, OnCaptureListener, CalendarBackground, DownloadProgressListener, permission.PermissionHelper.PermissionGrantedListener, BottomNavigationView.OnNavigationItemSelectedListener, PickerView.OnSelectedItemChangedListener, PermissionHelper.PermissionCallback, EventListener.Factory {
    /**
     * Each method and kind casts this to a different type, so it must match whatever the chosen
     * callback expects.
     */
    public final Object target;
    /**
     * This is read only by onProgress, onPermissionGranted and onPermissionChecked, and unmatched
     * values fall to each switch's default branch.
     */
    public final int kind;

    public UiCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProgress(long bytesDownloaded, long totalBytes) {
        switch (this.kind) {
            case 3:
                LoginActivity loginActivity = (LoginActivity) target;
                int loginDefault = LoginActivity.DEFAULT_FLAG;
                j_2.N(loginActivity.tag + "onProgress bytesDownloaded：" + bytesDownloaded + " totalBytes:" + totalBytes);
                // A non-positive total means the size is unknown. Instead of dividing by zero, the
                // download is reported as failed and the update dialog is cancelled.
                if (totalBytes > 0) {
                    // The math is done in long before the int cast: 3,000,000 of 6,000,000 bytes
                    // gives 300,000,000 / 6,000,000 = 50, shown as the downloading text plus
                    // "...50%" and set on the bar.
                    int loginPercent = (int) ((bytesDownloaded * 100) / totalBytes);
                    loginActivity.updateTitle.setText(loginActivity.getString(com.st.app.appfactory.R.string.downloading) + "..." + loginPercent + "%");
                    loginActivity.progressBar.setProgress(loginPercent);
                } else {
                    ToastUtils.showToast(loginActivity, loginActivity.getString(com.st.app.appfactory.R.string.express_download_fail));
                    loginActivity.updateDialog.cancel();
                }
                break;
            // Kind 5 works like kind 3 for the bp AboutActivity but logs nothing.
            case 5:
                AboutActivity aboutActivity = (AboutActivity) target;
                int bpAboutFlag = AboutActivity.DEFAULT_FLAG;
                if (totalBytes > 0) {
                    // getClass forces a NullPointerException here if target is null.
                    aboutActivity.getClass();
                    int bpPercent = (int) ((bytesDownloaded * 100) / totalBytes);
                    aboutActivity.downloadResult.setText(aboutActivity.getString(com.brivibex.bp.R.string.downloading) + "..." + bpPercent + "%");
                    aboutActivity.downloadProgressBar.setProgress(bpPercent);
                } else {
                    ToastUtils.showToast(aboutActivity, aboutActivity.getString(com.brivibex.bp.R.string.download_fail));
                    aboutActivity.updateDialog.cancel();
                }
                break;
            // Kind 9 logs through j_2.M rather than N. On failure it cancels the dialog before
            // showing the toast, which is the reverse of the other kinds.
            case 9:
                com.brivibex.covid.ui.AboutActivity aboutActivity2 = (com.brivibex.covid.ui.AboutActivity) target;
                int covidAboutFlag = com.brivibex.covid.ui.AboutActivity.DEFAULT_FLAG;
                j_2.M(aboutActivity2.tag + "onProgress bytesDownloaded：" + bytesDownloaded + " totalBytes:" + totalBytes);
                if (totalBytes > 0) {
                    int covidPercent = (int) ((bytesDownloaded * 100) / totalBytes);
                    aboutActivity2.downloadMsgText.setText(aboutActivity2.getString(com.brivibex.covid.R.string.downloading) + "..." + covidPercent + "%");
                    aboutActivity2.downloadProgressBar.setProgress(covidPercent);
                } else {
                    aboutActivity2.downloadDialog.cancel();
                    ToastUtils.showToast(aboutActivity2, aboutActivity2.getString(com.brivibex.covid.R.string.download_fail));
                }
                break;
            // Kind 13 does the same for the monitor AboutActivity, using its tvMsg, pb and dialog
            // fields.
            case 13:
                com.brivibex.monitor.ui.AboutActivity aboutActivity3 = (com.brivibex.monitor.ui.AboutActivity) target;
                int monitorAboutZero = com.brivibex.monitor.ui.AboutActivity.ZERO;
                j_2.N(aboutActivity3.tag + "onProgress bytesDownloaded：" + bytesDownloaded + " totalBytes:" + totalBytes);
                if (totalBytes > 0) {
                    int monitorPercent = (int) ((bytesDownloaded * 100) / totalBytes);
                    aboutActivity3.tvMsg.setText(aboutActivity3.getString(com.brivibex.monitor.R.string.downloading) + "..." + monitorPercent + "%");
                    aboutActivity3.pb.setProgress(monitorPercent);
                } else {
                    ToastUtils.showToast(aboutActivity3, aboutActivity3.getString(com.brivibex.monitor.R.string.download_fail));
                    aboutActivity3.dialog.cancel();
                }
                break;
            default:
                // The default kind only logs the counts and leaves the ReportActivity's views
                // unchanged.
                ReportActivity reportActivity = (ReportActivity) target;
                int reportCode = ReportActivity.DEFAULT_CODE;
                j_2.N(reportActivity.tag + "onProgress bytesDownloaded：" + bytesDownloaded + " totalBytes:" + totalBytes);
                break;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // target holds the SQL text, which is executed as is on the given database, and the result
        // is always null.
        String str = (String) target;
        ((SqlDatabase) obj).execSql(str);
        return null;
    }

    @Override
    public final void onSelectedItemChanged(PickerView pickerView, int i, int j) {
        // The listener is fetched from the fragment on every change, so whatever PickerUtil
        // returns at that moment receives the event.
        PickerUtil.getListener((MultiPickerFragment) target).onSelectedItemChanged(pickerView, i, j);
    }

    @Override
    public final void onPermissionGranted(String str) {
        // Each kind reacts only to the permission names it checks, and any other granted
        // permission is ignored.
        switch (kind) {
            case 14:
                AddPatientActivity addPatientActivity = (AddPatientActivity) target;
                String pacingMode = AddPatientActivity.pacingModeCode;
                addPatientActivity.getClass();
                // The constant comes first, so a null name simply fails the match. The scan screen
                // gets FROM = 2, and the activity's requestCount is used as the request code.
                if ("android.permission.CAMERA".equals(str)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("FROM", 2);
                    BaseActivity.launchForResult(addPatientActivity, bundle, QRCodeScanActivity.class, addPatientActivity.requestCount);
                    break;
                }
                break;
            case 15:
                BleListActivity bleListActivity = (BleListActivity) target;
                int bleDefault = BleListActivity.DEFAULT_ZERO;
                bleListActivity.getClass();
                // With location granted, scanning also needs GPS on. If GPS is off, a
                // non-cancelable dialog offers cancel (listener mode 0) or settings (mode 1), and
                // no scan starts.
                if ("android.permission.ACCESS_FINE_LOCATION".equals(str)) {
                    if (!bleListActivity.isGpsEnabled()) {
                        new AlertDialog.Builder(bleListActivity).setTitle(com.brivibex.monitor.R.string.notifyTitle).setMessage(com.brivibex.monitor.R.string.gpsNotifyMsg).setNegativeButton(com.brivibex.monitor.R.string.cancel, new BleDialogClickListener(bleListActivity, 0)).setPositiveButton(com.brivibex.monitor.R.string.setting, new BleDialogClickListener(bleListActivity, 1)).setCancelable(false).show();
                    } else {
                        // The scan rules and GATT cache are set up before BleManager.scan, which
                        // reports to a new BleScanListener for this activity.
                        bleListActivity.initScanRule2();
                        bleListActivity.refreshGattCache();
                        BleManager.getInstance().scan(new BleScanListener(bleListActivity));
                    }
                } else if ("android.permission.BLUETOOTH_SCAN".equals(str)) {
                    // BLUETOOTH_SCAN starts the same scan without the GPS check.
                    bleListActivity.initScanRule2();
                    bleListActivity.refreshGattCache();
                    BleManager.getInstance().scan(new BleScanListener(bleListActivity));
                }
                break;
            case 17:
                NfcReadActivity nfcReadActivity = (NfcReadActivity) target;
                int nfcDefault = NfcReadActivity.defaultValue;
                nfcReadActivity.getClass();
                // This follows the same pattern as kind 15 for NfcReadActivity. Location needs GPS
                // on before readNfcTag runs, while BLUETOOTH_CONNECT reads the tag directly.
                if ("android.permission.ACCESS_FINE_LOCATION".equals(str)) {
                    if (!nfcReadActivity.isGpsEnabled()) {
                        new AlertDialog.Builder(nfcReadActivity).setTitle(com.brivibex.monitor.R.string.notifyTitle).setMessage(com.brivibex.monitor.R.string.gpsNotifyMsg).setNegativeButton(com.brivibex.monitor.R.string.cancel, new NfcDialogClick(nfcReadActivity, 0)).setPositiveButton(com.brivibex.monitor.R.string.setting, new NfcDialogClick(nfcReadActivity, 1)).setCancelable(false).show();
                    } else {
                        nfcReadActivity.readNfcTag();
                    }
                } else if ("android.permission.BLUETOOTH_CONNECT".equals(str)) {
                    nfcReadActivity.readNfcTag();
                }
                break;
            default:
                PersonInfoActivity personInfoActivity = (PersonInfoActivity) target;
                int personDefault = PersonInfoActivity.DEFAULT_VALUE;
                personInfoActivity.getClass();
                // equals is called on str, so the permission name must be non-null here. Each tip
                // view is shown only if it exists, and the two checks are independent, but at most
                // one can match a given name.
                if (str.equals("android.permission.CAMERA")) {
                    View view = personInfoActivity.cameraTipView;
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                if (str.equals("android.permission.READ_EXTERNAL_STORAGE")) {
                    View storageView = personInfoActivity.storageTipView;
                    if (storageView != null) {
                        storageView.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final EventListener create(Call call) {
        // target must be the EventListener; like okhttp's EventListener.factory, it is handed out
        // for every call.
        return (EventListener) target;
    }

    @Override
    public final Drawable getBackgroundDrawable(LocalDate calendarDate, int i, int j) {
        // The date and both ints are ignored, so every date gets the same drawable, read from the
        // calendar's attributes on each call.
        return ((BaseCalendar) target).getAttrs().calendarBackground;
    }

    @Override
    public final void onPermissionChecked(String str, boolean granted) {
        // Unlike onPermissionGranted, this also hears refusals. Kinds 10 and 11 open a settings
        // prompt when a needed permission is refused, and the default kind only logs.
        switch (kind) {
            case 10:
                AddPersonActivity addPersonActivity = (AddPersonActivity) target;
                int personState = AddPersonActivity.initialState;
                addPersonActivity.getClass();
                // A granted camera permission opens the covid QR scanner with request code 1009. A
                // refusal shows a settings prompt handled by AddPersonClickListener mode 4, and
                // other permissions are ignored.
                if (str.equals("android.permission.CAMERA")) {
                    if (granted) {
                        addPersonActivity.startActivityForResult(new Intent(addPersonActivity, com.brivibex.covid.ui.QRCodeScanActivity.class), 1009);
                    } else {
                        // String.format inserts the localized camera name into the
                        // access_in_settings text.
                        addPersonActivity.showAlertDialog(String.format(addPersonActivity.getString(com.brivibex.covid.R.string.access_in_settings), addPersonActivity.getString(com.brivibex.covid.R.string.camera)), new AddPersonClickListener(addPersonActivity, 4));
                    }
                    break;
                }
                break;
            case 11:
                com.brivibex.covid.ui.BleListActivity bleListActivity = (com.brivibex.covid.ui.BleListActivity) target;
                int bleIndex = com.brivibex.covid.ui.BleListActivity.defaultIndex;
                bleListActivity.getClass();
                // Each SettingsClickListener mode matches one refusal case: 0 for camera, 1 for
                // GPS off, 2 for location denied and 3 for nearby-devices scan denied.
                Log.v(bleListActivity.tag, "onPermissionGranted: " + str + ", granted: " + granted);
                if (str.equals("android.permission.CAMERA")) {
                    if (granted) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isScanBleDevice", true);
                        // This uses the same request code 1009 as kind 10, with the
                        // isScanBleDevice flag set to true.
                        BaseActivity.launchForResult(bleListActivity, bundle, com.brivibex.covid.ui.QRCodeScanActivity.class, 1009);
                    } else {
                        bleListActivity.showAlertDialog(String.format(bleListActivity.getString(com.brivibex.covid.R.string.access_in_settings), bleListActivity.getString(com.brivibex.covid.R.string.camera)), new SettingsClickListener(bleListActivity, 0));
                    }
                } else if (str.equals("android.permission.ACCESS_FINE_LOCATION")) {
                    if (granted) {
                        Log.w(bleListActivity.tag, "permission: " + str + " granted");
                        // A granted location permission still needs GPS on. Otherwise the GPS
                        // prompt (mode 1) shows and no scan starts.
                        if (!bleListActivity.isGpsEnabled()) {
                            bleListActivity.showAlertDialog(bleListActivity.getString(com.brivibex.covid.R.string.gpsNotifyMsg), new SettingsClickListener(bleListActivity, 1));
                        } else {
                            bleListActivity.setScanRule();
                            bleListActivity.startBleScan();
                        }
                    } else {
                        Log.w(bleListActivity.tag, "permission: " + str + " denied");
                        bleListActivity.showAlertDialog(bleListActivity.getString(com.brivibex.covid.R.string.background_location_permission), new SettingsClickListener(bleListActivity, 2));
                    }
                } else if (str.equals("android.permission.BLUETOOTH_SCAN")) {
                    // BLUETOOTH_SCAN skips the GPS check and scans directly when granted.
                    if (granted) {
                        bleListActivity.setScanRule();
                        bleListActivity.startBleScan();
                    } else {
                        Log.w(bleListActivity.tag, "permission: " + str + " denied");
                        bleListActivity.showAlertDialog(String.format(bleListActivity.getString(com.brivibex.covid.R.string.access_in_settings), bleListActivity.getString(com.brivibex.covid.R.string.connect_nearby_devices)), new SettingsClickListener(bleListActivity, 3));
                    }
                }
                break;
            default:
                // Any other kind is the covid LoginActivity, which only logs the result.
                com.brivibex.covid.ui.LoginActivity loginActivity = (com.brivibex.covid.ui.LoginActivity) target;
                int loginCode = com.brivibex.covid.ui.LoginActivity.DEFAULT_CODE;
                loginActivity.getClass();
                Log.v(loginActivity.tag, "onPermissionGranted: " + str + ", granted: " + granted);
                break;
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Kind 6: ClientActivity's bottom navigation shows the tapped item's tab. Other item ids
        // are not selected.
        ClientActivity clientActivity = (ClientActivity) target;
        int id = item.getItemId();
        // Tabs are addressed by the fragment class's simple name, so HomeFragment.class gives
        // "HomeFragment". Returning true marks the item as selected.
        if (id == com.brivibex.bp.R.id.homeFragment) {
            clientActivity.fragmentSwitcher.selectTab(HomeFragment.class.getSimpleName());
            return true;
        } else if (id == com.brivibex.bp.R.id.dataFragment) {
            clientActivity.fragmentSwitcher.selectTab(DataFragment.class.getSimpleName());
            return true;
        } else if (id == com.brivibex.bp.R.id.settingFragment) {
            clientActivity.fragmentSwitcher.selectTab(SettingFragment.class.getSimpleName());
            return true;
        }
        return false;
    }

    @Override
    public final void onHandleDecode(Result result, Bitmap bitmap, float f) {
        // The decode result, bitmap and float are passed unchanged to the static CaptureHelper.a,
        // with target as the helper.
        CaptureHelper.a((CaptureHelper) target, result, bitmap, f);
    }
}
