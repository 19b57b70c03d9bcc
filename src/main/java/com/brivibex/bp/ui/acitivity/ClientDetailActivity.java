/*
 * Lets the user add a new client or edit an existing one, choosing the mode from the "parameter"
 * intent extra. initView binds the widgets and makes the age, date, Cobb and Risser fields
 * read-only, so they change only through pickers. initData then fills the form from a parcelled
 * RowsBean in edit mode and builds the picker option lists. Clicks open pickers whose confirmed
 * values come back through pickerListener, which writes them into the fields and into
 * diagnosisDate. Typing an 11-character phone fetches a patient, and the add button validates the
 * form and sends an add or modify request through ApiServices with presenter-backed callbacks. The
 * PatientView methods at the end either show a message, post to the "customer" event bus and
 * close, or fill the form from a fetched row.
 */
package com.brivibex.bp.ui.acitivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback2.AddPatientCallback;
import app.callback2.ModifyPatientCallback;
import app.callback2.PatientDetailCallback;
import app.common.LogUtils;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.task2.InputFilterDispatcher;
import app.network.ApiServices;
import app.view2.PatientView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.ModifyPatientDao;
import com.brivibex.bp.entity.PatientDao;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.presenter.AddOrModifyPresenterImp;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.GlobalVars;
import com.brivibex.bp.util.PickerUtil;
import com.brivibex.bp.util.ProgressUtils;

import app.text.TextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ui.picker2.BasePickerDialogFragment;
import ui.picker2.MultiPickerFragment;
import ui.picker2.OnPickerActionListener;

/**
 * 添加、编辑用户
 */
public class ClientDetailActivity extends BaseActivity
        implements View.OnClickListener, PatientView {

    /**
     * Fallback picker index used when a field's text matches no option, so the picker opens on its
     * first entry.
     */
    public static final int DEFAULT_VALUE = 0;
    public ArrayList ageOptions;
    public ArrayList cobbOptions;
    public ArrayList certificateOptions;
    /**
     * True only for adding. It is set in initData when the "parameter" extra is not the
     * modify-information title, and it picks the add or modify branch of the add button.
     */
    public boolean isNewClient;
    public TextView titleView;
    public EditText nameEdit;
    public EditText ageEdit;
    public EditText dateEdit;
    public EditText cobbEdit;
    public EditText certificateEdit;
    public EditText idCardEdit;
    public EditText phoneEdit;
    public Button addButton;
    public ImageView leftImage;
    /**
     * Client being edited, read from the "rowsBean" extra. In edit mode the save path also updates
     * it in place with the form values.
     */
    public RowsBean rowsBean;
    public String clientId;
    /**
     * Date value sent as ftDiag, kept apart from the displayed date text. It is set from the
     * parcelled row, from showRow or from a confirmed date picker, and add mode requires it to be
     * non-empty.
     */
    public String diagnosisDate;

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_client_detail;
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public final void initData() {
        String parameter = getIntent().getStringExtra("parameter");
        // Edit mode is chosen only when the extra equals the localized modify-information string
        // exactly; a missing or any other value falls to add mode. titleView and addButton must
        // already be bound by initView at this point.
        if (!TextUtils.isEmpty(parameter) && getString(R.string.bp_modify_information).equals(parameter)) {
            titleView.setText(R.string.bp_modify_information);
            addButton.setText(R.string.bp_save);
        } else {
            titleView.setText(R.string.bp_user_info);
            addButton.setText(R.string.bp_client_add);
            isNewClient = true;
        }
        if (!isNewClient) {
            rowsBean = getIntent().getParcelableExtra("rowsBean");
            if (rowsBean == null) {
                // Without a parcelled row the method stops here and the form stays empty.
                return;
            }
            String identity = rowsBean.getIdentity();
            String userName = rowsBean.getUserName();
            String ftDiag = rowsBean.getFtDiag();
            int age = rowsBean.getAge();
            double cobb = rowsBean.getCobb();
            int resser = rowsBean.getResser();
            clientId = rowsBean.getId();
            //设置UI显示
            nameEdit.setText(userName);
            idCardEdit.setText(identity);
            /* 编辑用户变为灰色，不可点击 */
            idCardEdit.setEnabled(false);
            phoneEdit.setText(rowsBean.getTelephone());
            // Date and phone are also locked while editing, which leaves name, age, Cobb and
            // Risser as the changeable values.
            dateEdit.setEnabled(false);
            phoneEdit.setEnabled(false);
            // A negative age leaves the age field blank; otherwise the number is shown as plain
            // text.
            if (age >= 0) {
                ageEdit.setText(age + "");
            }
            if (!TextUtils.isEmpty(ftDiag)) {
                diagnosisDate = ftDiag;
                dateEdit.setText(CommonUtils.decodeDate(ftDiag));
            }
            // A Cobb of -1 stays blank. Other values are cast to int before the degree sign is
            // appended, so 35.0 shows as "35" followed by the degree sign and any fraction is
            // dropped.
            if (cobb != -1) {
                cobbEdit.setText((int) cobb + getString(R.string.bp_degree_sign));
            }
            if (resser != -1) {
                certificateEdit.setText(resser + getString(R.string.bp_unit_level));
            }
        } else {
            /* 新增用户 */
            dateEdit.setEnabled(true);
            phoneEdit.setEnabled(true);
            // Id-card input is capped at 18 characters and also passes through the
            // InputFilterDispatcher(0) filter.
            idCardEdit.setFilters(new InputFilter[]{new InputFilterDispatcher(0), new InputFilter.LengthFilter(18)});
        }
        // The arrays only supply the counts. Ages run "0" to "100" (101 entries), Cobb digits run
        // "0" to "9" and are looked up one digit at a time by indexOfCobbValue, and Risser values
        // run "0" to "5".
        int[] ages = new int[101];
        ageOptions = new ArrayList();
        for (int i = 0; i < ages.length; i++) {
            ageOptions.add(i + "");
        }
        int[] cobbs = new int[10];
        cobbOptions = new ArrayList();
        for (int i = 0; i < cobbs.length; i++) {
            cobbOptions.add(i + "");
        }
        int[] risses = new int[6];
        certificateOptions = new ArrayList();
        for (int i = 0; i < risses.length; i++) {
            certificateOptions.add(i + "");
        }
    }

    @Override
    public final void initView() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        nameEdit = (EditText) findViewById(R.id.textView_name);
        ageEdit = (EditText) findViewById(R.id.edit_age);
        // Removing the key listener and focus makes the field read-only, so its text changes only
        // through the picker that onClick opens. The same is done for date, Cobb and Risser.
        ageEdit.setKeyListener(null);
        ageEdit.setFocusable(false);
        dateEdit = (EditText) findViewById(R.id.edit_date);
        dateEdit.setKeyListener(null);
        dateEdit.setFocusable(false);
        cobbEdit = (EditText) findViewById(R.id.edit_corner);
        cobbEdit.setKeyListener(null);
        cobbEdit.setFocusable(false);
        idCardEdit = (EditText) findViewById(R.id.edit_idCard);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        addButton = (Button) findViewById(R.id.addBtn);
        leftImage = (ImageView) findViewById(R.id.ivLeft);
        certificateEdit = (EditText) findViewById(R.id.edit_certificate);
        certificateEdit.setKeyListener(null);
        certificateEdit.setFocusable(false);
        TextView textView17 = (TextView) findViewById(R.id.textView17);
        textView17.setText(R.string.bp_cellphone_number);
        TextView textView23 = (TextView) findViewById(R.id.textView23);
        textView23.setText(R.string.bp_name);
        // The form collects a phone number instead of an id card, so the id-card field is hidden.
        idCardEdit.setVisibility(View.GONE);
        phoneEdit.setVisibility(View.VISIBLE);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString().trim();
                // Once the trimmed text is exactly 11 characters, an existing patient is fetched
                // by phone. The request is bound to the activity lifecycle, shows a progress bar,
                // and its result goes to PatientDetailCallback with the presenter. Shorter or
                // longer text sends nothing.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    /* 输入完整手机号后查询用户信息 */
                    AddOrModifyPresenterImp imp = (AddOrModifyPresenterImp) presenter;
                    if (!TextUtils.isEmpty(phone)) {
                        ApiServices.bpApi.getPatientByPhone(phone)
                                .compose(((RxAppCompatActivity) imp.view.get()).bindToLifecycle())
                                .compose(ProgressUtils.applyProgressBar())
                                .subscribe(new PatientDetailCallback(imp));
                    }
                }
            }
        });
    }

    @Override
    public final void initListener() {
        leftImage.setOnClickListener(this);
        addButton.setOnClickListener(this);
        dateEdit.setOnClickListener(this);
        ageEdit.setOnClickListener(this);
        certificateEdit.setOnClickListener(this);
        cobbEdit.setOnClickListener(this);
        // Name input first passes the CommonUtils filter, and the watcher below then enforces the
        // 10-character limit.
        nameEdit.setFilters(new InputFilter[]{CommonUtils.getEmjTextSpeChat()});
        /* 用户名输入限制10个字符 */
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("ClientDetailActivity", "onTextChanged: s = " + s + ",start = " + start + ",count = " + count + ",before = " + before);
                // Trims an over-long edit by keeping only as much of the inserted text as fits.
                // Example: 8 characters existed and 3 are pasted at start 8, so s has 11. Then
                // overNum = 8 and curPos = 10, the kept insert is s[8..10) of 2 characters, and
                // the result is the old 8 plus those 2 with the cursor at 10.
                if (!TextUtils.isEmpty(s) && s.length() > 10) {
                    BpToastUtils.showToast(getString(R.string.bp_input_name_tips));

                    /**
                     * 截取合适的字符串，使总长度不超过10个字符。
                     */
                    int overNum = s.length() - count;// 原有字符长度。
                    int curPos = 10 - overNum + start;// 设置光标位置。
                    CharSequence csOverTo10 = s.subSequence(start, curPos);
                    CharSequence csBeforeS = s.subSequence(0, start);
                    CharSequence csRear = s.subSequence(start + count, s.length());
                    // When the characters outside the insert already number 10 or more, nothing of
                    // the insert fits. It is dropped entirely and the cursor goes back to where
                    // the insert began.
                    if(overNum<10){
                        // This branch always yields exactly 10 characters: start + (curPos -
                        // start) + (s.length() - start - count) works out to 10. The nested
                        // callback after setText therefore leaves the text unchanged.
                        s = csBeforeS.toString() + csOverTo10 + csRear;
                    }else{
                        s = csBeforeS.toString() + csRear;
                        curPos=start;
                    }
                    nameEdit.setText(s);//这块调用之后会再次回调这个方法。
                    nameEdit.setSelection(curPos);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("ClientDetailActivity", "beforeTextChanged: s = " + s + ",start = " + start + ",count = " + count + ",after = " + after);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("ClientDetailActivity", "afterTextChanged: s = " + s);
            }
        });
    }

    @Override
    public final void bindPresenter() {
        // Registers the presenter as a lifecycle observer; unbindPresenter removes it again.
        getLifecycle().addObserver(presenter);
    }


    @Override
    public final void unbindPresenter() {
        getLifecycle().removeObserver(presenter);
    }

    @Override
    public final BasePresenter createPresenter() {
        // Every cast to AddOrModifyPresenterImp in this class relies on this concrete type.
        return new AddOrModifyPresenterImp<>();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ivLeft) {
            finish();
        } else if (viewId == R.id.edit_date) {
            String dateStr = dateEdit.getText().toString();
            Calendar date = Calendar.getInstance();
            if (!TextUtils.isEmpty(dateStr)) {
                // Text is read as year, month and day separated by "-", and the month is lowered
                // by 1 because Calendar months count from 0. Empty text leaves today as the
                // starting date.
                String[] dateParts = dateStr.split("-");
                date.set(Integer.parseInt(dateParts[0]), Integer.parseInt(dateParts[1]) - 1,
                        Integer.parseInt(dateParts[2]));
            }
            PickerUtil.firstVisitDate(
                    this,
                    getSupportFragmentManager(),
                    pickerListener,
                    date,
                    "dialog");
        } else if (viewId == R.id.edit_age) {
            String ageStr = ageEdit.getText().toString();
            int index = DEFAULT_VALUE;
            // Finds the option equal to the shown age. Since the options are "0" to "100", the
            // index equals the age, so "42" gives 42, while blank text keeps 0.
            for (int i = 0; i < ageOptions.size(); i++) {
                if (((String) ageOptions.get(i)).equals(ageStr)) {
                    index = i;
                }
            }
            PickerUtil.agePicker(this, getSupportFragmentManager(), pickerListener, index, ageOptions, "dialog");
        } else if (viewId == R.id.edit_corner) {
            String cobbStr = cobbEdit.getText().toString();
            ArrayList<Integer> indexList = new ArrayList<>();
            boolean isEmpty = TextUtils.isEmpty(cobbStr);
            if (isEmpty) {
                indexList.add(0);
                indexList.add(0);
                indexList.add(0);
            } else {
                // Dropping the last character (the unit) leaves the digit count, which decides how
                // many leading zeros pad the three wheel indexes. "7" plus the sign gives [0,0,7],
                // "35" gives [0,3,5], and 3 or more digits use the first three characters. Empty
                // text starts every wheel at 0.
                int cobbLastIndexStr = cobbStr.substring(0, cobbStr.length() - 1).length();
                if (cobbLastIndexStr == 1) {
                    indexList.add(0);
                    indexList.add(0);
                    indexList.add(indexOfCobbValue(cobbStr.substring(0, 1)));
                } else if (cobbLastIndexStr == 2) {
                    indexList.add(0);
                    indexList.add(indexOfCobbValue(cobbStr.substring(0, 1)));
                    indexList.add(indexOfCobbValue(cobbStr.substring(1, 2)));
                } else {
                    indexList.add(indexOfCobbValue(cobbStr.substring(0, 1)));
                    indexList.add(indexOfCobbValue(cobbStr.substring(1, 2)));
                    indexList.add(indexOfCobbValue(cobbStr.substring(2, 3)));
                }
            }
            PickerUtil.cobbPicker(this, getSupportFragmentManager(), pickerListener, indexList, cobbOptions, "dialog");
        } else if (viewId == R.id.edit_certificate) {
            String risserStr = certificateEdit.getText().toString();
            int index = 0;
            if (!TextUtils.isEmpty(risserStr)) {
                // Drops the last character, which is the unit appended when the value was shown,
                // before matching. Unmatched or empty text opens the picker at index 0.
                risserStr = risserStr.substring(0, risserStr.length() - 1);
                for (int i = 0; i < certificateOptions.size(); i++) {
                    if (((String) certificateOptions.get(i)).equals(risserStr)) {
                        index = i;
                    }
                }
            }
            PickerUtil.risserPicker(this, getSupportFragmentManager(), pickerListener, index, certificateOptions, "dialog");
        } else if (viewId == R.id.addBtn) {
            /**
             * 添加用户
             */
            if (isNewClient) {
                // Add mode requires a non-blank name, an 11-character phone and a picked diagnosis
                // date. The first check that fails shows a toast and stops the method.
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    BpToastUtils.showToast(R.string.bp_please_name);
                    return;
                }
                String phone = TextUtil.getTrimmedText(phoneEdit);
                if (TextUtils.isEmpty(phone)) {
                    BpToastUtils.showToast(R.string.bp_enter_cellphone_number);
                    return;
                } else if (phone.length() != 11) {
                    BpToastUtils.showToast(R.string.bp_phone_number_error);
                    return;
                }
                if (TextUtils.isEmpty(diagnosisDate)) {
                    BpToastUtils.showToast(R.string.bp_please_enter_date);
                    return;
                }
                AddOrModifyPresenterImp imp = (AddOrModifyPresenterImp) presenter;
                PatientDao patientBean = new PatientDao();
                String ageStr = ageEdit.getText().toString().trim();
                // Units are stripped so the request carries the bare numbers as text. The creator
                // id comes from the "BpaccountId" preference with a null default, and VIP is fixed
                // at 1 for new clients.
                patientBean.setAge(CommonUtils.getNumFromString(ageStr));
                patientBean.setCobb(TextUtil.getTrimmedText(cobbEdit).replace(getString(R.string.bp_degree_sign), ""));
                patientBean.setUserName(nameEdit.getText().toString().trim());
                patientBean.setTelephone(phoneEdit.getText().toString().trim());
                String accountId = PrefsUtil.getString2(this, "BpaccountId", null);
                patientBean.setCreateUserId(accountId);
                patientBean.setFtDiag(diagnosisDate);
                patientBean.setResser(TextUtil.getTrimmedText(certificateEdit).replace(getString(R.string.bp_unit_level), ""));
                patientBean.setVip(1);
                // The add request is sent only when the network check passes and the presenter
                // still holds both its view and its model.
                if (imp.checkNetworkWithToast() && imp.view.get() != null && imp.model != null) {
                    ApiServices.bpApi.addPatient(patientBean)
                            .compose(((RxAppCompatActivity) imp.view.get()).bindToLifecycle())
                            .compose(ProgressUtils.applyProgressBar((Activity) imp.view.get()))
                            .subscribe(new AddPatientCallback(imp));
                }
            } else {
                /**
                 * 修改用户
                 */
                if (!TextUtils.isEmpty(clientId)) {
                    // Edit mode needs a client id from the parcelled row. It repeats the name and
                    // phone checks but does not require a diagnosis date.
                    if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                        BpToastUtils.showToast(getString(R.string.bp_please_name));
                        return;
                    }
                    String phone = TextUtil.getTrimmedText(phoneEdit);
                    if (TextUtils.isEmpty(phone)) {
                        BpToastUtils.showToast(getString(R.string.bp_enter_cellphone_number));
                        return;
                    } else if (phone.length() != 11) {
                        BpToastUtils.showToast(getString(R.string.bp_phone_number_error));
                        return;
                    }
                    AddOrModifyPresenterImp imp = (AddOrModifyPresenterImp) presenter;
                    ModifyPatientDao patient = new ModifyPatientDao();
                    // VIP flag, serial number and ss are copied from the row unchanged, because
                    // the form has no inputs for them.
                    patient.setId(rowsBean.getId());
                    String ageStr = ageEdit.getText().toString().trim();
                    patient.setAge(CommonUtils.getNumFromString(ageStr));
                    patient.setCobb(TextUtil.getTrimmedText(cobbEdit).replace(getString(R.string.bp_degree_sign), ""));
                    patient.setUserName(nameEdit.getText().toString().trim());
                    patient.setTelephone(phoneEdit.getText().toString().trim());
                    String accountId = PrefsUtil.getString2(this, "BpaccountId", null);
                    patient.setCreateUserId(accountId);
                    patient.setFtDiag(diagnosisDate);
                    patient.setResser(TextUtil.getTrimmedText(certificateEdit).replace(getString(R.string.bp_unit_level), ""));
                    patient.setVip(rowsBean.isVip());
                    patient.setSnNumber(rowsBean.getSnNumber());
                    patient.setSs(rowsBean.getSs());

                    /* 重新设置rowsBean对象值 */
                    if (!TextUtils.isEmpty(certificateEdit.getText().toString().trim())) {
                        String replaceRisser = TextUtil.getTrimmedText(certificateEdit).replace(getString(R.string.bp_unit_level), "");
                        rowsBean.setResser(Integer.parseInt(replaceRisser));
                    }
                    if (!TextUtils.isEmpty(cobbEdit.getText().toString().trim())) {
                        rowsBean.setCobb(Double.parseDouble(TextUtil.getTrimmedText(cobbEdit).replace(getString(R.string.bp_degree_sign), "")));
                    }
                    String age = TextUtil.getTrimmedText(ageEdit);
                    if (!age.isEmpty()) {
                        rowsBean.setAge(Integer.parseInt(age));
                    }
                    rowsBean.setTelephone(phoneEdit.getText().toString().trim());
                    rowsBean.setName(nameEdit.getText().toString().trim());

                    if (!TextUtils.isEmpty(patient.getId())) {
                        /* 年龄、初诊日期、Cobb角、Risser征不全为空时才提交 */
                        boolean ageAndDateEmpty = TextUtils.isEmpty(patient.getAge())
                                && TextUtils.isEmpty(patient.getFtDiag());
                        boolean cobbAndRisserEmpty = TextUtils.isEmpty(patient.getCobb())
                                && TextUtils.isEmpty(patient.getResser());
                        // With only Cobb "12" filled, cobbAndRisserEmpty is false and the request
                        // goes out. If all four values are empty, the click sends nothing and
                        // shows nothing.
                        if (!ageAndDateEmpty || !cobbAndRisserEmpty) {
                            ApiServices.bpApi.modifyPatient(patient)
                                    .compose(((RxAppCompatActivity) imp.view.get()).bindToLifecycle())
                                    .compose(ProgressUtils.applyProgressBar((Activity) imp.view.get()))
                                    .subscribe(new ModifyPatientCallback(imp));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the digit string in cobbOptions, which equals the digit itself for "0"
     * to "9". When nothing matches, such as for a non-digit character, it returns DEFAULT_VALUE 0.
     */
    public final int indexOfCobbValue(String value) {
        int intValue = DEFAULT_VALUE;
        for (int i = 0; i < cobbOptions.size(); i++) {
            if (((String) cobbOptions.get(i)).equals(value)) {
                intValue = i;
            }
        }
        return intValue;
    }

    @Override
    public final void showTip(String message) {
        // Shows the message, posts true to the "customer" LiveEventBus channel so its observers
        // can react, and closes the screen. showPatientName behaves the same way.
        BpToastUtils.showToast(message);
        LiveEventBus.get("customer").post(true);
        finish();
    }

    @Override
    public final void showPatientName(String message) {
        BpToastUtils.showToast(message);
        LiveEventBus.get("customer").post(true);
        finish();
    }

    @Override
    public final void showRow(RowsBean rowsBean) {
        // Fills the form from a fetched row with the same blank-when-missing rules as initData,
        // with two differences. The date field shows the first 10 characters of ftDiag while
        // diagnosisDate keeps the full string, and any negative Cobb or Risser counts as unset.
        String name = rowsBean.getName();
        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(rowsBean.getName());
        }
        int age = rowsBean.getAge();
        if (age >= 0) {
            ageEdit.setText(age + "");
        }
        String ftDiag = rowsBean.getFtDiag();
        if (!TextUtils.isEmpty(ftDiag)) {
            diagnosisDate = rowsBean.getFtDiag();
            dateEdit.setText(rowsBean.getFtDiag().substring(0, 10));
        }
        double cobb = rowsBean.getCobb();
        if (cobb >= 0) {
            cobbEdit.setText((int) cobb + getString(R.string.bp_degree_sign));
        }
        int resser = rowsBean.getResser();
        if (resser >= 0) {
            certificateEdit.setText(resser + getString(R.string.bp_unit_level));
        }
    }

    /**
     * Picked values are applied in onConfirm; onCancel does nothing.
     */
    public final OnPickerActionListener pickerListener = new OnPickerActionListener() {
        @Override
        public void onCancel(BasePickerDialogFragment fragment) {
        }

        @Override
        public void onConfirm(BasePickerDialogFragment fragment) {
            // The picker type recorded in GlobalVars, not the fragment itself, tells which field a
            // result belongs to. Only MultiPickerFragment results are handled.
            if (fragment instanceof MultiPickerFragment &&
                    GlobalVars.getPickerType() == GlobalVars.PickerType.FIRST_DATE) {
                MultiPickerFragment pickerFragment = (MultiPickerFragment) fragment;
                List<String> selectedValue = pickerFragment.getSelectedResults();
                // Of the six results, only entries 0, 2 and 4 are read, as year, month and day.
                // The month is lowered by 1 for Calendar.
                if (selectedValue.size() == 6) {
                    Calendar date = Calendar.getInstance();
                    date.set(Calendar.YEAR, Integer.parseInt(selectedValue.get(0).trim()));
                    date.set(Calendar.MONTH, Integer.parseInt(selectedValue.get(2).trim()) - 1);
                    date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(selectedValue.get(4).trim()));
                    Calendar today = Calendar.getInstance();
                    // date keeps the current time of day from getInstance, and today is created
                    // after it, so today's own date passes. Only a later day is rejected with a
                    // toast, and the field stays unchanged.
                    if (date.compareTo(today) > 0) {
                        ToastUtils.showToast(ClientDetailActivity.this, getString(R.string.bp_date_less_than_now));
                        return;
                    }
                    // The stored value and the displayed text are formatted separately, so
                    // diagnosisDate need not match the field's text.
                    diagnosisDate = LogUtils.formatDate(date);
                    dateEdit.setText(CommonUtils.getDateString(date));
                }
            } else if (fragment instanceof MultiPickerFragment &&
                    GlobalVars.getPickerType() == GlobalVars.PickerType.AGE) {
                MultiPickerFragment pickerFragment = (MultiPickerFragment) fragment;
                // The age picker returns a single result, which is written as-is with no unit.
                String ageStr = pickerFragment.pickerView.getSelectedResult().trim();
                ageEdit.setText(ageStr);
            } else if (fragment instanceof MultiPickerFragment &&
                    GlobalVars.getPickerType() == GlobalVars.PickerType.COBB) {
                MultiPickerFragment pickerFragment = (MultiPickerFragment) fragment;
                List<String> selectedResults = pickerFragment.getSelectedResults();
                // The first three of four results are the hundreds, tens and units digits. For
                // example "0", "3", "5" joins to "035", parses to 35 and shows "35" plus the
                // degree sign.
                if (selectedResults.size() == 4) {
                    String hundred = selectedResults.get(0).trim();
                    String ten = selectedResults.get(1).trim();
                    String unit = selectedResults.get(2).trim();
                    int cobbValue = Integer.parseInt(hundred + ten + unit);
                    cobbEdit.setText(cobbValue + getString(R.string.bp_degree_sign));
                }
            } else if (fragment instanceof MultiPickerFragment &&
                    GlobalVars.getPickerType() == GlobalVars.PickerType.RISSER) {
                MultiPickerFragment pickerFragment = (MultiPickerFragment) fragment;
                List<String> selectedResults = pickerFragment.getSelectedResults();
                // The first two of three results are the tens and units. For example "0", "4"
                // parses to 4 and shows with the level unit.
                if (selectedResults.size() == 3) {
                    String ten = selectedResults.get(0).trim();
                    String unit = selectedResults.get(1).trim();
                    certificateEdit.setText(Integer.parseInt(ten + unit) + getString(R.string.bp_unit_level));
                }
            }
        }
    };
}
