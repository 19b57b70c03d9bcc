/*
 * Implements the screen where a doctor adds, edits or assigns a monitored patient. onCreate reads
 * the "FROM" extra into fromType (1 add, 2 patient settings, 3 assign), fills or defaults the
 * form, and keeps most inputs disabled until a phone lookup succeeds. queryPatientByPhone and
 * fillPatientInfo then copy any existing server record into the form. submitPatient validates the
 * form, stores the values in the public String fields and the static code fields, and either
 * writes a hex command to the connected BLE device (fromType 1) or calls addPatient/updatePatient
 * directly. When the "SyncOk" local broadcast arrives, the receiver sends those same stored fields
 * to the server with sync "1", so submitPatient must have run first.
 */
package com.brivibex.monitor.ui;

import ble.MacUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.common.LogClickListener;
import app.common.LogUtils;
import app.common.MainHandler;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.data.UiCallbacks;
import error.NetworkError;
import app.filelog.TextInputFilter;
import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;
import app.fragment.callback.AppSettings;
import app.picker.PickerDialogFragment;
import network.NetworkRequest;
import util.DeviceStateUtil;
import app.statusbar.StatusBarUtils2;
import app.task2.InputFilterDispatcher;
import app.text.TextUtil;
import app.ui.listener.AddPatientCancelClick;
import app.ui.listener.AddPatientCloseClick;
import app.ui.listener.AddPatientLeadCountListener;
import app.ui.listener.CancelClickListener3;
import app.ui.listener.CollectTimeClickListener2;
import app.ui.listener.CompleteTask;
import app.ui.listener.ConfirmClickListener3;
import app.ui.listener.HisAreaClick;
import app.ui.listener.NameAreaClick;
import app.ui.listener.PaceCheckClickListener;
import app.ui.listener.PacemakerTypeClickListener;
import app.ui.listener.PhoneAreaClick;
import app.ui.listener.PoleAreaListener;
import app.ui.listener.BoxAreaListener;
import app.ui.listener.SampleRateClickListener2;
import app.ui.listener.ScanElectrodeItem;
import app.ui.listener.ScanHisNoItem;
import app.ui.listener.ScanUserQrItem;
import app.ui.listener.SkipTimerItem;
import permission.PermissionHelper;
import ui.picker2.BasePickerDialogFragment;
import ui.picker2.OnPickerActionListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.st.app.common.base.BaseActivity;
import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.Patient;
import ui.ActivityViews;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public so the listener classes, which receive this activity in their constructors,
 * can read and change the views and values. writeData and tag are inherited from BaseBleActivity.
 */
public class AddPatientActivity extends BaseBleActivity {
    public TextView otherTextView;
    public TextView boxScanView;
    public TextView addressTitle;
    public EditText addressEdit;
    public TextView phoneTitle;
    public TextView nameTitle;
    public TextView hisNoTitle;
    public TextView poleNoTitle;
    public TextView boxNoTitle;
    public TextView leadsNumTitle;
    public TextView paceTitle;
    public TextView collectTimeTitle;
    public TextView sampleRateTitle;
    public EditText remarkEdit;
    public EditText phoneEdit;
    public EditText nameEdit;
    public TextView poleScanView;
    public EditText hisNoEdit;
    public EditText boxNoEdit;
    public EditText poleNoEdit;
    public TextView scanTextView;
    public EditText sexEdit;
    public EditText ageEdit;
    public EditText idNumberEdit;
    public EditText departmentEdit;
    public EditText bedNoEdit;
    public TextView sexTitle;
    public TextView ageTitle;
    public TextView idNumberTitle;
    public TextView departmentTitle;
    public TextView bedNoTitle;

    public Button confirmButton;
    public RelativeLayout leadsNumLayout;
    public TextView leadsNumText;
    public RelativeLayout pacePaceTypeLayout;

    public TextView paceTypeText;
    public TextView paceCheckBox;
    public RelativeLayout settingTimeLayout;
    public TextView collectTimeText;
    public RelativeLayout sampleRateLayout;
    public TextView sampleRateText;

    public RelativeLayout phoneLayout;
    public RelativeLayout nameLayout;
    public RelativeLayout hisNoLayout;
    public RelativeLayout poleNoLayout;
    public RelativeLayout boxNoLayout;
    /**
     * Snapshot of the form taken by submitPatient; addPatient and updatePatient build their JSON
     * bodies from these fields, not from the views.
     */
    public String leadsNum;
    public String paceType;
    public String collectTime;
    public String sampleRate;
    public String sex;
    public String age;
    public String idNumber;
    public String department;
    public String bedNo;
    public String address;
    public String remark;
    public String phone;
    public String patientName;
    public String hisNo;
    public String electrodeNo;
    public String snNo;

    /**
     * patientId and deviceId come from the intent's Patient in settings mode, or from a server
     * response in fillPatientInfo and addPatient; updatePatient sends both to identify the record.
     */
    public String patientId;
    public String deviceId;
    public Patient patient;
    /**
     * Decides whether a submit or a SyncOk broadcast ends in updatePatient (true) or addPatient
     * (false); the phone lookup and fillPatientInfo keep it current.
     */
    public boolean userExists;

    /**
     * Static, so the values persist across instances of the screen; submitPatient overwrites them
     * on each submit before building the device command.
     */
    public static String pacingModeCode;
    public static String collectTimeCode;
    public static String sampleRateCode;
    public AlertDialog syncFailDialog;
    /**
     * Hex text of the '#'-joined patient content, rebuilt by each submitPatient call.
     */
    public static String patientDataHex = "";
    public AlertDialog recognizeFailDialog;
    public String selectedText;
    /**
     * Set at the end of super.onCreate, so for about one second the phone watcher ignores an
     * 11-digit value. For example, setText in settings mode fires the watcher at once, but the
     * time check skips it, so the explicit lookup in onCreate is not sent twice.
     */
    public long lastInputTime = 0;
    public int requestCount = 0;
    public AddPatientReceiver syncReceiver;
    /**
     * 1 when the caller reports a failed recognition of the patient info, which makes onCreate
     * show the recognize-fail dialog.
     */
    public int recognizeFailed;
    public int fromType;
    /**
     * Set true only after a QR scan has filled the form; fillPatientInfo with fill false then
     * clears the scanned fields.
     */
    public boolean scanFilled = false;
    public PermissionHelper permissionHelper;

    /**
     * Drives the phone lookup: a complete number starts queryPatientByPhone, and any other length
     * locks the form again.
     */
    public final TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An 11-character value typed more than one second after onCreate starts a server
            // lookup; in assign mode it also unlocks the leads selector. An 11-character value
            // inside the first second matches neither branch, so nothing changes.
            if (s.toString().length() == 11 && Math.abs(System.currentTimeMillis() - lastInputTime) > 1000) {
                if (fromType == 3) {
                    leadsNumLayout.setEnabled(true);
                }

                queryPatientByPhone(s.toString());
            } else if (s.toString().length() != 11) {
                if (fromType == 3) {
                    leadsNumLayout.setEnabled(false);
                }
                setInputEnabled(false);
            }
        }
    };

    /**
     * The layout must be set before any findViewById call. The mode-specific setup further down
     * relies on every view field already being bound.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastInputTime = System.currentTimeMillis();

        // The views are bound in one pass here. Methods such as setInputEnabled touch almost all
        // of them and would throw NullPointerException if they ran earlier.
        setContentView(R.layout.monitor_activity_add_patient);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        otherTextView = findViewById(R.id.tv_other);
        otherTextView.setVisibility(View.VISIBLE);
        phoneEdit = findViewById(R.id.et_phone);
        phoneEdit.addTextChangedListener(phoneWatcher);
        nameEdit = findViewById(R.id.et_name);
        poleScanView = findViewById(R.id.tv_scan1);
        boxScanView = findViewById(R.id.tv_scan2);
        hisNoEdit = findViewById(R.id.et_his_no);
        poleNoEdit = findViewById(R.id.et_pole_no);
        boxNoEdit = findViewById(R.id.et_box_no);
        scanTextView = findViewById(R.id.tv_scan);
        sexTitle = findViewById(R.id.tv_sex_title);
        sexEdit = findViewById(R.id.et_sex);
        ageTitle = findViewById(R.id.tv_age_title);
        ageEdit = findViewById(R.id.et_age);
        idNumberTitle = findViewById(R.id.tv_id_title);
        idNumberEdit = findViewById(R.id.et_id_number);
        departmentTitle = findViewById(R.id.tv_department_title);
        departmentEdit = findViewById(R.id.et_department);
        bedNoTitle = findViewById(R.id.tv_bed_no_title);
        bedNoEdit = findViewById(R.id.et_bed_no);

        confirmButton = findViewById(R.id.btn_confirm_title);
        confirmButton.setVisibility(View.VISIBLE);
        leadsNumLayout = findViewById(R.id.rl_leads_num);
        leadsNumText = findViewById(R.id.tv_leads_num);
        pacePaceTypeLayout = findViewById(R.id.rl_pace_type);
        paceTypeText = findViewById(R.id.tv_pace_type);
        paceCheckBox = findViewById(R.id.cb_pace);
        // Starting state is pace on with "default:NON"; add and assign modes switch it off below,
        // and settings mode overwrites it from the patient.
        paceCheckBox.setBackgroundResource(R.mipmap.button_on);
        paceTypeText.setText(getString(R.string.default_str) + ":NON");
        pacePaceTypeLayout.setVisibility(View.VISIBLE);

        settingTimeLayout = findViewById(R.id.rl_setting_time);
        collectTimeText = findViewById(R.id.tv_setting_time);
        sampleRateLayout = findViewById(R.id.rl_setting_sample_rate);
        sampleRateText = findViewById(R.id.tv_setting_sample_rate);

        phoneLayout = findViewById(R.id.rl_phone);
        nameLayout = findViewById(R.id.rl_name);

        hisNoLayout = findViewById(R.id.rl_his);
        poleNoLayout = findViewById(R.id.rl_pole_no);
        boxNoLayout = findViewById(R.id.rl_box_no);

        nameTitle = findViewById(R.id.tv_name_title);
        phoneTitle = findViewById(R.id.tv_phone_title);
        hisNoTitle = findViewById(R.id.tv_his_title);
        poleNoTitle = findViewById(R.id.tv_pole_title);
        boxNoTitle = findViewById(R.id.tv_box_title);
        leadsNumTitle = findViewById(R.id.tv_leads_title);
        paceTitle = findViewById(R.id.tv_cb_pace_title);
        collectTimeTitle = findViewById(R.id.tv_time_title);
        sampleRateTitle = findViewById(R.id.tv_sample_rate_title);
        addressTitle = findViewById(R.id.tv_address_title);
        addressEdit = findViewById(R.id.et_address);
        remarkEdit = findViewById(R.id.et_remark);
        // Inputs start locked and are unlocked only by a phone lookup result or by the settings
        // branch for unsynced patients.
        setInputEnabled(false);

        // Defaults to 1 (add) when the extra is missing; any value other than 1, 2 or 3 skips all
        // three branches and keeps the locked defaults.
        fromType = getIntent().getIntExtra("FROM", 1);
        patient = (Patient) getIntent().getSerializableExtra("patient");
        recognizeFailed = getIntent().getIntExtra("isFailRecognize", 0);//识别用户信息是否成功
        // Add mode: the box number comes from the "SN" extra and is locked when present, and the
        // leads label is read from the cached preference.
        if (fromType == 1) {//进入该界面为添加用户
            userExists = false;
            phoneEdit.setEnabled(true);//手机号可编辑
            leadsNumLayout.setEnabled(false);
            otherTextView.setText(R.string.skip);
            otherTextView.setVisibility(View.GONE);
            paceCheckBox.setSelected(false);
            paceCheckBox.setBackgroundResource(R.mipmap.button_off);
            pacePaceTypeLayout.setVisibility(View.GONE);
            // This local snNo hides the field of the same name; it only fills boxNoEdit here, and
            // submitPatient later reads the field from the view.
            String snNo = getIntent().getStringExtra("SN");
            if (LogUtils.isNotEmpty(snNo)) {
                boxNoEdit.setText(snNo);
                boxNoEdit.setEnabled(false);
            } else {
                boxNoEdit.setText("");
                boxNoEdit.setEnabled(true);
            }
            ActivityViews.setupTitleBar(AddPatientActivity.this, getString(R.string.add_patient), true, 2);

            // 根据缓存的导联数（Key-"MonitorLeadsNum"，默认值-"12"）显示默认导联数
            String leadsNum = PrefsUtil.getString2(AddPatientActivity.this, GlobalState.serialNumber + "MonitorLeadsNum", "12");
            // Codes "3", "1" and "2" map to their own labels; "12" and any unknown code show the
            // twelve-lead label, the same mapping as leadsCodeToLabel.
            switch (leadsNum) {
                case "3":
                    leadsNumText.setText(this.getString(R.string.monitor_select_holter_three_leads));
                    break;
                case "1":
                    leadsNumText.setText(this.getString(R.string.monitor_select_patch_one_lead));
                    break;
                case "2":
                    leadsNumText.setText(this.getString(R.string.monitor_select_patch_three_leads));
                    break;
                case "12":
                default:
                    leadsNumText.setText(this.getString(R.string.monitor_select_holter_twelve_leads));
                    break;
            }

            // Shown only in add mode. It cannot be cancelled, so the user must pick one of its two
            // buttons.
            if (recognizeFailed == 1) {
                // The dialog is built once per activity and reused if this code runs again.
                if (recognizeFailDialog == null) {
                    recognizeFailDialog = new android.app.AlertDialog.Builder(AddPatientActivity.this).create();
                    @SuppressLint("InflateParams") View recognizeFailDialogView = View.inflate(AddPatientActivity.this, R.layout.monitor_dialog_alert2, null);
                    TextView tvMsg = recognizeFailDialogView.findViewById(R.id.tv_msg);
                    tvMsg.setText(R.string.monitor_recognize_fail_tips);

                    recognizeFailDialog.setCancelable(false);
                    recognizeFailDialog.setView(recognizeFailDialogView);
                    recognizeFailDialog.setCancelable(false);

                    TextView confirmTextView = recognizeFailDialogView.findViewById(R.id.btn_commit);
                    TextView cancelTextView = recognizeFailDialogView.findViewById(R.id.btn_cancel);
                    confirmTextView.setText(R.string.monitor_make_sure);
                    cancelTextView.setText(R.string.monitor_close);
                    confirmTextView.setOnClickListener(new AddPatientCloseClick(this, AddPatientActivity.this));
                    cancelTextView.setOnClickListener(new AddPatientCancelClick(this, AddPatientActivity.this));
                }
                // show() must come before the window is resized, because the dialog window's
                // attributes are set up when it is shown.
                recognizeFailDialog.show();
                //设置宽度
                if (recognizeFailDialog != null) {
                    Window window = recognizeFailDialog.getWindow();
                    Display display = window.getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams params = window.getAttributes();
                    // The dialog takes 95% of the display width, for example 1026 px on a 1080 px
                    // wide display.
                    params.width = (int) (display.getWidth() * 0.95);    //宽度是屏幕的95%
                    params.gravity = Gravity.CENTER;
                    window.setAttributes(params);
                }
            }
        } else if (fromType == 2) {//2:进入该界面为用户设置
            // The lookup runs before the form is filled below. Its reply arrives asynchronously
            // and then overwrites these values through fillPatientInfo with fill true.
            if (LogUtils.isNotEmpty(patient.getPhone())) {
                queryPatientByPhone(patient.getPhone());
            }
            userExists = true;
            phoneEdit.setEnabled(false);//手机号不可编辑
            otherTextView.setVisibility(View.GONE);
            confirmButton.setText(R.string.modify);
            patientId = patient.getId();
            deviceId = patient.getDeviceId();
            phoneEdit.setText(patient.getPhone());
            nameEdit.setText(patient.getName());
            // Sex code 1 shows the male label and 2 the female label; any other code leaves the
            // field empty.
            sexEdit.setText(patient.getSex() == 1 ? getString(R.string.sex_male) : (patient.getSex() == 2 ? getString(R.string.sex_female) : ""));

            // sex       0-未知   1-男    2-女
            ageEdit.setText(String.valueOf(patient.getAge() == -1 ? "" : patient.getAge()));
            idNumberEdit.setText(patient.getPatientNo());
            departmentEdit.setText(patient.getDepartment());
            bedNoEdit.setText(patient.getBedNo());

            hisNoEdit.setText(patient.getHisNo());
            poleNoEdit.setText(patient.getElectrodeNo());
            boxNoEdit.setText(patient.getSnNo());
            leadsNumText.setText(leadsCodeToLabel(patient.getLeads()));

            addressEdit.setText(patient.getAddress());
            remarkEdit.setText(patient.getRemark());
            // Only the exact string "1" selects pace; the pace type row is shown only when
            // selected.
            paceCheckBox.setSelected(patient.getPace().equals("1"));
            if (paceCheckBox.isSelected()) {
                paceCheckBox.setBackgroundResource(R.mipmap.button_on);
                pacePaceTypeLayout.setVisibility(View.VISIBLE);
                // The stored type "NON" is shown with the localized default prefix, the same text
                // submitPatient and addPatient later reduce back to "NON".
                if (patient.getPaceType().equals("NON")) {
                    paceTypeText.setText(getString(R.string.default_str) + ":NON");
                } else {
                    paceTypeText.setText(patient.getPaceType());
                }
            } else {
                paceCheckBox.setBackgroundResource(R.mipmap.button_off);
                pacePaceTypeLayout.setVisibility(View.GONE);
            }
            sampleRateText.setText(patient.getSampleRate());
            ActivityViews.setupTitleBar(AddPatientActivity.this, getString(R.string.monitor_patient_account), true, 2);
            // Synced records cannot be modified here: the button is hidden and the form stays
            // locked. Unsynced records unlock every input.
            if (patient.getSync() == 1) {//已同步：隐藏修改按钮，手机号置灰
                confirmButton.setVisibility(View.INVISIBLE);
                leadsNumLayout.setEnabled(false);
                setEditTextEnabledColor(phoneEdit, false);
                setTextViewEnabledColor(phoneTitle, false);
            } else {
                confirmButton.setVisibility(View.VISIBLE);
                setInputEnabled(true);
            }
            // The stored collection time code ("0", "24h" and so on) is turned into its display
            // label.
            collectTimeText.setText(formatCollectTime(patient.getCollectionTime()));
            int isLeads = patient.getIsLeads();
            // When the record's isLeads is 0 and the network is available, a task is posted to the
            // main thread with a 2-second delay.
            if (isLeads == 0) {
                if (LogUtils.isNetworkAvailable(BaseApplication.instance)) {
                    MainHandler.postToMainDelayed(new androidx.activity.b_2(15, this), 2000L);
                }
            }
        } else if (fromType == 3) {
            userExists = false;
            phoneEdit.setEnabled(true);//手机号可编辑
            leadsNumLayout.setEnabled(false);
            otherTextView.setVisibility(View.GONE);
            paceCheckBox.setSelected(false);
            paceCheckBox.setBackgroundResource(R.mipmap.button_off);
            pacePaceTypeLayout.setVisibility(View.GONE);
            ActivityViews.setupTitleBar(AddPatientActivity.this, getString(R.string.monitor_assign_patient), true, 2);
            // Assign mode has no cached leads preference, so it always starts with the twelve-lead
            // label.
            leadsNumText.setText(this.getString(R.string.monitor_select_holter_twelve_leads));
        }
        // Each clickable view gets its own listener object built with this activity, so the
        // listeners work directly on its fields.
        otherTextView.setOnClickListener(new SkipTimerItem(this, AddPatientActivity.this));
        scanTextView.setOnClickListener(new ScanUserQrItem(this, AddPatientActivity.this));
        poleScanView.setOnClickListener(new ScanHisNoItem(this, AddPatientActivity.this));
        boxScanView.setOnClickListener(new ScanElectrodeItem(this, AddPatientActivity.this));
        paceCheckBox.setOnClickListener(new PaceCheckClickListener(this, AddPatientActivity.this));
        leadsNumLayout.setOnClickListener(new AddPatientLeadCountListener(this, AddPatientActivity.this));
        pacePaceTypeLayout.setOnClickListener(new PacemakerTypeClickListener(this, AddPatientActivity.this));
        settingTimeLayout.setOnClickListener(new CollectTimeClickListener2(this, AddPatientActivity.this));
        sampleRateLayout.setOnClickListener(new SampleRateClickListener2(this, AddPatientActivity.this));
        confirmButton.setOnClickListener(new CompleteTask(this, AddPatientActivity.this));

        phoneLayout.setOnClickListener(new PhoneAreaClick(this, AddPatientActivity.this));
        nameLayout.setOnClickListener(new NameAreaClick(this, AddPatientActivity.this));
        hisNoLayout.setOnClickListener(new HisAreaClick(this, AddPatientActivity.this));
        poleNoLayout.setOnClickListener(new PoleAreaListener(this, AddPatientActivity.this));
        boxNoLayout.setOnClickListener(new BoxAreaListener(this, AddPatientActivity.this));

        // Android applies the filters in array order. The LengthFilter caps are 30 characters for
        // the ID number, 16 for the electrode number, 30 for the address and 50 for the remark.
        idNumberEdit.setFilters(new InputFilter[]{new InputFilterDispatcher(11), new InputFilter.LengthFilter(30)});
        poleNoEdit.setFilters(new InputFilter[]{new InputFilterDispatcher(11), new InputFilter.LengthFilter(16)});
        addressEdit.setFilters(new InputFilter[]{new TextInputFilter(), new InputFilterDispatcher(10), new InputFilter.LengthFilter(30)});
        remarkEdit.setFilters(new InputFilter[]{new TextInputFilter(), new InputFilterDispatcher(10), new InputFilter.LengthFilter(50)});

        androidx.activity.j_2.N(tag + "registerSyncOkReceiver");
        // A single receiver handles all three actions; its handlers call back into this activity.
        syncReceiver = new AddPatientReceiver();
        IntentFilter syncIF = new IntentFilter();
        syncIF.addAction("SyncOk");
        syncIF.addAction("UpdateLeadsNum");
        syncIF.addAction("SyncFailDoctor");
        // Registered through LocalBroadcastManager for SyncOk, UpdateLeadsNum and SyncFailDoctor, and
        // unregistered in onDestroy with the same helper instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(syncReceiver, syncIF);

        // The helper is used in onRequestPermissionsResult, so it must exist before any permission
        // request returns.
        permissionHelper = new PermissionHelper(new UiCallbacks(14, this));
    }

    /**
     * Inner (non-static) class, so it reaches the activity's fields and methods through
     * AddPatientActivity.this.
     */
    public class AddPatientReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                AddPatientActivity activity = AddPatientActivity.this;
                switch (action) {
                    // Device sync succeeded, so the server record is written with sync "1" and
                    // associatedType 2. This uses the fields stored by the earlier submitPatient
                    // call.
                    case "SyncOk":
                        androidx.activity.j_2.o0(activity.tag + "收到同步成功定向广播");
                        if (activity.userExists) {
                            activity.updatePatient(2, "1");
                        } else {
                            activity.addPatient(2, "1");
                        }
                        break;
                    case "UpdateLeadsNum":
                        androidx.activity.j_2.o0(activity.tag + "收到更新导联数广播");
                        // Re-reads the "FROM" extra instead of fromType; only add mode, whose
                        // leads come from the cached preference, refreshes the label.
                        if (activity.getIntent().getIntExtra("FROM", 1) == 1) {
                            String leadsNum = PrefsUtil.getString2(activity, GlobalState.serialNumber + "MonitorLeadsNum", "12");
                            activity.leadsNumText.setText(activity.leadsCodeToLabel(leadsNum));
                        }
                        break;
                    case "SyncFailDoctor":
                        // Calls showSyncFailDialog, which finishes the activity once the user
                        // confirms.
                        activity.showSyncFailDialog();
                        break;
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The unregister must use the same LocalBroadcastManager instance as the register in onCreate,
        // or the receiver stays registered after the activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
    }

    /**
     * Handles the scan results. Only RESULT_OK with a non-null Intent is processed; a request code
     * not listed is ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            String result = data.getStringExtra("SCAN_RESULT");
            androidx.activity.j_2.N(tag + "RESULT:" + result);
            switch (requestCode) {
                case 1005:  //his no
                    // HIS numbers accept 0 to 30 ASCII letters or digits, so an empty scan result
                    // still passes and clears the field.
                    Pattern hisNoPattern = Pattern.compile("^[\\da-zA-Z]{0,30}$");
                    if (hisNoPattern.matcher(result).matches()) {
                        hisNoEdit.setText(result);
                    } else {
                        ToastUtils.showToast(this, getString(R.string.hisno_error));
                    }
                    break;
                case 1006://pole no
                    // Electrode numbers need 1 to 16 ASCII letters or digits; anything else keeps
                    // the old value and shows a toast.
                    Pattern poleNoPattern = Pattern.compile("^[\\da-zA-Z]{1,16}$");
                    Matcher poleNoMatcher = poleNoPattern.matcher(result);
                    if (LogUtils.isNotEmpty(result) && poleNoMatcher.matches()) {
                        poleNoEdit.setText(result);
                    } else {
                        ToastUtils.showToast(this, getString(R.string.electrode_error_tip));
                    }
                    break;
                case 1011: {
                    // 扫码格式：手机号|姓名|性别|年龄|身份证号|科室|床号
                    String[] split = result.split("\\|", -1);
                    //格式不正确
                    if (split.length != 7 || !LogUtils.isNotEmpty(split[0]) || split[0].length() != 11) {
                        ToastUtils.showToast(this, getString(R.string.monitor_patient_info_error));
                        return;
                    }
                    //用户设置时，扫码内手机号与现有手机号不一致
                    if (fromType == 2 && LogUtils.isNotEmpty(phoneEdit.getText().toString().trim()) && !split[0].equals(phoneEdit.getText().toString().trim())) {
                        ToastUtils.showToast(this, getString(R.string.monitor_patient_info_error));
                    } else {
                        scanFilled = true;
                        // Setting the phone text fires phoneWatcher, which can start a lookup for
                        // the scanned number.
                        phoneEdit.setText(split[0]);
                        nameEdit.setText(split[1]);
                        sexEdit.setText(split[2]);
                        ageEdit.setText(split[3]);
                        idNumberEdit.setText(split[4]);
                        departmentEdit.setText(split[5]);
                        bedNoEdit.setText(split[6]);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Accepts both the full and the short male and female labels. Any other text, including null
     * or empty, returns 0 (unknown).
     */
    public final int sexLabelToCode(String text) {
        if (this.getString(R.string.sex_male).equals(text)) {
            return 1;
        } else if (this.getString(R.string.sex_small_male).equals(text)) {
            return 1;
        } else if (this.getString(R.string.sex_female).equals(text)) {
            return 2;
        } else if (this.getString(R.string.sex_small_female).equals(text)) {
            return 2;
        }
        return 0;
    }


    /**
     * @param associatedType 1-医生-指派患者 2-医生-添加患者
     */
    public final void addPatient(int associatedType, String sync) {
        String userCenterToken = PrefsUtil.getString2(BaseApplication.instance, "spKeyAccessToken", "");
        JSONObject obj = new JSONObject();
        try {
            obj.put("createdBy", GlobalState.serialNumber);
            obj.put("roleNameEn", "patient");
            obj.put("phone", phone);
            obj.put("name", patientName);
            obj.put("sex", sexLabelToCode(sex));
            // An empty age is sent as -1. A non-empty age was already checked by isAgeInRange in
            // submitPatient, so parseInt succeeds here.
            obj.put("age", LogUtils.isNotEmpty(age) ? Integer.parseInt(age) : -1);
            obj.put("identificationNum", idNumber);
            obj.put("department", department);
            obj.put("bedNum", bedNo);
            obj.put("hisNo", hisNo);
            obj.put("electrodeNo", electrodeNo);
            obj.put("address", address);
            obj.put("snNo", snNo);
            // The displayed leads label is converted back to its code; an unrecognized label
            // becomes "12".
            obj.put("leads", leadsLabelToCode(leadsNum));
            // Pace is taken from whether the pace type row is visible, the same rule submitPatient
            // uses.
            obj.put("pace", pacePaceTypeLayout.getVisibility() == View.VISIBLE ? "1" : "0");
            // submitPatient has already replaced the hour label with "h" and turned the unlimited
            // label into "0", so this replace normally changes nothing.
            obj.put("collectTime", collectTime.replace(getString(R.string.monitor_hour), "h"));
            obj.put("associatedType", associatedType + "");
            // The display text "default:NON" contains "NON" and is sent as plain "NON"; real type
            // names pass through unchanged.
            obj.put("paceType", paceType.contains("NON") ? "NON" : paceType);
            obj.put("sampleRate", sampleRate);
            obj.put("remark", remark);
            obj.put("sync", sync);
            obj.put("isLeads", 1);
            obj.put("userCenterToken", userCenterToken);
            obj.put("userCenterType", "userManage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The loading dialog is cancelled in both onResponse and onFailure, so it closes whichever
        // way the request ends.
        AlertDialog loadingDialog = ToastUtils.showLoadingDialog(this, getString(R.string.requesting));
        String url = ServerConfig.monitorApiUrl + "api-ws300/user/addPatient";
        NetworkRequest.PostRequestBuilder builder = AndroidNetworking.post(url);
        builder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        builder.addJSONObjectBody(obj);
        new NetworkRequest<>(builder)
                .getAsJSONObject(new BaseAuthActivity() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingDialog.cancel();
                        LogUtils.appendAndLog(new StringBuilder().append(tag), url, " onResponse: ", response);
                        try {
                            String code = response.getString("code");
                            if (code.equals("200")) {
                                // Only the success branch reads data.sysUser; a missing key jumps
                                // to the catch, and the screen stays open.
                                JSONObject data = response.getJSONObject("data");
                                JSONObject sysUser = data.getJSONObject("sysUser");
                                GlobalState.patient.id = sysUser.getString("id");
                                GlobalState.patient.phone = phone;
                                if (associatedType == 1) {
                                    ToastUtils.showToast(AddPatientActivity.this, getString(R.string.monitor_assign_suc));
                                } else if (associatedType == 2) {
                                    ToastUtils.showToast(AddPatientActivity.this, getString(R.string.monitor_register_suc));
                                }

                                // The device id must be present in a successful reply; it is
                                // copied to both this activity and GlobalState.patient.
                                JSONObject device = sysUser.getJSONObject("device");
                                deviceId = device.getString("id");
                                GlobalState.patient.deviceId = deviceId;

                                String doctorId = PrefsUtil.getString2(AddPatientActivity.this, "MonitorUsername", "");
                                // A log message tagged with the patient's phone is posted before
                                // the screen closes.
                                BaseActivity.postData(ServerConfig.monitorApiUrl + "api-ws300/message/log", "Bearer " + GlobalState.patientId, GlobalState.serialNumber, doctorId, "AddPatient:" + phone);
                                // Result code 10001 is set on both add and update success.
                                setResult(10001);
                                finish();
                            } else if (code.equals("200002")) {
                                ToastUtils.showToast(AddPatientActivity.this, getString(R.string.account_registered));
                            } else {
                                if (associatedType == 1) {
                                    ToastUtils.showToast(AddPatientActivity.this, getString(R.string.monitor_assign_fail));
                                } else {
                                    ToastUtils.showToast(AddPatientActivity.this, getString(R.string.monitor_register_fail));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(NetworkError anError) {
                        loadingDialog.cancel();
                        ToastUtils.showToast(AddPatientActivity.this, getString(R.string.connect_server_error));
                        TextUtil.appendAndLog(new StringBuilder().append(tag).append(url).append(" onError: ErrorCode:").append(anError.errorCode).append(" ErrorDetail:"), anError.errorDetail);
                    }

                    // Resends the same request with the same associatedType and sync values
                    // whenever this callback is invoked.
                    @Override
                    public void reloadData() {
                        addPatient(associatedType, sync);
                    }
                });


    }

    /**
     * Asks whether the existing record found by the lookup should overwrite the form. Both buttons
     * unlock the inputs. Confirm fills every field from the record (fill true); cancel keeps the
     * form and only takes the ids (fill false).
     */
    public final void showOverwriteDialog(JSONObject response) {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(AddPatientActivity.this).create();
        @SuppressLint("InflateParams") View view = View.inflate(AddPatientActivity.this, R.layout.monitor_dialog_alert, null);
        TextView tv_msg = view.findViewById(R.id.tv_msg);
        tv_msg.setText(R.string.overwritten);

        dialog.setView(view);
        dialog.setCancelable(false);
        // The dialog is shown first, then its window is resized to 95% of the display width and
        // centred.
        dialog.show();
        //设置宽度
        Window window = dialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (display.getWidth() * 0.95);    //宽度是屏幕的95%
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        TextView btn_commit = view.findViewById(R.id.btn_commit);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_commit.setOnClickListener(new LogClickListener(AddPatientActivity.this, "确定") {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                dialog.cancel();//直接关闭弹窗
                setInputEnabled(true);
                fillPatientInfo(AddPatientActivity.this, response, true);
            }
        });
        btn_cancel.setOnClickListener(new LogClickListener(AddPatientActivity.this, "取消") {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                dialog.cancel();//直接关闭弹窗

                setInputEnabled(true);
                // With fill false, fillPatientInfo clears the QR-filled fields. Clearing the phone
                // fires phoneWatcher with length 0, which locks the inputs again.
                fillPatientInfo(AddPatientActivity.this, response, false);
            }
        });
    }


    /**
     * Accepts only whole numbers from 1 to 150: "0", "151", "abc" and "" all return false. Callers
     * skip the check for an empty age.
     */
    private static boolean isAgeInRange(String age) {
        try {
            int value = Integer.parseInt(age);
            return value >= 1 && value <= 150;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 校验输入并提交患者信息
     */

    public static void submitPatient(AddPatientActivity activity) {
        activity.phone = activity.phoneEdit.getText().toString();
        activity.patientName = activity.nameEdit.getText().toString();
        activity.hisNo = activity.hisNoEdit.getText().toString();
        activity.electrodeNo = activity.poleNoEdit.getText().toString();
        activity.snNo = activity.boxNoEdit.getText().toString();
        activity.leadsNum = activity.leadsNumText.getText().toString();
        activity.paceType = activity.paceTypeText.getText().toString();
        // formatCollectTime turned "24h" into "24" plus the hour label; this replace turns it
        // back, so "24" plus the label becomes "24h".
        activity.collectTime = activity.collectTimeText.getText().toString().replace(activity.getString(R.string.monitor_hour), "h");
        activity.sampleRate = activity.sampleRateText.getText().toString();

        activity.sex = TextUtil.getText(activity.sexEdit);
        activity.age = TextUtil.getText(activity.ageEdit);
        activity.idNumber = TextUtil.getText(activity.idNumberEdit);
        activity.department = TextUtil.getText(activity.departmentEdit);
        activity.bedNo = TextUtil.getText(activity.bedNoEdit);
        activity.address = TextUtil.getText(activity.addressEdit);
        activity.remark = TextUtil.getText(activity.remarkEdit);

        // Only the length is checked, so the phone must be exactly 11 characters.
        if (activity.phone.length() != 11) {
            ToastUtils.showToast(activity, activity.getString(R.string.monitor_pls_input_correct_phone));
            return;
        }
        // The name is optional; a non-empty name may contain only CJK ideographs and ASCII
        // letters, up to 100.
        if (activity.patientName.length() > 0) {
            Pattern p2 = Pattern.compile("^[\\u4E00-\\u9FA5a-zA-Z]{0,100}$");
            if (!p2.matcher(activity.patientName).matches()) {
                ToastUtils.showToast(activity, activity.getString(R.string.name_input_limit));
                return;
            }
        }

        // Sex is optional but must exactly match one of the four labels that sexLabelToCode
        // recognizes.
        if (activity.sex != null && !activity.sex.equals("") && !activity.sex.equals(activity.getString(R.string.sex_male)) &&
                !activity.sex.equals(activity.getString(R.string.sex_female)) && !activity.sex.equals(activity.getString(R.string.sex_small_male)) &&
                !activity.sex.equals(activity.getString(R.string.sex_small_female))) {
            ToastUtils.showToast(activity, activity.getString(R.string.monitor_pls_input_correct_sex));
            return;
        }
        if (!TextUtils.isEmpty(activity.age) && !isAgeInRange(activity.age)) {
            ToastUtils.showToast(activity, activity.getString(R.string.monitor_pls_input_correct_age));
            return;
        }
        if (!TextUtils.isEmpty(activity.idNumber)) {
            Pattern p5 = Pattern.compile("^[\\da-zA-Z]{0,30}$");
            if (!p5.matcher(activity.idNumber).matches()) {
                ToastUtils.showToast(activity, activity.getString(R.string.monitor_input_correct_IdNumber));
                return;
            }
        }
        // An empty ID number falls back to the HIS number, which is required and validated just
        // below.
        if (TextUtils.isEmpty(activity.idNumber)) {
            activity.idNumber = activity.hisNo;
        }
        if (!TextUtils.isEmpty(activity.department)) {
            Pattern p6 = Pattern.compile("^[\\u4E00-\\u9FA5a-zA-Z]{0,100}$");
            if (!p6.matcher(activity.department).matches()) {
                ToastUtils.showToast(activity, activity.getString(R.string.department_input_limit));
                return;
            }
        }
        if (!TextUtils.isEmpty(activity.bedNo)) {
            Pattern p7 = Pattern.compile("^[\\da-zA-Z-]{0,10}$");
            if (!p7.matcher(activity.bedNo).matches()) {
                ToastUtils.showToast(activity, activity.getString(R.string.bed_no_input_limit));
                return;
            }
        }
        // The HIS number is the one required field besides the phone; an empty value stops the
        // submit here.
        if (activity.hisNo.length() == 0) {
            ToastUtils.showToast(activity, activity.getString(R.string.monitor_hisno_must));
            return;
        }
        if (activity.hisNo.length() != 0) {
            Pattern p4 = Pattern.compile("^[\\da-zA-Z]{0,30}$");
            if (!p4.matcher(activity.hisNo).matches()) {
                ToastUtils.showToast(activity, activity.getString(R.string.hisno_input_limit));
                return;
            }
        }
        // The electrode number is optional; a non-empty value uses the same 1 to 16 character rule
        // as the scan result.
        if (!TextUtils.isEmpty(activity.electrodeNo)) {
            Pattern p3 = Pattern.compile("^[\\da-zA-Z]{1,16}$");
            if (!p3.matcher(activity.electrodeNo).matches()) {
                ToastUtils.showToast(activity, activity.getString(R.string.electrode_error_tip));
                return;
            }
        }

        // The box number is optional, but when present it must be exactly 6 characters.
        if (activity.snNo.length() > 0 && activity.snNo.length() != 6) {
            ToastUtils.showToast(activity, activity.getString(R.string.pls_input_correct) + activity.getString(R.string.box_no2));
            return;
        }

        // Pace is read from the visibility of the pace type row, not from the checkbox's selected
        // state.
        String isPace = activity.pacePaceTypeLayout.getVisibility() == View.VISIBLE ? "1" : "0";
        // Maps the pace type label to a two-hex-digit code; any label containing "NON", such as
        // the default display text, is treated as "NON".
        switch (activity.paceType.contains("NON") ? "NON" : activity.paceType) {
            case "AAI":
                pacingModeCode = "02";
                break;
            case "AAT":
                pacingModeCode = "07";
                break;
            case "AOO":
                pacingModeCode = "06";
                break;
            case "DDD":
                pacingModeCode = "04";
                break;
            case "DOO":
                pacingModeCode = "08";
                break;
            case "DVI":
                pacingModeCode = "09";
                break;
            case "NON":
                pacingModeCode = "01";
                break;
            case "VAT":
                pacingModeCode = "05";
                break;
            case "VDD":
                pacingModeCode = "0d";
                break;
            case "VOO":
                pacingModeCode = "0b";
                break;
            case "VVI":
                pacingModeCode = "03";
                break;
            case "VVT":
                pacingModeCode = "0c";
                break;
            case "DDDR":
                pacingModeCode = "0a";
                break;
        }
        // With pace off, the code is forced to "00" whatever type label is shown.
        if (isPace.equals("0")) {
            pacingModeCode = "00";
        }

        // The unlimited label becomes "0", which addPatient and updatePatient also send as the
        // collectTime value.
        activity.collectTime = activity.getString(R.string.collection_time_unlimited).equals(activity.collectTime) ? "0" : activity.collectTime;
        // The code depends on GlobalState.spo2Enabled as well as the time. "0" and any unlisted
        // value share the same pair of codes, so an unexpected label is sent as unlimited.
        switch (activity.collectTime) {
            case "24h":
                collectTimeCode = GlobalState.spo2Enabled ? "00" : "38";
                break;
            case "48h":
                collectTimeCode = GlobalState.spo2Enabled ? "01" : "50";
                break;
            case "72h":
                collectTimeCode = GlobalState.spo2Enabled ? "02" : "68";
                break;
            case "0":
                collectTimeCode = GlobalState.spo2Enabled ? "03" : "D7";
                break;
            default:
                collectTimeCode = GlobalState.spo2Enabled ? "03" : "D7";

                break;
        }
        // Only 250Hz, 500Hz and 1000Hz set a code.
        switch (activity.sampleRate) {
            case "250Hz":
                sampleRateCode = "00";
                break;
            case "500Hz":
                sampleRateCode = "01";
                break;
            case "1000Hz":
                sampleRateCode = "02";
                break;
        }

        // The result is 5 bytes as 10 hex characters, for example "00" + "ffff" + "01" + "38" =
        // "00ffff0138" for 250Hz, NON and 24h without SpO2.
        String patientConfig = sampleRateCode + "ffff" + pacingModeCode + collectTimeCode;
        // Fields are joined with '#' and a trailing '#'. An empty name is replaced by a fixed
        // placeholder and an empty ID by "unknown"; empty optional fields stay empty between
        // separators.
        String patientContent = activity.phone + "#" +
                (LogUtils.isNotEmpty(activity.patientName) ? activity.patientName : "未知") + "#" +
                activity.hisNo + "#" +
                activity.electrodeNo + "#" +
                activity.snNo + "#" +
                (LogUtils.isNotEmpty(activity.idNumber) ? activity.idNumber : "unknown") + "#" +
                activity.bedNo + "#" +
                activity.department + "#";
        // A male patient aged 30 gives "#1#30###3####"; an unknown sex or empty age leaves that
        // slot empty. This string and the next go only into GlobalState, not into the command sent
        // below.
        String patientContent2 = "#" +
                (activity.sexLabelToCode(activity.sex) == 0 ? "" : activity.sexLabelToCode(activity.sex)) + "#" +
                (LogUtils.isNotEmpty(activity.age) ? Integer.parseInt(activity.age) : "") +
                "###3####";
        String patientContent3 = "#" + activity.address + "#" + activity.remark;


        GlobalState.layoutPattern = patientContent2;
        GlobalState.channelPattern = patientContent3;

        androidx.activity.j_2.o0(activity.tag + "医生端进行信息登记,[patientContent]:" + patientContent + ",[patientContent2]:" + patientContent2 + ",[patientContent3]:" + patientContent3);

        // Bytes use the platform default charset, so non-ASCII names take several bytes each. The
        // false argument asks HexUtil for the hex string without separators.
        patientDataHex = HexUtil.formatHexString(patientContent.getBytes(), false);
        if (patientDataHex == null) {
            patientDataHex = HexUtil.formatHexString("########".getBytes(), false);
        }
        // 按固件版本选择指令头
        String catheterVersion = PrefsUtil.getString2(activity, "MonitorFirmwareVersion" + GlobalState.serialNumber, "");
        // The prefix is chosen from the boolean j_2.B returns for the stored firmware version
        // string (keyed by serial number), the literal version and the device model.
        boolean version = androidx.activity.j_2.B(catheterVersion, "V02R01P54B01", GlobalState.deviceModel);
        String pattern = (version ? "270300000000" : "270000000000") + patientConfig + patientDataHex;//发送内容
        // The length prefix counts bytes, that is hex characters / 2. For example a 6-byte prefix,
        // 5 config bytes and a 20-byte payload give 31, written as "1f".
        String patientDataStr = String.format("%02x", pattern.length() / 2) + pattern;//命令长度 + 发送内容

        GlobalState.printSpeedIndex = 0;
        switch (activity.fromType) {
            case 1:
                // The frame is "ff99", then the length-prefixed body, then the LogUtils.checksum
                // of that body; the checksum does not cover the "ff99" prefix.
                String patientData = "ff99" + patientDataStr + LogUtils.checksum(patientDataStr);
                BleDevice ble = MacUtil.getConnectedDevice(activity, true);
                // Without a connected device, or in demo mode, nothing is written and the
                // sync-fail dialog appears. After a write, the server update waits for the
                // "SyncOk" broadcast.
                if (ble != null && !GlobalState.demoMode) {
                    androidx.activity.j_2.N(activity.tag + "patient:" + patientData);
                    activity.writeData(ble, HexUtil.hexStringToBytes(patientData));
                } else {
                    activity.showSyncFailDialog();
                }
                break;
            case 2:
                //修改用户
                if (activity.patient.getSync() == 0) {
                    activity.updatePatient(1, "0");
                }
                break;
            // Assign mode skips the device and writes the server record directly, with
            // associatedType 1 and sync "0".
            case 3:

                if (activity.userExists) {
                    activity.updatePatient(1, "0");
                } else {
                    activity.addPatient(1, "0");
                }
                break;
        }
    }

    /**
     * A new dialog is built only when none is showing, so repeated failures from submitPatient and
     * the broadcast do not stack dialogs. Its single button closes the dialog and finishes the
     * activity.
     */
    public final void showSyncFailDialog() {
        if (syncFailDialog == null || !syncFailDialog.isShowing()) {
            syncFailDialog = new android.app.AlertDialog.Builder(AddPatientActivity.this).create();

            @SuppressLint("InflateParams") View view = View.inflate(AddPatientActivity.this, R.layout.monitor_dialog_syn_fail, null);
            syncFailDialog.setView(view);
            syncFailDialog.setCancelable(false);
            syncFailDialog.show();
            if (syncFailDialog != null) {
                Window window = syncFailDialog.getWindow();
                Display display = window.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (display.getWidth() * 0.95);    //宽度是屏幕的95%
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
            TextView btnCommit = view.findViewById(R.id.btn_commit);
            btnCommit.setOnClickListener(new LogClickListener(AddPatientActivity.this, "确定") {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    syncFailDialog.dismiss();
                    finish();
                }
            });
        }
    }

    /**
     * Updates the existing record identified by patientId and deviceId with the fields stored by
     * submitPatient. The phone is not in the body; it appears only in the follow-up log message.
     * The result flow matches addPatient: "200" closes with 10001, and any other code shows a
     * toast.
     */
    public final void updatePatient(int associatedType, String sync) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("createdBy", GlobalState.serialNumber);
            obj.put("userId", patientId);
            obj.put("deviceId", deviceId);
            obj.put("name", patientName);
            obj.put("sex", sexLabelToCode(sex));
            obj.put("age", LogUtils.isNotEmpty(age) ? Integer.parseInt(age) : -1);
            obj.put("identificationNum", idNumber);
            obj.put("department", department);
            obj.put("bedNum", bedNo);
            obj.put("hisNo", hisNo);
            obj.put("electrodeNo", electrodeNo);
            obj.put("address", address);
            obj.put("remark", remark);
            obj.put("snNo", snNo);
            obj.put("leads", leadsLabelToCode(leadsNum));
            obj.put("pace", pacePaceTypeLayout.getVisibility() == View.VISIBLE ? "1" : "0");
            obj.put("collectTime", collectTime.replace(getString(R.string.monitor_hour), "h"));
            obj.put("associatedType", associatedType + "");
            obj.put("paceType", paceType.contains("NON") ? "NON" : paceType);
            obj.put("sampleRate", sampleRate);
            obj.put("sync", sync);
            obj.put("isLeads", 1);
            obj.put("userCenterToken", PrefsUtil.getString2(BaseApplication.instance, "spKeyAccessToken", ""));
            obj.put("userCenterType", "userManage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AlertDialog loadingDialog = ToastUtils.showLoadingDialog(AddPatientActivity.this, getString(R.string.requesting));
        String url = ServerConfig.monitorApiUrl + "api-ws300/user/updatePatient";
        // The request is sent as PUT even though the builder variable has the post builder type.
        NetworkRequest.PostRequestBuilder builder = AndroidNetworking.put(url);
        builder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        builder.addJSONObjectBody(obj);
        new NetworkRequest<>(builder)
                .getAsJSONObject(new BaseAuthActivity() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingDialog.cancel();
                        LogUtils.appendAndLog(new StringBuilder().append(tag), url, " onResponse: ", response);
                        try {
                            String code = response.getString("code");
                            if (code.equals("200")) {
                                ToastUtils.showToast(AddPatientActivity.this, getString(R.string.toast_modify_complete));
                                String doctorId = PrefsUtil.getString2(AddPatientActivity.this, "MonitorUsername", "");
                                BaseActivity.postData(ServerConfig.monitorApiUrl + "api-ws300/message/log", "Bearer " + GlobalState.patientId, GlobalState.serialNumber, doctorId, "ModifyPatient:" + phone);
                                setResult(10001);
                                finish();
                            } else {
                                ToastUtils.showToast(AddPatientActivity.this, getString(R.string.toast_modify_fail));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(NetworkError anError) {
                        loadingDialog.cancel();
                        ToastUtils.showToast(AddPatientActivity.this, getString(R.string.connect_server_error));
                        TextUtil.appendAndLog(new StringBuilder().append(tag).append(url).append(" onError: ErrorCode:").append(anError.errorCode).append(" ErrorDetail:"), anError.errorDetail);
                    }

                    @Override
                    public void reloadData() {
                        updatePatient(associatedType, sync);
                    }
                });
    }

    /**
     * api-ws300/user/info
     * 查询患者
     *
     * @param phone 电话号码
     */
    public final void queryPatientByPhone(String phone) {
        String url = ServerConfig.monitorApiUrl + "api-ws300/user/info";

        NetworkRequest.GetRequestBuilder builder = AndroidNetworking.get(url);
        builder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        builder.addQueryParameter("phone", phone);
        NetworkRequest<?> request = new NetworkRequest<>(builder);

        request.getAsJSONObject(new BaseAuthActivity() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.appendAndLog(new StringBuilder().append(tag), url, " onResponse: ", response);
                try {
                    // Add and assign modes: "200" means the patient exists and "200000" means not
                    // found. Any other code changes nothing, so the inputs stay locked.
                    if (fromType == 1 || fromType == 3) {
                        String code = response.getString("code");
                        if (code.equals("200")) {
                            // Decryption must come first: afterwards "data" holds a JSONObject
                            // instead of the encrypted string. An empty or undecryptable field
                            // throws, the catch below prints it, and the dialog is not shown.
                            decryptResponseData(response); // 获取data的content并解密转成JSONObject
                            userExists = true;//用户存在
                            JSONObject data = response.getJSONObject("data");
                            JSONObject sysUserAssociatedRefer = data.optJSONObject("sysUserAssociatedRefer");
                            // The overwrite dialog always appears for an existing patient; its
                            // buttons unlock the inputs. When the record's createdBy is set, only
                            // the dialog unlocks them.
                            showOverwriteDialog(response);//显示覆盖的dialog
                            if (sysUserAssociatedRefer != null) {
                                String createdBy = sysUserAssociatedRefer.optString("createdBy");
                                androidx.activity.j_2.N(tag + "createdBy:" + createdBy);
                                if (LogUtils.isNotEmpty(createdBy)) {
                                    // A creator other than "0" and other than this device's serial
                                    // number gets a long warning toast, but the overwrite dialog
                                    // is still shown.
                                    if (!createdBy.equals("0") && !createdBy.equals(GlobalState.serialNumber)) {
                                        androidx.activity.j_2.N(tag + "患者已被其他医生登记过");
                                        ToastUtils.showLongToast(AddPatientActivity.this, getString(R.string.patient_under_other_doctor));
                                    }
                                } else {
                                    setInputEnabled(true);
                                }
                            } else {
                                setInputEnabled(true);
                            }

                        } else if (code.equals("200000")) {
                            setInputEnabled(true);
                            userExists = false;
                        }
                    } else {
                        // 用户设置，如果有数据，直接覆盖，不需要再弹窗
                        decryptResponseData(response); // 获取data的content并解密转成JSONObject
                        fillPatientInfo(AddPatientActivity.this, response, true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkError anError) {
                // A network failure locks the inputs and opens a non-cancellable dialog whose
                // buttons are handled by ConfirmClickListener3 and CancelClickListener3.
                setInputEnabled(false);
                androidx.activity.j_2.N(tag + url + " onError: ErrorCode:" + anError.errorCode + " ErrorDetail:" + anError.errorDetail);
                AlertDialog dialog = new AlertDialog.Builder(AddPatientActivity.this).create();
                @SuppressLint("InflateParams") View view = View.inflate(AddPatientActivity.this, R.layout.monitor_dialog_alert2, null);
                TextView tv_msg = view.findViewById(R.id.tv_msg);
                tv_msg.setText(R.string.connect_server_error);
                dialog.setCancelable(false);
                dialog.setView(view);
                dialog.setCancelable(false);
                dialog.show();
                //设置宽度
                Window window = dialog.getWindow();
                Display display = window.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (display.getWidth() * 0.95);    //宽度是屏幕的95%
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
                TextView confirmTextView = view.findViewById(R.id.btn_commit);
                TextView cancelTextView = view.findViewById(R.id.btn_cancel);
                cancelTextView.setText(R.string.monitor_close);
                confirmTextView.setOnClickListener(new ConfirmClickListener3(AddPatientActivity.this, AddPatientActivity.this, dialog));
                cancelTextView.setOnClickListener(new CancelClickListener3(AddPatientActivity.this, AddPatientActivity.this, dialog));
            }

            @Override
            public void reloadData() {
                // Repeats the lookup for the same phone when this callback is invoked.
                queryPatientByPhone(phone);
            }
        });
    }

    /**
     * 解密响应中的data字段，并替换为解密后的JSONObject
     */
    public static void decryptResponseData(JSONObject response) throws JSONException {
        String content = response.optString("data", "");
        if (TextUtils.isEmpty(content)) {
            throw new JSONException("Response data is empty");
        }
        String decrypted = LogUtils.decrypt(content);
        if (TextUtils.isEmpty(decrypted)) {
            throw new JSONException("Decrypted data is empty");
        }
        response.put("data", new JSONObject(decrypted));
    }

    /**
     * @param response 用户信息
     * @param fill     true-填充所有字段,false-仅更新设备id
     */
    public static void fillPatientInfo(AddPatientActivity activity, JSONObject response, boolean fill) {
        try {
            String code = response.getString("code");
            if (code.equals("200")) {
                activity.userExists = true;
                JSONObject data = response.getJSONObject("data");
                JSONObject sysUser = data.getJSONObject("sysUser");
                activity.patientId = sysUser.getString("id");
                GlobalState.patient.id = activity.patientId;
                if (fill) { //填充所有字段
                    activity.nameEdit.setText(LogUtils.isNotEmpty(sysUser.getString("name")) ? sysUser.getString("name") : "");

                    String sex = sysUser.getString("sex");
                    // A sex of "1" or "2" becomes the male or female label; other numbers become
                    // empty, and a non-numeric value throws NumberFormatException, which the JSON
                    // catch does not handle.
                    activity.sexEdit.setText(LogUtils.isNotEmpty(sex) ? (Integer.parseInt(sex) == 1 ? activity.getString(R.string.sex_male) : (Integer.parseInt(sex) == 2 ? activity.getString(R.string.sex_female) : "")) : "");
                    // sex       0-未知   1-男    2-女

                    String age = sysUser.getString("age");
                    // "-1" and empty ages show an empty field; parseInt normalizes values such as
                    // "030" to "30".
                    activity.ageEdit.setText(LogUtils.isNotEmpty(age) && !"-1".equals(age) ? (Integer.parseInt(age) + "") : "");

                    activity.idNumberEdit.setText(LogUtils.isNotEmpty(sysUser.getString("identificationNum")) ? sysUser.getString("identificationNum") : "");
                    activity.departmentEdit.setText(LogUtils.isNotEmpty(sysUser.getString("department")) ? sysUser.getString("department") : "");
                    activity.bedNoEdit.setText(LogUtils.isNotEmpty(sysUser.getString("bedNum")) ? sysUser.getString("bedNum") : "");
                    activity.addressEdit.setText(LogUtils.isNotEmpty(sysUser.getString("address")) ? sysUser.getString("address") : "");
                    activity.remarkEdit.setText(LogUtils.isNotEmpty(sysUser.getString("remark")) ? sysUser.getString("remark") : "");
                    activity.hisNoEdit.setText(LogUtils.isNotEmpty(sysUser.getString("hisNo")) ? sysUser.getString("hisNo") : "");

                    // A missing device throws from getJSONObject. The catch resets the device
                    // fields to defaults (pace on with NON, default collection time, 250Hz) and
                    // leaves device null, so deviceId becomes null below.
                    JSONObject device = null;
                    try {
                        device = sysUser.getJSONObject("device");
                    } catch (JSONException e) {
                        e.printStackTrace();

                        // In add mode the box number came from the "SN" extra, so it is kept and
                        // only locked; other modes clear it.
                        if (activity.fromType == 1) {
                            activity.boxNoEdit.setEnabled(false);
                        } else {
                            activity.boxNoEdit.setText("");
                        }
                        activity.poleNoEdit.setText("");
                        activity.paceCheckBox.setSelected(false);
                        activity.paceCheckBox.setBackgroundResource(R.mipmap.button_on);
                        activity.paceTypeText.setText(activity.getString(R.string.default_str) + ":NON");
                        activity.pacePaceTypeLayout.setVisibility(View.VISIBLE);

                        activity.collectTimeText.setText(activity.getString(R.string.monitor_default_collection_time));
                        activity.sampleRateText.setText("250Hz");//默认采样率250Hz
                    }

                    if (device == null) {//设备为空
                        activity.deviceId = null;
                    } else {
                        activity.deviceId = device.getString("id");
                        GlobalState.patient.deviceId = activity.deviceId;
                        // Add mode keeps its own box number and leads label; other modes take the
                        // box number and leads from the record.
                        if (activity.fromType == 1) {
                            activity.boxNoEdit.setEnabled(false);
                        } else {
                            activity.boxNoEdit.setText(LogUtils.isNotEmpty(device.getString("snNo")) ? device.getString("snNo") : "");
                            activity.leadsNumText.setText(activity.leadsCodeToLabel(device.getString("leads")));
                        }
                        // The literal "WD" is removed from the stored electrode number before
                        // display.
                        activity.poleNoEdit.setText(LogUtils.isNotEmpty(device.getString("electrodeNo")) ? device.getString("electrodeNo").replace("WD", "") : "");
                        activity.paceCheckBox.setSelected(device.getString("pace").equals("1"));
                        if (activity.paceCheckBox.isSelected()) {
                            activity.paceCheckBox.setBackgroundResource(R.mipmap.button_on);
                            activity.pacePaceTypeLayout.setVisibility(View.VISIBLE);
                            if (LogUtils.isNotEmpty(device.getString("paceType")) && !"NON".equals(device.getString("paceType"))) {
                                activity.paceTypeText.setText(device.getString("paceType"));
                            } else {
                                activity.paceTypeText.setText(activity.getString(R.string.default_str) + ":NON");
                            }
                        } else {
                            activity.paceCheckBox.setBackgroundResource(R.mipmap.button_off);
                            activity.pacePaceTypeLayout.setVisibility(View.GONE);
                        }
                        // getString throws if collectTime is missing; formatCollectTime then maps
                        // the code to a label.
                        String collect = device.getString("collectTime");
                        activity.collectTimeText.setText(activity.formatCollectTime(collect));

                        activity.sampleRateText.setText(LogUtils.isNotEmpty(device.getString("sampleRate")) ? device.getString("sampleRate") : "250Hz");
                    }
                } else {
                    // Cancel in the overwrite dialog after a QR scan empties every scanned and
                    // profile field, including the phone, which fires phoneWatcher with an empty
                    // value.
                    if (activity.scanFilled) {
                        activity.phoneEdit.setText("");
                        activity.nameEdit.setText("");
                        activity.sexEdit.setText("");
                        activity.ageEdit.setText("");
                        activity.idNumberEdit.setText("");
                        activity.departmentEdit.setText("");
                        activity.bedNoEdit.setText("");
                        activity.addressEdit.setText("");
                        activity.hisNoEdit.setText("");
                        activity.poleNoEdit.setText("");
                        activity.remarkEdit.setText("");
                    }
                    // isNull is true for both a missing key and a JSON null, and in either case
                    // the device id is cleared.
                    if (sysUser.isNull("device")) {//设备为空
                        activity.deviceId = null;
                    } else {
                        JSONObject device = sysUser.getJSONObject("device");
                        activity.deviceId = device.getString("id");
                        GlobalState.patient.deviceId = activity.deviceId;
                    }
                }
            } else if (code.equals("200000")) {
                activity.userExists = false;
                // A phone not on the server: with fill true the device fields go back to defaults.
                // Assign and settings modes also clear the box number and show the twelve-lead
                // label.
                if (fill) {
                    activity.nameEdit.setText("");
                    activity.hisNoEdit.setText("");
                    if (activity.fromType == 1) {
                        activity.boxNoEdit.setEnabled(false);
                    } else {
                        activity.boxNoEdit.setText("");
                        activity.leadsNumText.setText(activity.getString(R.string.monitor_select_holter_twelve_leads));
                    }
                    activity.poleNoEdit.setText("");
                    activity.paceCheckBox.setBackgroundResource(R.mipmap.button_on);
                    activity.collectTimeText.setText(R.string.monitor_default_collection_time);
                    activity.paceTypeText.setText(activity.getString(R.string.default_str) + ":NON");
                    activity.pacePaceTypeLayout.setVisibility(View.VISIBLE);
                    activity.sampleRateText.setText("250Hz");
                } else if (activity.fromType == 1) {
                    activity.boxNoEdit.setEnabled(false);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies the same enabled state and text color to every profile and device input and its
     * title. The phone field is not touched, because its enabled state is set once per mode in
     * onCreate.
     */
    public final void setInputEnabled(boolean enable) {
        nameEdit.setEnabled(enable);
        setEditTextEnabledColor(nameEdit, enable);
        setTextViewEnabledColor(nameTitle, enable);
        hisNoEdit.setEnabled(enable);
        setEditTextEnabledColor(hisNoEdit, enable);
        setTextViewEnabledColor(hisNoTitle, enable);
        poleScanView.setEnabled(enable);
        poleScanView.setBackgroundResource(enable ? R.mipmap.button_scan_black : R.mipmap.button_scan);
        poleNoEdit.setEnabled(enable);
        setEditTextEnabledColor(poleNoEdit, enable);
        setTextViewEnabledColor(poleNoTitle, enable);
        boxScanView.setEnabled(enable);
        boxScanView.setBackgroundResource(enable ? R.mipmap.button_scan_black : R.mipmap.button_scan);
        boxNoEdit.setEnabled(enable);
        setEditTextEnabledColor(boxNoEdit, enable);
        setTextViewEnabledColor(boxNoTitle, enable);

        paceCheckBox.setEnabled(enable);
        setTextViewEnabledColor(paceCheckBox, enable);
        setTextViewEnabledColor(paceTitle, enable);
        pacePaceTypeLayout.setEnabled(enable);

        settingTimeLayout.setEnabled(enable);
        setTextViewEnabledColor(collectTimeTitle, enable);
        setTextViewEnabledColor(collectTimeText, enable);
        sampleRateLayout.setEnabled(enable);
        setTextViewEnabledColor(sampleRateTitle, enable);
        setTextViewEnabledColor(sampleRateText, enable);

        sexEdit.setEnabled(enable);
        setTextViewEnabledColor(sexTitle, enable);
        setEditTextEnabledColor(sexEdit, enable);
        ageEdit.setEnabled(enable);
        setTextViewEnabledColor(ageTitle, enable);
        setEditTextEnabledColor(ageEdit, enable);
        idNumberEdit.setEnabled(enable);
        setTextViewEnabledColor(idNumberTitle, enable);
        setEditTextEnabledColor(idNumberEdit, enable);
        departmentEdit.setEnabled(enable);
        setTextViewEnabledColor(departmentTitle, enable);
        setEditTextEnabledColor(departmentEdit, enable);
        bedNoEdit.setEnabled(enable);
        setTextViewEnabledColor(bedNoTitle, enable);
        setEditTextEnabledColor(bedNoEdit, enable);
        addressEdit.setEnabled(enable);
        setTextViewEnabledColor(addressTitle, enable);
        setEditTextEnabledColor(addressEdit, enable);
        remarkEdit.setEnabled(enable);
        setEditTextEnabledColor(remarkEdit, enable);
        // In add mode the box number (from the "SN" extra) and the leads selector stay disabled
        // even when enable is true, because this runs after the general enable above.
        if (fromType == 1) {
            boxNoEdit.setEnabled(false);
            leadsNumLayout.setEnabled(false);
        }
        // The leads and pace type labels follow the enable color even when the layouts themselves
        // stay disabled.
        setTextViewEnabledColor(leadsNumTitle, enable);
        setTextViewEnabledColor(leadsNumText, enable);
        setTextViewEnabledColor(paceTypeText, enable);
    }

    public final void setTextViewEnabledColor(TextView textView, boolean enable) {
        // Enabled text uses the c333333 color resource and disabled text uses c999999; both color
        // methods apply the same pair.
        int textColorRes = enable ? R.color.c333333 : R.color.c999999;
        textView.setTextColor(AppSettings.ColorResolver.getColor(this, textColorRes));
    }

    public final void setEditTextEnabledColor(EditText editText, boolean enable) {
        int textColorRes = enable ? R.color.c333333 : R.color.c999999;
        editText.setTextColor(AppSettings.ColorResolver.getColor(this, textColorRes));
    }

    /**
     * The picked value is applied in onConfirm, while onCancel does nothing. Only
     * PickerDialogFragment results are read.
     */
    public final OnPickerActionListener dataListener = new OnPickerActionListener() {
        @Override
        public void onCancel(BasePickerDialogFragment commonPickerDialogFragment) {

        }

        @Override
        public void onConfirm(BasePickerDialogFragment basePickerDialogFragment) {
            if (basePickerDialogFragment instanceof PickerDialogFragment) {
                selectedText = ((PickerDialogFragment) basePickerDialogFragment).findPickerItem().text;
                // The target view is chosen by DeviceStateUtil.ordinal(GlobalState.waveGainIndex)
                // at confirm time: 5 leads, 6 collection time, 7 sample rate, 14 pace type. Any
                // other value stores selectedText but changes no view.
                switch (DeviceStateUtil.ordinal(GlobalState.waveGainIndex)) {
                    case 5:
                        leadsNumText.setText(selectedText);
                        // Changing the leads count resets the collection time to its default
                        // label.
                        collectTimeText.setText(getString(R.string.monitor_default_collection_time));
                        break;
                    case 6:
                        collectTimeText.setText(AddPatientActivity.this.selectedText);
                        break;
                    case 7:
                        sampleRateText.setText(selectedText);
                        break;
                    case 14:
                        paceTypeText.setText(selectedText);
                        break;
                }
            }
        }
    };

    /**
     * Focus is requested first so the soft keyboard opens on this field; SHOW_IMPLICIT lets the
     * system decline.
     */
    public final void focusAndShowKeyboard(EditText editText) {
        editText.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    // 处理导联数code和展示的导联数name
    public final String leadsCodeToLabel(String leadsNum) {
        if (leadsNum.equals("12")) {
            return getString(R.string.monitor_select_holter_twelve_leads);
        } else if (leadsNum.equals("3")) {
            return getString(R.string.monitor_select_holter_three_leads);
        } else if (leadsNum.equals("1")) {
            return getString(R.string.monitor_select_patch_one_lead);
        } else if (leadsNum.equals("2")) {
            return getString(R.string.monitor_select_patch_three_leads);
        } else {
            return getString(R.string.monitor_select_holter_twelve_leads);
        }
    }


    /**
     * Inverse of leadsCodeToLabel, comparing against the localized labels; null or unknown labels
     * give "12". The round trip keeps the code, for example "2" to the patch three-lead label and
     * back to "2".
     */
    public final String leadsLabelToCode(String leadsNumLabel) {
        if (getString(R.string.monitor_select_holter_twelve_leads).equals(leadsNumLabel)) {  //12导
            return "12";
        } else if (getString(R.string.monitor_select_holter_three_leads).equals(leadsNumLabel)) {
            return "3";
        } else if (getString(R.string.monitor_select_patch_one_lead).equals(leadsNumLabel)) {
            return "1";
        } else if (getString(R.string.monitor_select_patch_three_leads).equals(leadsNumLabel)) {
            return "2";
        } else {
            return "12";
        }
    }

    /**
     * "0" becomes the unlimited label, "24h"/"48h"/"72h" are kept, and anything else becomes the
     * default collection time label. Every "h" in the result is then replaced by the hour label,
     * so "48h" becomes "48" followed by that label.
     */
    public final String formatCollectTime(String collect) {
        switch (collect) {
            case "0":
                collect = this.getString(R.string.collection_time_unlimited);
                break;
            case "24h":
            case "48h":
            case "72h":
                break;
            default:
                collect = this.getString(R.string.monitor_default_collection_time);
                break;
        }
        return collect.replace("h", getString(R.string.monitor_hour));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(0, permissions, grantResults);
        androidx.activity.j_2.N(tag + "onRequestPermissionsResult");
        // Permission results are handed to permissionHelper, created in onCreate with the
        // activity's UiCallbacks.
        permissionHelper.handlePermissionResult(this, permissions, grantResults);
    }

}
