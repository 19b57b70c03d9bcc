/*
 * Shows one patient's details and runs that patient's device connection and calibration. initView
 * reads the patient row from the intent, and it registers the activity for connection and
 * countdown events under deviceId. initData fills the patient fields, and it builds a 3D model
 * view once the design stage is reached. The presenter's load and bind results come back through
 * the showCalibration* callbacks, which update the views and macAddressList. That list is then
 * used by connectBle2 and the calibration click flow. During calibration, onMessageReceived feeds
 * pressure frames into WearPressureUtil and pushes readings to detailDialog. onDataReceived can
 * close that dialog and its countdown. initData and initListener dereference patientRow and the
 * views that initView sets, so they need initView to have run first.
 */
package com.brivibex.bp.ui.acitivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.j_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.st.app.common.base.BaseApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BindSnBean;
import com.brivibex.bp.entity.CalibrationBean;
import com.brivibex.bp.entity.CalibrationPressureBean;
import com.brivibex.bp.entity.CalibrationTimeBean;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.entity.WearBean;
import com.brivibex.bp.entity.WorkRowsBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.PlanPresenterImp;
import com.brivibex.bp.util.BPKey;
import com.brivibex.bp.util.BleCalUtils;
import com.brivibex.bp.util.BleUtils;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.DcbManager;
import com.brivibex.bp.util.DensityUtil;
import com.brivibex.bp.util.GlobalVars;
import com.brivibex.bp.util.LogToFileUtil;
import com.brivibex.bp.util.ProgressUtils;
import com.brivibex.bp.util.WearPressureUtil;

import app.asset.AssetStreamHandlerFactory;

import app.customerlist.listeners.CalibrationPressureDialog;

import app.callback2.PlanBindCallback;
import app.callback2.PlanCheckTicketCallback;

import viewport.ViewportState;

import app.touch.TouchTracker;

import app.common.LogUtils;
import app.common.MainHandler;
import app.common.PrefsUtil;
import app.common.ToastUtils;

import compat.PermissionCompat;

import app.connect.ConnectionEventSubject;
import app.connect.ConnectionObserver;

import app.view2.CalibrationView;

import dae.DaeLoader;

import app.dialog3.ConfirmDialog;

import app.event.CountDownObserver;
import app.event.EventManager;

import view.gesture.GestureEventListener;

import app.callback3.PermissionHelper;

import app.network.ApiServices;

import obj.ObjLoader;

import org.andresoviedo.android_3d_model_engine.view.ModelSurfaceView;

import permission.SnackbarHelper;

import ui.picker2.BasePickerDialogFragment;
import ui.picker2.MultiPickerFragment;
import ui.picker2.OnPickerActionListener;

import app.progress.LoadingDialog;

import scene.ModelLoader;

import app.fragment.callback.AppSettings;

import stl.StlLoader;

import app.task2.BleDisconnectCallback;
import app.task2.DialogDismissListener;
import app.task2.PlanDetailCallback;
import app.task2.PlanDetailEventListener;
import app.task2.PlanDetailRunnable;
import app.task2.PressureSampleTask;
import app.task2.SettingsDialogListener;

import app.text.TextUtil;

import top.defaults.view.SimpleMultiplePickerView;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

/**
 * Receives presenter results through the showCalibration* methods and handles every clickable view
 * through one onClick. It gets connection and countdown events because initView registers it with
 * ConnectionEventSubject and EventManager under deviceId. onDestroy removes both of those
 * registrations again.
 */
public class PlanDetailActivity extends BaseActivity implements CalibrationView, View.OnClickListener, ConnectionObserver, CountDownObserver {
    /**
     * Set to 0 in the static block. It is passed as the PlanDetailRunnable mode when a wear result
     * of exactly 0 arrives. The connection code uses modes 1 and 2 instead.
     */
    public static final int NO_FLAG;

    // Registers the URL handlers needed to open the "assets://" model URI
    static {
        NO_FLAG = 0;
        // java.net.URL looks up protocol Handler classes in the packages named by this property.
        // Setting it lets URL resolve the custom scheme used by the model loaders.
        System.setProperty("java.protocol.handler.pkgs", "org.andresoviedo.util.android");
        // URL.setURLStreamHandlerFactory throws an Error if a factory has already been set in this
        // process. If other code has set one first, loading this class fails. The static block
        // runs once, when the class is loaded.
        URL.setURLStreamHandlerFactory(new AssetStreamHandlerFactory());
    }

    /**
     * Connects at once if the needed permission check returns 0. Otherwise it asks for permissions
     * through requestScanPermission. On API 31 and newer it checks the Bluetooth connect
     * permission; below that it checks fine location. The same API test picks which permission set
     * requestScanPermission asks for.
     */
    public static void checkBlePermissions(PlanDetailActivity activity) {
        ArrayList macList = activity.macAddressList;
        // Returns early until saveDeviceMac has stored an address, because connectBle2 reads index
        // 0 of this list.
        if (macList == null || macList.isEmpty()) return;
        int sdkInt = Build.VERSION.SDK_INT;
        if (AppSettings.checkPermission(activity, sdkInt >= 31 ? "android.permission.BLUETOOTH_CONNECT" : "android.permission.ACCESS_FINE_LOCATION") == 0) {
            activity.connectBle2();
        } else {
            activity.requestScanPermission(sdkInt >= 31);
        }
    }
    /**
     * Four float components handed to ModelSurfaceView when initData builds the model view. The
     * last component is 0.
     */
    public final float[] backgroundColor = {0.9843137F, 0.92156863F, 0.9254902F, 0.0F};
    public ImageView scanButton;
    public TextView nameText;
    public TextView ageText;
    public TextView dateTimeText;
    public TextView idText;
    public TextView cobbText;
    public TextView certificateText;
    public ImageView vipIcon;
    public LinearLayout solutionNotGrantedLayout;
    public ImageView deviceImage;
    public LinearLayout solutionGrantedLayout;
    public RelativeLayout setPressureLayout;
    public ImageView calibrationStatusIcon;
    public TextView setPressureText;
    public ConstraintLayout timeCalibrationLayout;
    public EditText timeCalibrationEdit;
    public Button confirmSolutionButton;
    public ImageButton refreshButton;
    public ImageButton contactNewButton;
    public ImageView leftIcon;

    /**
     * Parcelable "rowsbean" extra, read in initView. Most methods dereference it without a null
     * check, so the activity needs that extra to be present.
     */
    public RowsBean patientRow;
    public LoadingDialog loadingDialog;
    public ModelSurfaceView modelView;
    public TouchTracker collisionController;
    /**
     * Filled from the "BpaccountId" preference in initData. The picker, onDataReceived and the
     * calibration click read that preference again whenever this is still null.
     */
    public String accountId;
    /**
     * Copied from patientRow in initData. onPause posts it on the "BleStatus" bus while a
     * user-started connection is up.
     */
    public String patientId;
    /**
     * saveDeviceMac clears this list and then adds at most one validated address, so it holds zero
     * or one entry. connectBle2 and checkBlePermissions read it, and the calibration click tests
     * it for emptiness.
     */
    public final ArrayList macAddressList = new ArrayList();
    /**
     * Last result passed to showCalibration; null means no calibration is stored. onClick
     * preselects a picker row only when this is non-null.
     */
    public CalibrationBean calibrationBean = null;
    public ConstraintLayout wearPressureCalibrationLayout;
    /**
     * initData fills this with the not-stipulated label followed by "1" to "24", 25 entries in
     * all. Index 0 is restored to the label in onClick before the picker opens.
     */
    public final ArrayList timeOptions = new ArrayList();
    /**
     * Created anew on each calibration click. onMessageReceived updates it, and onDataReceived
     * with "2" dismisses it.
     */
    public CalibrationPressureDialog detailDialog = null;
    /**
     * onMessageReceived compares results and pushes them to the dialog only while this is true.
     * The calibration click resets it to false when a new session starts.
     */
    public boolean isWearCalibrating;
    /**
     * A java.util.Timer cannot schedule tasks after cancel() has been called. That is why the
     * calibration click replaces this with a new Timer each time, and onDataReceived only cancels
     * it.
     */
    public Timer countdownTimer = new Timer();

    public AlertDialog alertDialog = null;
    /**
     * Set true by connectBle2 just before connecting, and cleared in onStart and after a reported
     * failure. A failure message is shown only for connects the user started, and onPause posts to
     * the bus only while this is true.
     */
    public boolean isClickConnect;
    /**
     * Updated from the "bpIsAutoDisconnect" countdown event. A value of 1 stops onConnectStatus
     * from showing the failure message.
     */
    public int autoDisconnectState;
    /**
     * While this is true, a failure status shows no message. onConnectStatus clears it after every
     * failure status, and onStart clears it as well.
     */
    public boolean isReconnecting;
    public URI modelUri;
    /**
     * onConfirm receives one result per picker column: a spacer, the option column and the unit
     * column, as built in onClick. Only index 1, the chosen option, is read. The not-stipulated
     * label is saved as "0". Any other option is parsed and saved as a float string, for example
     * "8" becomes 8.0f and is saved as "8.0".
     */
    public final OnPickerActionListener pickerListener = new OnPickerActionListener(){

        @Override
        public void onConfirm(BasePickerDialogFragment basePickerDialogFragment) {
            if (basePickerDialogFragment instanceof MultiPickerFragment) {
                List list = ((MultiPickerFragment)basePickerDialogFragment).getSelectedResults();
                PlanDetailActivity activity = PlanDetailActivity.this;
                if (activity.accountId == null) {
                    activity.accountId = PrefsUtil.getString2(activity, "BpaccountId", null);
                }
                // Acts only when exactly three results come back, matching the three columns
                // onClick builds. Any other count saves nothing.
                if (list.size() == 3) {
                    if (((String)list.get(1)).equals(activity.getString(R.string.bp_not_stipulated))) {
                        CalibrationTimeBean timeBean = new CalibrationTimeBean(activity.accountId, activity.patientRow.getId(), activity.patientRow.getSnNumber(), "0");
                        ((PlanPresenterImp) activity.presenter).saveCalibrationTime(timeBean);
                    } else {
                        // The other options are "1" to "24" from timeOptions, so this parse
                        // succeeds. StringBuilder.append(float) then gives text such as "12.0",
                        // which setCalibrationTimeValue later shows as 12 followed by the unit.
                        float hours = Float.parseFloat(((String)list.get(1)).trim());
                        PlanPresenterImp planPresenterImp = (PlanPresenterImp) activity.presenter;
                        StringBuilder sb = new StringBuilder();
                        sb.append(hours);
                        planPresenterImp.saveCalibrationTime(new CalibrationTimeBean(activity.accountId, activity.patientRow.getId(), activity.patientRow.getSnNumber(), sb.toString()));
                    }
                }
            }
        }

        // Does nothing, so closing the picker leaves the saved calibration time unchanged.
        @Override
        public void onCancel(BasePickerDialogFragment basePickerDialogFragment) {

        }
    };

    /**
     * Added to the model view's listeners in initData when the 3D view is built.
     */
    public final PlanDetailEventListener renderListener = new PlanDetailEventListener(this);

    /**
     * Passed to the dialog as the second value while no stable wear result exists yet. While
     * sampling, the first value is the live reading.
     */
    public long averageValue;
    /**
     * Last result read from WearPressureUtil. Negative means still sampling, 0 posts the NO_FLAG
     * runnable, and positive is treated as a stable value and pushed as final.
     */
    public long wearResult;

    @Override
    public final void onConnectStatus(int status) {
        if (status == 1) {
            showLoadingDialog(View.VISIBLE, BaseApplication.instance.getString(R.string.bp_connect_on_going));
        } else if (status == 0) {
            showLoadingDialog(View.GONE, BaseApplication.instance.getString(R.string.bp_connect_success));
            // The follow-up runnable (mode 1, after 1000 ms) and the stored patient name apply
            // only when BleUtils reports every device connected. A partial connection just updates
            // the dialog.
            if (BleUtils.getInstance().isAllConnect()) {
                MainHandler.MAIN.postDelayed(new PlanDetailRunnable(PlanDetailActivity.this, 1), 1000L);
                GlobalVars.setPatientName(patientRow.getName());
            }
        } else if (status == -1 || status == 2) {
            Log.d("PlanDetailActivity", "mIsClickConnect = " + isClickConnect + ", mIsReconnect = " + isReconnecting + ", mIsAutoDisconnect = " + autoDisconnectState);
            // Example: the user tapped connect, no reconnect is in progress and
            // autoDisconnectState is 0. Then the failure text shows, mode 2 runs after 1000 ms and
            // the global patient name is cleared. If autoDisconnectState is 1, the dialog is left
            // as it was.
            if (isClickConnect && !isReconnecting && autoDisconnectState != 1) {
                showLoadingDialog(View.GONE, BaseApplication.instance.getString(R.string.bp_connect_fail));
                // Cleared so that a later drop on the same connection does not repeat the failure
                // message.
                isClickConnect = false;
                MainHandler.MAIN.postDelayed(new PlanDetailRunnable(PlanDetailActivity.this, 2), 1000L);
                GlobalVars.setPatientName(null);
            }
            // Runs for both failure statuses whether or not a message was shown. It posts null on
            // "BleStatus", where onPause posts patientId.
            isReconnecting = false;
            LiveEventBus.get("BleStatus").post(null);
        }
    }

    @Override
    public final void showCalibrationDevice(DeviceBean deviceBean) {
        saveDeviceMac(deviceBean);
        if (!DcbManager.getInstance().macAddressIsLegal(macAddressList)) {
            BpToastUtils.showToast(getString(R.string.bp_sn_error));
        } else {
            PlanPresenterImp planPresenter = (PlanPresenterImp) presenter;
            BindSnBean bindSnBean = new BindSnBean(patientRow.getId(), deviceBean.getSnNumber(), 2);
            if (planPresenter.isReady() && !TextUtils.isEmpty(bindSnBean.getId()) && !TextUtils.isEmpty(bindSnBean.getSnNumber())) {
                planPresenter.repository.getClass();
                // bindToLifecycle from RxLifecycle ends the request with the presenter's activity
                // lifecycle. The progress transformer is applied to that same activity.
                ApiServices.bpApi.bindSn(bindSnBean)
                        .compose(((RxAppCompatActivity) planPresenter.view.get()).bindToLifecycle())
                        .compose(ProgressUtils.applyProgressBar((Activity) planPresenter.view.get()))
                        .subscribe(new PlanBindCallback(planPresenter, deviceBean, bindSnBean));
            }
        }
    }

    @Override
    public final void showCalibration(CalibrationBean calibrationBean) {
        this.calibrationBean = calibrationBean;
        DcbManager.getInstance().setDcbPressureList(calibrationBean);
        if (this.calibrationBean == null) {
            calibrationStatusIcon.setVisibility(View.GONE);
            setPressureText.setHint(getString(R.string.bp_set_wear_pressure_calibration));
            setCalibrationTimeValue("");
        } else {
            setCalibrationTimeValue(this.calibrationBean.getStandardTime());
            if (TextUtils.isEmpty(this.calibrationBean.getPressure())) {
                calibrationStatusIcon.setVisibility(View.GONE);
                setPressureText.setHint(getString(R.string.bp_set_wear_pressure_calibration));
            } else {
                calibrationStatusIcon.setVisibility(View.VISIBLE);
                setPressureText.setText(getString(R.string.bp_calibrated));

            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_plan;
    }

    @Override
    public final void onDataReceived(String s, String s1) {
        if (s.equals("3")) {
            if (accountId == null) {
                accountId = PrefsUtil.getString2(this, "BpaccountId", null);
            }
            ((PlanPresenterImp) presenter).loadCalibration(accountId, patientRow.getId(), false);
        } else if (s.equals("2")) {
            if (countdownTimer != null) {
                // Stops the PressureSampleTask ticks. The Timer cannot be reused afterwards, which
                // is why the click handler always makes a new one.
                countdownTimer.cancel();
            }
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.cancel();
            }
            if (detailDialog != null) {
                LogUtils.error("关闭标定压力弹框");
                // An exception from the dismiss is logged and swallowed, so it cannot escape the
                // event callback.
                try {
                    detailDialog.dismissDialog();
                } catch (Exception e) {
                    LogUtils.error("关闭标定压力弹框失败： " + e.getMessage());
                }
            }
        }
    }

    @Override
    public final void initData() {
        // Cleared first so that a repeated initData does not add the options twice. The list
        // always ends with 25 entries.
        timeOptions.clear();
        timeOptions.add(getString(R.string.bp_not_stipulated));
        for (int minute = 1; minute < 25; minute++) {
            timeOptions.add("" + minute);
        }
        accountId = PrefsUtil.getString2(this, "BpaccountId", null);
        ((PlanPresenterImp) presenter).loadCalibration(accountId, patientRow.getId(), true);
        patientId = patientRow.getId();
        nameText.setText(patientRow.getName());
        // A negative age is shown as blank text.
        if (patientRow.getAge() >= 0) {
            ageText.setText(String.format(getResources().getString(R.string.bp_patinet_age), patientRow.getAge()));
        } else {
            ageText.setText(null);
        }
        // A value longer than ten characters is cut to its first ten. A value of ten characters or
        // fewer is not set at all, so the view keeps its layout text.
        if (!TextUtils.isEmpty(patientRow.getFtDiag()) && patientRow.getFtDiag().length() > 10) {
            dateTimeText.setText(patientRow.getFtDiag().substring(0, 10));
        }
        idText.setText(patientRow.getSnNumber());
        // -1.0 means no value, shown as blank. For a whole number the int cast loses nothing: 25.0
        // minus 25 is 0, so it is shown through the integer format as 25. A value such as 25.5
        // leaves 0.5 and goes through the float format.
        if (patientRow.getCobb() == -1.0) {
            cobbText.setText(null);
        } else if ((double) (int) patientRow.getCobb() - patientRow.getCobb() == 0.0) {
            cobbText.setText(String.format(getResources().getString(R.string.bp_patient_celsius_Int), (int) patientRow.getCobb()));
        } else {
            cobbText.setText(String.format(getResources().getString(R.string.bp_patient_celsius), patientRow.getCobb()));
        }
        // -1 means no value and is shown as blank. Any other value goes through the format string.
        if (patientRow.getResser() == -1) {
            certificateText.setText(null);
        } else {
            certificateText.setText(String.format(getResources().getString(R.string.bp_patient_risser_celsius), patientRow.getResser()));
        }
        // The VIP icon is shown only to users of the DOCTOR_ENGINEER type, and only for VIP
        // patients.
        if (patientRow.isVip() && GlobalVars.getDoctorType().equals(GlobalVars.DoctorType.DOCTOR_ENGINEER)) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
        // The state is compared against ordinals of BPKey.PatientStatus. Reordering that enum
        // changes which branch below a stored state falls into.
        int state = patientRow.getSs();
        // Users of the DOCTOR_PATIENT type see neither solution layout nor the device image,
        // whatever the state. The button keeps its default listener path.
        if (GlobalVars.getDoctorType().equals(GlobalVars.DoctorType.DOCTOR_PATIENT)) {
            solutionNotGrantedLayout.setVisibility(View.GONE);
            deviceImage.setVisibility(View.GONE);
            solutionGrantedLayout.setVisibility(View.GONE);

            confirmSolutionButton.setText(R.string.bp_benchmarking);
        } else if (state >= BPKey.PatientStatus.DESIGN_COMPLETED.ordinal()) {

            solutionNotGrantedLayout.setVisibility(View.GONE);
            solutionGrantedLayout.setVisibility(View.VISIBLE);
            deviceImage.setVisibility(View.GONE);
            try {
                // If this throws, modelUri keeps its earlier value, which is null on the first
                // call, and the ModelLoader below gets that value.
                this.modelUri = new URI("assets://com.brivibex.bp/models/MZ-6.23.stl");
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            ModelLoader modelLoader = new ModelLoader(this, this.modelUri);
            ViewportState camera = modelLoader.camera;
            try {
                // Each of the three setup steps has its own catch and toast. A failure in one step
                // does not skip the ones after it. If an earlier step left modelView or
                // collisionController null, the later step's use of it also ends in that step's
                // catch.
                this.modelView = new ModelSurfaceView(this, this.backgroundColor, modelLoader);
                this.modelView.c.add(this.renderListener);
                this.solutionGrantedLayout.addView(this.modelView);
            }
            catch (Exception exception) {
                Toast.makeText(this, "Error loading OpenGL view:\n" + exception.getMessage(),
                        Toast.LENGTH_LONG).show();
            }
            try {
                // The touch tracker feeds both the model loader and, in the next block, the
                // gesture listener.
                this.collisionController = new TouchTracker(this);
                ArrayList<ModelLoader> loaders = new ArrayList<>();
                synchronized (modelLoader) {
                }
                loaders.add(modelLoader);
                this.collisionController.listeners.add(modelLoader);
            }
            catch (Exception exception) {
                Toast.makeText(this, "Error loading CollisionController\n" + exception.getMessage(), Toast.LENGTH_LONG).show();
            }
            try {
                // The gesture listener drives the loader's camera. It is registered with the
                // renderer and with the touch tracker.
                GestureEventListener gestureEventListener = new GestureEventListener(camera);
                this.modelView.getModelRenderer().c.add(gestureEventListener);
                this.collisionController.listeners.add(gestureEventListener);
            }
            catch (Exception exception) {
                Toast.makeText(this, "Error loading CameraController" + exception.getMessage(),
                        Toast.LENGTH_LONG).show();
            }

            camera.needsRedraw = true;
            URI modelUri = modelLoader.uri;
            // The tests run in order, and a type match wins even when the extension differs.
            // Example: a ".stl" URI goes to StlLoader, unless modelLoader.type is 0, which picks
            // ObjLoader first. A URI that matches neither an extension nor a type loads nothing.
            if (modelUri != null) {
                URI u = modelUri;
                Objects.toString(modelUri);
                // Pick the loader by file extension or by the declared model type
                if (u.toString().toLowerCase().endsWith(".obj") || modelLoader.type == 0) {
                    new ObjLoader(u, modelLoader).execute(new Void[0]);
                }  else if (u.toString().toLowerCase().endsWith(".stl") || modelLoader.type == 1) {
                    Objects.toString(u);
                    new StlLoader(u, modelLoader).execute(new Void[0]);
                } else if (u.toString().toLowerCase().endsWith(".dae") || modelLoader.type == 2) {
                    Objects.toString(u);
                    new DaeLoader(u, modelLoader).execute(new Void[0]);
                }
            }



            // Only exact states change the button. DESIGN_COMPLETED, COMPLETE_TREATMENT, REFUSE
            // and BENCHMARKING all disable it and set its background alpha to 100 out of 255.
            // HAS_CONFIRMED leaves it enabled with the benchmarking text. Unknown states show the
            // error text and are disabled.
            if (state == BPKey.PatientStatus.DESIGN_COMPLETED.ordinal()) {
                confirmSolutionButton.setText(R.string.bp_design_completed);
                confirmSolutionButton.getBackground().setAlpha(100);
                confirmSolutionButton.setEnabled(false);
            } else if (state <= BPKey.PatientStatus.TO_BE_CONFIRMED.ordinal()) {
                confirmSolutionButton.setText(R.string.bp_confirm_solution);
            } else if (state == BPKey.PatientStatus.HAS_CONFIRMED.ordinal()) {
                confirmSolutionButton.setText(R.string.bp_benchmarking);
            } else if (state == BPKey.PatientStatus.COMPLETE_TREATMENT.ordinal()) {
                confirmSolutionButton.setText(R.string.bp_completed_treatment);
                confirmSolutionButton.getBackground().setAlpha(100);
                confirmSolutionButton.setEnabled(false);
            } else if (state == BPKey.PatientStatus.REFUSE.ordinal()) {
                confirmSolutionButton.setText(R.string.bp_refuse);
                confirmSolutionButton.getBackground().setAlpha(100);
                confirmSolutionButton.setEnabled(false);
            } else if (state == BPKey.PatientStatus.BENCHMARKING.ordinal()) {
                confirmSolutionButton.setText(R.string.bp_benchmarking);
                confirmSolutionButton.getBackground().setAlpha(100);
                confirmSolutionButton.setEnabled(false);
            } else {
                confirmSolutionButton.setText(R.string.bp_error_status);
                confirmSolutionButton.getBackground().setAlpha(100);
                confirmSolutionButton.setEnabled(false);
            }
        } else  {
            // States before DESIGN_COMPLETED get no model view. The not-granted layout and the
            // device image are shown instead.
            solutionNotGrantedLayout.setVisibility(View.VISIBLE);
            solutionGrantedLayout.setVisibility(View.GONE);
            deviceImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onMessageReceived(String macAddress, String data) {
        LogToFileUtil.d("PlanDetailActivity","  === dispatchChange === , mac: " + macAddress + ", bytes: " + data);
        if (data.length() <= 28) {
            return;
        }
        if (CommonUtils.isDebugMode(data)) {
            long mCalibrationPressureValue = BleCalUtils.calculatePressureValue(CommonUtils.getPressure(data));
            WearPressureUtil.getInstance().addPressure(mCalibrationPressureValue);
            if (isWearCalibrating) {
                boolean isEnd = WearPressureUtil.getInstance().isEnd();
                LogToFileUtil.d("PlanDetailActivity",", wearResult = " +  wearResult + ", mAverageValue = " + averageValue + ", isEnd = " + isEnd);
                // Once sampling has ended, the last stored wearResult is pushed as final. The same
                // value is used for both readings.
                if (isEnd) {
                    if (detailDialog != null) {
                        detailDialog.updatePressure(wearResult, wearResult,true);
                    }
                } else  {
                    // A negative result restarts sampling and shows the live value next to
                    // averageValue. A result of 0 posts the NO_FLAG runnable after 100 ms. A
                    // positive result stops sampling and shows that stable value as final.
                    this.wearResult = WearPressureUtil.getInstance().getWearResult();
                    if (wearResult < 0) {
                        WearPressureUtil.getInstance().startPressure();
                        int nowResult = WearPressureUtil.getInstance().getNowResult();
                        LogToFileUtil.d("PlanDetailActivity",", nowResult = " +  nowResult + ", detailDialog = " + detailDialog + ", detailDialog is add = " + detailDialog.isAdded());
                        if (detailDialog != null) {
                            if (!detailDialog.isVisible()) {
                                // The dialog is shown only when it is not visible, so later frames
                                // do not show it again.
                                detailDialog.show(getSupportFragmentManager(), "detail");
                            }
                            detailDialog.updatePressure(nowResult,averageValue,false);
                        }
                    } else if (wearResult == 0) {
                        MainHandler.postToMainDelayed(new PlanDetailRunnable(PlanDetailActivity.this, NO_FLAG), 100L);
                    } else {
                        WearPressureUtil.getInstance().stopPressure();
                        LogToFileUtil.d("PlanDetailActivity",", 已获取到稳定值!  mWearCalibrationResult: " +  wearResult);
                        if (detailDialog != null) {
                            if (!detailDialog.isVisible()) {
                                detailDialog.show(getSupportFragmentManager(), "detail");
                            }
                            detailDialog.updatePressure(wearResult,wearResult, true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void initView() {
        scanButton = (ImageView)findViewById(R.id.ivRight);
        scanButton.setImageResource(R.drawable.bp_ic_scan);
        scanButton.setVisibility(View.VISIBLE);
        leftIcon = findViewById(R.id.ivLeft);
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        deviceImage = (ImageView) findViewById(R.id.device_img);
        refreshButton = findViewById(R.id.clientRefresh);
        contactNewButton = findViewById(R.id.contact_new);
        confirmSolutionButton = findViewById(R.id.confirm_solution);
        CardView cardContactView = findViewById(R.id.cardContact);
        TextView phoneTextView = findViewById(R.id.tv_phone);
        titleView.setText(R.string.bp_customer_info);
        solutionNotGrantedLayout = (LinearLayout)findViewById(R.id.solution_not_geranted);
        solutionGrantedLayout = (LinearLayout) findViewById(R.id.solution_geranted);
        nameText = (TextView) findViewById(R.id.tv_name);
        ageText = (TextView) findViewById(R.id.tv_age);
        dateTimeText = (TextView) findViewById(R.id.tv_date_time);
        idText = (TextView) findViewById(R.id.tv_id);
        cobbText = (TextView) findViewById(R.id.tv_cobbCorner);
        certificateText = (TextView) findViewById(R.id.tv_certificate_info);
        vipIcon = (ImageView) findViewById(R.id.img_pro);
        setPressureLayout = (RelativeLayout) findViewById(R.id.layout_set_pressure);
        calibrationStatusIcon = (ImageView) findViewById(R.id.iv_calibration_status);
        setPressureText = (TextView) findViewById(R.id.tv_set_pressure);

        // getParcelableExtra returns null when the extra is missing. The telephone check below
        // would then fail on null.
        patientRow = getIntent().getParcelableExtra("rowsbean");
        // Both registrations use deviceId, and onDestroy removes them with that same key.
        ConnectionEventSubject.getInstance().addObserver(this, deviceId);
        EventManager.getInstance().addObserver(this, deviceId);
        // Users of the patient type do not see the contact card.
        if (GlobalVars.getDoctorType().equals(GlobalVars.DoctorType.DOCTOR_PATIENT)) {
            cardContactView.setVisibility(View.GONE);
        }
        phoneTextView.setVisibility(View.VISIBLE);
        // Mask the middle digits of the phone number
        String phoneNumber;
        if (TextUtils.isEmpty(patientRow.getTelephone())) {
            phoneNumber = "";
        } else if (patientRow.getTelephone().length() < 7) {
            phoneNumber = patientRow.getTelephone();
        } else {
            // Keeps the first three characters and everything from index 7: "12345678901" becomes
            // "123****8901". A number shorter than seven characters is shown as it is.
            phoneNumber = "" + patientRow.getTelephone().substring(0, 3) + "****" + patientRow.getTelephone().substring(7);
        }
        String allNumberWithPrefix = getString(R.string.bp_phone_number, phoneNumber);
        SpannableString spannableString = new SpannableString(allNumberWithPrefix);
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Characters from index 4 to the end of the formatted string get the colour, so the
            // first four characters keep the default colour. There is no span when the number is
            // empty.
            spannableString.setSpan(new ForegroundColorSpan(AppSettings.ColorResolver.getColor(this, R.color.c333333)), 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        phoneTextView.setText(spannableString);
        wearPressureCalibrationLayout = findViewById(R.id.cl_wear_pressure_calibration);
        TextView wearPressureCalibrationValue1 = findViewById(R.id.tv_bp_collection_box1_value);
        TextView wearPressureCalibrationValue2 = findViewById(R.id.tv_bp_collection_box2_value);
        TextView wearPressureCalibrationValue3 = findViewById(R.id.tv_bp_collection_box3_value);
        timeCalibrationLayout = findViewById(R.id.cl_time_calibration);
        timeCalibrationEdit = (EditText) findViewById(R.id.et_time_calibration_value);
        // The wear layout starts hidden and the set-pressure row is shown. Clicks on either go to
        // the same calibration branch in onClick.
        wearPressureCalibrationLayout.setVisibility(View.GONE);
        setPressureLayout.setVisibility(View.VISIBLE);
        // A null key listener together with no focus makes the field display only. Taps still
        // reach onClick, which opens the picker.
        timeCalibrationEdit.setKeyListener(null);
        timeCalibrationEdit.setFocusable(false);
    }

    @Override
    public final void initListener() {
        leftIcon.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        contactNewButton.setOnClickListener(this);
        deviceImage.setOnClickListener(this);
        confirmSolutionButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        wearPressureCalibrationLayout.setOnClickListener(this);
        setPressureLayout.setOnClickListener(this);
        timeCalibrationLayout.setOnClickListener(this);
        timeCalibrationEdit.setOnClickListener(this);
        String snNumber = patientRow.getSnNumber();
        if (!TextUtils.isEmpty(snNumber)) {
            ((PlanPresenterImp) presenter).loadDevice(snNumber, false);
        }
    }

    @Override
    public final void showCalibrationStart(DeviceBean deviceBean) {
        saveDeviceMac(deviceBean);
        if (!DcbManager.getInstance().macAddressIsLegal(macAddressList)) {
            BpToastUtils.showToast(getString(R.string.bp_sn_error));
        }
    }

    @Override
    public final void showCalibrationResult(DeviceBean deviceBean, String sn) {
        BpToastUtils.showToast(getString(R.string.bp_bind_success));
        saveDeviceMac(deviceBean);
        idText.setText(sn);
        patientRow.setSnNumber(sn);
        patientRow.setBindStatus(2);
        LiveEventBus.get("DoctorSettings").post(true);
        BleUtils.getInstance().disAllConnect(false);
    }

    @Override
    public final void bindPresenter() {
        // The presenter observes this activity's lifecycle until unbindPresenter removes it.
        getLifecycle().addObserver(presenter);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new PlanPresenterImp();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (resultCode == 0) {
                BpToastUtils.showToast(R.string.bp_please_open_bluetooth_to_use_ble_function);
            } else if (resultCode == -1) {
                requestScanPermission(Build.VERSION.SDK_INT >= 31);
            }
            return;
        }
        if (requestCode == 5) {
            if (resultCode == -1 && data != null) {
                String qrResult = data.getStringExtra("SCAN_RESULT");
                Log.d("PlanDetailActivity", "QrResult：" + qrResult);
                if (!TextUtils.isEmpty(qrResult) && qrResult.startsWith("SN:")) {
                    ((PlanPresenterImp) presenter).loadDevice(qrResult.substring(3), true);
                } else {
                    BpToastUtils.showToast(getString(R.string.bp_sn_error));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back finishes the activity. Refresh checks for a ticket for the patient's account. Scan
        // handles the camera permission and opens the QR screen. The time row opens the picker.
        // The wear and set-pressure rows run the calibration flow.
        int viewId = view.getId();
        if (viewId == R.id.ivLeft) {
            finish();
        } else if (viewId == R.id.clientRefresh) {
            PlanPresenterImp planPresenter = (PlanPresenterImp) presenter;
            String patientAccountId = patientRow.getAccountId();
            // The request is made only when the presenter is ready and the patient row has an
            // account id. PlanCheckTicketCallback receives the response.
            if (planPresenter.isReady() && !TextUtils.isEmpty(patientAccountId)) {
                planPresenter.repository.getClass();
                ApiServices.bpApi.checkTicketExists(patientAccountId)
                        .compose(((RxAppCompatActivity) planPresenter.view.get()).bindToLifecycle())
                        .compose(ProgressUtils.applyProgressBar((Activity) planPresenter.view.get()))
                        .subscribe(new PlanCheckTicketCallback(planPresenter));
            }
        } else if (viewId == R.id.ivRight) {
            // The snackbar appears when the camera permission is missing, and it is dismissed once
            // the whole permission set is granted. Request code 13 matches the scan case in
            // onRequestPermissionsResult.
            boolean hasCameraPermission = PermissionHelper.hasPermissions(this, "android.permission.CAMERA");
            if (!hasCameraPermission) {
                SnackbarHelper.showSnackbar(this);
            }

            String[] PERMISSIONS = j_2.E;
            if (PermissionHelper.hasPermissions(this, PERMISSIONS)) {
                SnackbarHelper.dismissSnackbar();
                Intent intent = new Intent(this, BpQRCodeScanActivity.class);
                intent.putExtra("intentTitleType", 0);
                startActivityForResult(intent, 5);
            } else if (PermissionHelper.shouldShowRationale(this, PERMISSIONS)) {
                PlanDetailActivity activity = (PlanDetailActivity) new WeakReference<>(this).get();
                if (activity != null) {
                    PermissionCompat.requestPermissions(
                            activity,
                            PERMISSIONS,
                            13);
                }
            } else {
                PermissionCompat.requestPermissions(
                        this,
                        PERMISSIONS,
                        13);
            }
        } else if (viewId != R.id.cl_wear_pressure_calibration && viewId != R.id.layout_set_pressure) {
            if (viewId == R.id.cl_time_calibration || viewId == R.id.et_time_calibration_value) {
                LogUtils.error("=============================== click et_time_calibration_value");
                int selectedIndex = -1;
                if (!timeOptions.get(0).equals(getString(R.string.bp_not_stipulated))) {
                    timeOptions.set(0, getString(R.string.bp_not_stipulated));
                }
                // Preselect the currently calibrated value without its unit suffix
                if (calibrationBean != null) {
                    String editText = TextUtil.getText(timeCalibrationEdit);
                    if (!TextUtils.isEmpty(editText)) {
                        for (int i = 0; i < timeOptions.size(); i++) {
                            // Drops the last three characters, the unit that
                            // setCalibrationTimeValue appends. Example: "8" followed by a
                            // three-character unit compares as "8", which is at index 8 of
                            // timeOptions.
                            if (timeOptions.get(i).equals(editText.substring(0, editText.length() - 3))) {
                                selectedIndex = i;
                                break;
                            }
                        }
                    }
                }
                // Builds three columns: a default spacer, the option column and a one-item unit
                // column. pickerListener reads the selection at index 1 only. When no row matched,
                // the option column is built without a preselected index.
                ArrayList pickerDataList = new ArrayList();
                SimpleMultiplePickerView.PickerStyle spacerProvider = new SimpleMultiplePickerView.PickerStyle();
                SimpleMultiplePickerView.PickerStyle hourProvider;
                if (selectedIndex >= 0) {
                    hourProvider = new SimpleMultiplePickerView.PickerStyle(2,2, 23, selectedIndex, timeOptions);
                } else {
                    hourProvider = new SimpleMultiplePickerView.PickerStyle(2, 23, timeOptions);
                }
                SimpleMultiplePickerView.PickerStyle minuteProvider = new SimpleMultiplePickerView.PickerStyle(0,1, new ArrayList(
                        Collections.singletonList(getString(R.string.bp_time_calibration_unit))));
                pickerDataList.add(spacerProvider);
                pickerDataList.add(hourProvider);
                pickerDataList.add(minuteProvider);
                MultiPickerFragment pickerFragment = MultiPickerFragment.newInstance(pickerDataList, getString(R.string.bp_time_calibration), pickerListener);
                pickerFragment.show(getSupportFragmentManager(), "dialog");
            }
        } else if (patientRow.getBindStatus() > 2) {
            ToastUtils.showToast(this, getString(R.string.bp_bind_first));
        } else {
            LogToFileUtil.d("PlanDetailActivity","点击了标定，且绑定了设备，准备开启倒计时");
            // The list is empty when saveDeviceMac was never called or rejected every address.
            if (macAddressList.isEmpty()) {
                BpToastUtils.showToast(getString(R.string.bp_sn_error));
            } else {
                // True only when connected and every connected device belongs to this patient
                boolean isAllConnect = false;
                if (BleUtils.getInstance().isAllConnect()) {
                    isAllConnect = true;
                    Iterator it = BleUtils.getInstance().getMacList().iterator();
                    while (it.hasNext()) {
                        if (!macAddressList.contains((String) it.next())) {
                            isAllConnect = false;
                            break;
                        }
                    }
                }
                if (isAllConnect) {
                    if (!BleUtils.getInstance().isAllDisConnect()) {
                        // Switches the device into debug output and starts sampling. The debug
                        // frames then reach onMessageReceived.
                        BleUtils.getInstance().setDebugInstruction();
                        isWearCalibrating = false;
                        WearPressureUtil.getInstance().startPressure();

                        CalibrationPressureDialog pressureDialog = new CalibrationPressureDialog();
                        List<String> macList = DcbManager.getInstance().getDcbMacAddressList();
                        // Reads the first address from DcbManager's list, which connectBle2 adds
                        // to from macAddressList.
                        pressureDialog.queue.add(new WearBean(macList.get(0)));
                        // The dialog is registered as a connection observer under its TAG,
                        // separate from this activity's deviceId.
                        ConnectionEventSubject.getInstance().addObserver(pressureDialog, CalibrationPressureDialog.TAG);
                        this.detailDialog = pressureDialog;
                        Bundle bundle = new Bundle();
                        if (accountId == null) {
                            accountId = PrefsUtil.getString2(this, "BpaccountId", null);
                        }
                        // The dialog receives the account, the patient id and the SN as its
                        // arguments.
                        bundle.putSerializable("CalibrationPressureBean", new CalibrationPressureBean(accountId, patientRow.getId(), patientRow.getSnNumber()));
                        detailDialog.setArguments(bundle);
                        // The list starts empty, so the first text shows 10 minus 0, which is 10.
                        // PressureSampleTask gets the same list and text view to continue the
                        // countdown.
                        ArrayList dataList = new ArrayList();
                        this.alertDialog = new AlertDialog.Builder(this).create();
                        this.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        View alertDialogMessageView = View.inflate(this, R.layout.bp_lay_toast_loading, null);
                        TextView alertDialogMessage = (TextView) alertDialogMessageView.findViewById(R.id.tv_msg1);

                        alertDialogMessage.setText(String.format(this.getString(R.string.bp_calibration_acquisition_count_down), 10 - dataList.size()));
                        this.alertDialog.setView(alertDialogMessageView);
                        this.alertDialog.setCancelable(false);
                        if (!this.isFinishing() && this.alertDialog != null && !this.alertDialog.isShowing()) {
                            this.alertDialog.show();
                            WindowManager.LayoutParams layoutParams = this.alertDialog.getWindow().getAttributes();
                            // -2 is WRAP_CONTENT. The width is 200 dp converted to pixels, and it
                            // is applied after show() because the window attributes are set at
                            // that point.
                            layoutParams.height = -2;
                            layoutParams.width = DensityUtil.dip2px(200.0f, this);
                            this.alertDialog.getWindow().setAttributes(layoutParams);
                        }
                        this.countdownTimer = new Timer();
                        // The first tick runs after 1000 ms, and ticks repeat every 1000 ms until
                        // onDataReceived cancels the timer.
                        this.countdownTimer.scheduleAtFixedRate(new PressureSampleTask(this, dataList, alertDialogMessage), 1000L, 1000L);
                    }
                } else if (!BleUtils.getInstance().isAllConnect()) {
                    String tip = this.getString(R.string.sob_not_connect_good);
                    PlanDetailCallback planDetailCallback = new PlanDetailCallback(PlanDetailActivity.this);
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    if (confirmDialog.messageView != null) {
                        confirmDialog.messageView.setText(tip);
                    }
                    confirmDialog.callback = planDetailCallback;
                    String btnText = this.getString(R.string.bp_connect_btn);
                    if (confirmDialog.confirmButton != null) {
                        confirmDialog.confirmButton.setText(btnText);
                    }
                    confirmDialog.show();
                } else {

                    String tip = this.getString(R.string.bp_unbind_with_bind);
                    BleDisconnectCallback bleDisconnectCallback = new BleDisconnectCallback(PlanDetailActivity.this);
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    if (confirmDialog.messageView != null) {
                        confirmDialog.messageView.setText(tip);
                    }
                    confirmDialog.callback = bleDisconnectCallback;
                    String btnText = this.getString(R.string.bp_sure);
                    if (confirmDialog.confirmButton != null) {
                        confirmDialog.confirmButton.setText(btnText);
                    }
                    confirmDialog.show();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Dialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        WearPressureUtil.getInstance().release();
        ConnectionEventSubject.getInstance().removeObserver(deviceId);
        EventManager.getInstance().removeObserver(deviceId);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (BleUtils.getInstance().isAllConnect() && isClickConnect) {
            LiveEventBus.get("BleStatus").post(patientId);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11: {
                if (PermissionHelper.allGranted(grantResults)) {
                    connectBle2();
                } else {

                    String[] PERMISSIONS = j_2.C;
                    if (!PermissionHelper.shouldShowRationale(this, PERMISSIONS)) {
                        showPermissionDeniedDialog(getString(R.string.bp_location_be_refused));
                    } else {
                        showPermissionDeniedDialog(getString(R.string.bp_location_be_refused));
                    }
                }
                break;
            }
            case 12: {
                if (PermissionHelper.allGranted(grantResults)) {
                    connectBle2();
                } else {
                    String[] PERMISSIONS = j_2.D;
                    if (!PermissionHelper.shouldShowRationale(this, PERMISSIONS)) {
                        showPermissionDeniedDialog(getString(R.string.bp_ble_be_refused));
                    } else {
                        showPermissionDeniedDialog(getString(R.string.bp_ble_be_refused));
                    }
                }
                break;
            }
            case 13: {
                if (PermissionHelper.allGranted(grantResults)) {
                    SnackbarHelper.dismissSnackbar();
                    Intent intent = new Intent(this, BpQRCodeScanActivity.class);
                    intent.putExtra("intentTitleType", 0);
                    startActivityForResult(intent, 5);
                } else {
                    String[] PERMISSIONS = j_2.E;
                    if (!PermissionHelper.shouldShowRationale(this, PERMISSIONS)) {
                        showPermissionDeniedDialog(getString(R.string.bp_please_goto_permission_center));
                    } else {
                        SnackbarHelper.dismissSnackbar();
                        showPermissionDeniedDialog(getString(R.string.bp_please_goto_permission_center));
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onStart() {
        // Resets the connect flags on each start, so an earlier visit's state cannot show a
        // failure message.
        super.onStart();
        isClickConnect = false;
        isReconnecting = false;
    }

    @Override
    public final void unbindPresenter() {
        getLifecycle().removeObserver(presenter);
    }

    /**
     * Needs at least one entry in macAddressList, because it reads index 0. When Bluetooth is off,
     * it asks to enable it with request 3, and onActivityResult comes back through
     * requestScanPermission. Before connecting, it stores the SN, patient id, creator id and
     * telephone in preferences.
     */
    public final void connectBle2() {
        if (BleUtils.isBleEnabled(this)) {
            DcbManager.getInstance().addDcbMacAddress((String) macAddressList.get(0));
            PrefsUtil.putString(BaseApplication.instance, "BpconnectSnNumber", patientRow.getSnNumber());
            PrefsUtil.putString(BaseApplication.instance, "BpconnectPatientId", patientRow.getId());
            PrefsUtil.putString(BaseApplication.instance, "BpconnectCreateId", patientRow.getCreateUserId());
            PrefsUtil.putString(BaseApplication.instance, "BpconnectPatientTelephone", patientRow.getTelephone());
            // Set before connectBle so that status callbacks raised by this connect see a
            // user-started attempt.
            isClickConnect = true;
            BleUtils.getInstance().connectBle();
            return;
        }
        startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 3);
    }

    /**
     * Collects the non-empty addresses in the order 1 to 5, but only the first is validated and
     * kept; the rest are ignored. Example: an empty first address and a valid second address
     * leaves the list holding the second. The list is cleared first, so a rejected device leaves
     * it empty and shows a toast.
     */
    public final void saveDeviceMac(DeviceBean deviceBean) {
        this.macAddressList.clear();
        ArrayList candidates = new ArrayList();
        if (!TextUtils.isEmpty(deviceBean.getMacAddress())) {
            candidates.add(deviceBean.getMacAddress());
        }
        if (!TextUtils.isEmpty(deviceBean.getMacAddress2())) {
            candidates.add(deviceBean.getMacAddress2());
        }
        if (!TextUtils.isEmpty(deviceBean.getMacAddress3())) {
            candidates.add(deviceBean.getMacAddress3());
        }
        if (!TextUtils.isEmpty(deviceBean.getMacAddress4())) {
            candidates.add(deviceBean.getMacAddress4());
        }
        if (!TextUtils.isEmpty(deviceBean.getMacAddress5())) {
            candidates.add(deviceBean.getMacAddress5());
        }
        if (candidates.isEmpty()) {
            BpToastUtils.showToast(BaseApplication.instance.getString(R.string.bp_incorrect_mac));
            return;
        }
        String candidateMac = (String) candidates.get(0);
        if (!CommonUtils.isMacAdress(candidateMac)) {
            BpToastUtils.showToast(BaseApplication.instance.getString(R.string.bp_incorrect_mac));
            return;
        }
        this.macAddressList.add(candidateMac);
    }

    @Override
    public final void showCalibrationWork(WorkRowsBean bean, boolean success) {
        if (success && bean != null && !TextUtils.isEmpty(bean.getId())) {
            Intent intent = new Intent(this, TicketDetailActivity.class);
            intent.putExtra("id", bean.getId());
            intent.putExtra("isVip", bean.getVip());
            startActivity(intent);
            return;
        }
        BpToastUtils.showToast(getString(R.string.bp_read_ticket_failed));
    }

    @Override
    public final void showCalibrationError(String standardTime) {
        LogUtils.error("callSetCalibrationTime-standardTime:" + standardTime);
        setCalibrationTimeValue(standardTime);
    }

    /**
     * "8.0" parses to 8.0f, is cast to 8 and is shown as "8" followed by the unit; "7.9" is cut to
     * 7. "0" shows the not-stipulated label. Null, empty or unparsable text clears the field.
     */
    public final void setCalibrationTimeValue(String standardTime) {
        String formatStandardTime = "";
        if (!TextUtils.isEmpty(standardTime)) {
            try {
                float standardTimeFloat = Float.parseFloat(standardTime.trim());
                LogUtils.error("setCalibrationTimeValue-standardTime:" + standardTimeFloat);
                if (standardTimeFloat != 0) {
                    formatStandardTime = String.format("%d" + getString(R.string.bp_time_calibration_unit), (int) standardTimeFloat);
                    timeCalibrationEdit.setText(formatStandardTime);
                } else {
                    timeCalibrationEdit.setText(getString(R.string.bp_not_stipulated));
                }
            } catch (Exception e) {
                timeCalibrationEdit.setText("");
            }
        } else {
            timeCalibrationEdit.setText("");
        }
    }

    /**
     * true asks for the set with request code 12 and false for the set with request code 11. If
     * the set is already granted, it connects at once. The codes match onRequestPermissionsResult.
     */
    public final void requestScanPermission(boolean withBluetoothPermission) {
        if (withBluetoothPermission) {
            String[] BPermission = j_2.D;
            if (PermissionHelper.hasPermissions(this, BPermission)) {
                connectBle2();
            } else if (PermissionHelper.shouldShowRationale(this, BPermission)) {
                PlanDetailActivity planDetailsActivity2 = (PlanDetailActivity) new WeakReference<>(this).get();
                if (planDetailsActivity2 != null) {
                    PermissionCompat.requestPermissions(planDetailsActivity2, BPermission, 12);
                }
            } else {
                PermissionCompat.requestPermissions(this, BPermission, 12);
            }
            return;
        }
        String[] APermissions = j_2.C;
        if (PermissionHelper.hasPermissions(this, APermissions)) {
            connectBle2();
        } else if (PermissionHelper.shouldShowRationale(this, APermissions)) {
            PlanDetailActivity activity = (PlanDetailActivity) new WeakReference<>(this).get();
            if (activity != null) {
                PermissionCompat.requestPermissions(activity, APermissions, 11);
            }
        } else {
            PermissionCompat.requestPermissions(this, APermissions, 11);
        }
    }

    /**
     * The cancel button gets a DialogDismissListener and the confirm button a
     * SettingsDialogListener for this activity, both built with 3. The dialog can be cancelled
     * with back.
     */
    public final void showPermissionDeniedDialog(String message) {
        new AlertDialog.Builder(this).setTitle(getString(R.string.bp_blue_feature_prompt)).
                setMessage(message).setNegativeButton(R.string.bp_gps_cancel, new DialogDismissListener(3)).
                setPositiveButton(R.string.bp_gps_confirm, new SettingsDialogListener(3, this)).setCancelable(true).show();
    }

    /**
     * Creates the dialog once and reuses it afterwards. On reuse, only the text and the visibility
     * of the loading view change. The status argument is a View visibility constant, and the
     * dialog is shown on every call.
     */
    public final void showLoadingDialog(int status, String tip) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, tip, status);
        } else {
            loadingDialog.messageView.setText(tip);
            loadingDialog.loadingView.setVisibility(status);
        }
        loadingDialog.show();
    }

    @Override
    public final void onCountDownEvent(Object value, String key) {
        if (key.equals("bpIsAutoDisconnect")) {
            autoDisconnectState = ((Integer) value).intValue();
        }
    }

}
