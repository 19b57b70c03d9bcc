/*
 * Displays a patient's stored profile and lets the user change the name, age, Cobb angle and
 * Risser grade before saving it to the server. initData reads every value from shared preferences
 * into the fields and builds the picker option lists. It uses the views found in initView, so
 * initView must run first. Age, Cobb and Risser cannot be typed into: their click branches in
 * onClick open a picker preset to the current value, and pickerCallback writes the confirmed
 * choice back with its unit suffix. Saving strips those suffixes, fills a PatientBaseInfoDao and
 * sends it through ApiServices with a progress bar and lifecycle binding, handing the result to
 * PatientModifyCallback with the presenter.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback2.PatientModifyCallback;
import app.common.PrefsUtil;
import app.network.ApiServices;
import app.task2.PatientInfoClickListener;
import app.view2.PatientView;

import com.st.app.common.base.BaseApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.PatientBaseInfoDao;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.presenter.AddOrModifyPresenterImp;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.GlobalVars;
import com.brivibex.bp.util.PickerUtil;
import com.brivibex.bp.util.ProgressUtils;

import java.util.ArrayList;
import java.util.List;

import ui.picker2.BasePickerDialogFragment;
import ui.picker2.MultiPickerFragment;
import ui.picker2.OnPickerActionListener;

/**
 * 患者信息页
 */
public class PatientInfoActivity extends BaseActivity implements PatientView {

    public ImageView ivLeft;
    public TextView tvTitle;
    public EditText etName;
    public EditText etPhone;
    public EditText etAge;
    public RelativeLayout rlAge;
    public EditText etFirstVisitDate;
    public RelativeLayout rlCobbCorner;
    public EditText etCobbCorner;
    public RelativeLayout rlRisserCertificate;
    public EditText etRisserCertificate;
    public Button btnSave;

    /**
     * Age choices "0" to "100"; a choice's index equals its number, so a stored age maps straight
     * to its picker position.
     */
    public ArrayList<String> ageOptions;
    /**
     * Risser choices "0" to "5", indexed the same way.
     */
    public ArrayList<String> risserOptions;
    /**
     * Single digits "0" to "9", one list shared by each of the three Cobb wheels (hundreds, tens,
     * units).
     */
    public ArrayList<String> cobbOptions;
    /**
     * Name loaded from preferences; save compares against it to tell whether the name was changed.
     */
    public String originalName;

    @Override
    public int getLayoutId() {
        return R.layout.bp_activity_patient_info;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void initData() {
        tvTitle.setText(R.string.bp_patient_info);
        String oldPatientuserName = PrefsUtil.getString2(this, "BppatientUserName", "");
        originalName = oldPatientuserName;
        etName.setText(oldPatientuserName);
        String phone = PrefsUtil.getString2(BaseApplication.instance, "Bptelephone", "");
        // Keeps the first 3 and last 4 characters of an 11-digit number, so 11 digits show as 3
        // digits, "****", then 4 digits. A stored value shorter than 7 characters, including the
        // empty default, is shown as it is.
        if (phone.length() >= 7) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        etPhone.setText(phone);
        // A stored value of -1 (the default when nothing is stored) or any negative value shows an
        // empty field; the Cobb and Risser fields below use the same rule.
        int oldPatientAge = PrefsUtil.getInt2(this, "BppatientAge", -1);
        etAge.setText(oldPatientAge < 0 ? "" : oldPatientAge + "");
        etFirstVisitDate.setText(PrefsUtil.getString2(this, "BppatientFtDiag", ""));
        float oldPatientCobb = PrefsUtil.getPrefs(this).getFloat("BppatientCobb", -1);
        // The float is cast to int, so a stored 25.7 shows as 25 followed by the degree suffix.
        etCobbCorner.setText(oldPatientCobb < 0 ? "" : (int) oldPatientCobb + getString(R.string.bp_degree_sign));
        int oldPatientRisser = PrefsUtil.getInt2(this, "BppatientResser", -1);
        etRisserCertificate.setText(oldPatientRisser < 0 ? "" : oldPatientRisser + getString(R.string.bp_unit_level));
        ageOptions = new ArrayList<>();
        for (int i = 0; i < 101; i++) {
            ageOptions.add(i + "");
        }
        risserOptions = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            risserOptions.add(i + "");
        }
        cobbOptions = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            cobbOptions.add(i + "");
        }
    }

    @Override
    public void initView() {
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPhone.setEnabled(false);
        etAge = (EditText) findViewById(R.id.et_age);
        // Removing the key listener and focus stops typing while the field still takes clicks, so
        // values can come only from the pickers; the Cobb and Risser fields are set up the same
        // way.
        etAge.setKeyListener(null);
        etAge.setFocusable(false);
        rlAge = (RelativeLayout) findViewById(R.id.rl_age);
        etFirstVisitDate = (EditText) findViewById(R.id.et_first_visit_date);
        etFirstVisitDate.setEnabled(false);
        rlCobbCorner = (RelativeLayout) findViewById(R.id.rl_cobb_corner);
        etCobbCorner = (EditText) findViewById(R.id.et_cobb_corner);
        etCobbCorner.setKeyListener(null);
        etCobbCorner.setFocusable(false);
        etRisserCertificate = (EditText) findViewById(R.id.et_risser_certificate);
        etRisserCertificate.setKeyListener(null);
        etRisserCertificate.setFocusable(false);
        rlRisserCertificate = (RelativeLayout) findViewById(R.id.rl_risser_certificate);
        btnSave = (Button) findViewById(R.id.btn_save);
    }

    @Override
    public void initListener() {
        ivLeft.setOnClickListener(new PatientInfoClickListener(this, 0));
        btnSave.setOnClickListener(new PatientInfoClickListener(this, 1));
        rlAge.setOnClickListener(new PatientInfoClickListener(this, 2));
        etAge.setOnClickListener(new PatientInfoClickListener(this, 3));
        rlCobbCorner.setOnClickListener(new PatientInfoClickListener(this, 4));
        rlRisserCertificate.setOnClickListener(new PatientInfoClickListener(this, 5));
        etRisserCertificate.setOnClickListener(new PatientInfoClickListener(this, 6));
        etCobbCorner.setOnClickListener(new PatientInfoClickListener(this, 7));
        // The name field is filtered through CommonUtils and, in the watcher below, capped at 10
        // characters.
        etName.setFilters(new InputFilter[]{CommonUtils.getEmjTextSpeChat()});
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("TextWatcher", "beforeTextChanged: s = " + s + ",start = " + start + ",count = " + count + ",after = " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("TextWatcher", "onTextChanged: s = " + s + ",start = " + start + ",count = " + count + ",before = " + before);
                // When an edit makes the text longer than 10, only as much of the inserted part is
                // kept as fits. For example, with 8 characters and "xyz" pasted at the end (start
                // 8, count 3, length 11): 11 - 3 = 8 < 10, so "xy" is kept and the cursor goes to
                // 10. With 10 characters and one inserted at start 3, 11 - 1 = 10, so the whole
                // insertion is dropped and the cursor stays at 3. setText calls this method again,
                // but the new text has at most 10 characters, so the branch does not repeat.
                if (!TextUtils.isEmpty(s) && s.length() > 10) {
                    BpToastUtils.showToast(getString(R.string.bp_input_name_tips));
                    CharSequence newSubSize = s.subSequence(start, (10 - (s.length() - count)) + start);
                    int setOrSelectionPositon = (10 - (s.length() - count)) + start;
                    CharSequence resetContent = s.subSequence(0, start);
                    CharSequence above = s.subSequence(count + start, s.length());
                    String tempString;
                    //s的长度超过10时，需要将多余的字符去掉
                    if (s.length() - count < 10) {
                        tempString = resetContent.toString() + newSubSize + above;
                    } else {//超过部分的字符全部删除
                        setOrSelectionPositon = start;
                        tempString = resetContent.toString() + above;
                    }
                    etName.setText(tempString);
                    etName.setSelection(setOrSelectionPositon);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("TextWatcher", "afterTextChanged: s = " + s);
            }
        });
    }

    @Override
    public void bindPresenter() {
        // The presenter follows this activity's lifecycle; unbindPresenter removes the same
        // observer.
        getLifecycle().addObserver(presenter);
    }

    @Override
    public BasePresenter createPresenter() {
        return new AddOrModifyPresenterImp<>();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.ivLeft) {
            finish();
        } else if (v.getId() == R.id.btn_save) {
            String name = etName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                BpToastUtils.showToast(getString(R.string.bp_please_name));
            } else {
                // Unit suffixes are removed so the numeric parts can be parsed; picker values are
                // whole numbers, so the valueOf calls below get plain digits.
                String age = etAge.getText().toString().replace(getString(R.string.bp_patinet_age1), "");
                String cobb = etCobbCorner.getText().toString().replace(getString(R.string.bp_degree_sign), "");
                String risser = etRisserCertificate.getText().toString().replace(getString(R.string.bp_unit_level), "");
                // A request is built only if the name differs from the loaded one or at least one
                // of age, Cobb or Risser is filled in. Empty fields are sent as null.
                if (!name.equals(originalName) || !TextUtils.isEmpty(age) || !TextUtils.isEmpty(cobb) || !TextUtils.isEmpty(risser)) {
                    AddOrModifyPresenterImp addPresenter = (AddOrModifyPresenterImp) presenter;
                    PatientBaseInfoDao patientBaseInfoDao = new PatientBaseInfoDao();
                    // The id comes from preferences with a null default. The check below sends
                    // nothing when it is null or empty.
                    patientBaseInfoDao.setId(PrefsUtil.getString2(this, "BppatientId", null));
                    patientBaseInfoDao.setUserName(name);
                    Integer trueAge = null;
                    if (!TextUtils.isEmpty(age)) {
                        trueAge = Integer.valueOf(age);
                    }
                    patientBaseInfoDao.setAge(trueAge);
                    Float trueCobb = null;
                    if (!TextUtils.isEmpty(cobb)) {
                        trueCobb = Float.valueOf(cobb);
                    }
                    patientBaseInfoDao.setCobb(trueCobb);
                    Integer trueRisse = null;
                    if (!TextUtils.isEmpty(risser)) {
                        trueRisse = Integer.valueOf(risser);
                    }
                    patientBaseInfoDao.setResser(trueRisse);
                    patientBaseInfoDao.setDeleted(0);
                    // only a patient that already has an id is sent for modification
                    if (!TextUtils.isEmpty(patientBaseInfoDao.getId())) {
                        // The activity and the progress bar are both taken from the presenter's
                        // view reference.
                        ApiServices.bpApi.updatePatientBaseInfo(patientBaseInfoDao)
                                .compose(((RxAppCompatActivity) addPresenter.view.get()).bindToLifecycle())
                                .compose(ProgressUtils.applyProgressBar((Activity) addPresenter.view.get()))
                                .subscribe(new PatientModifyCallback(addPresenter));
                    }
                }
            }
        } else if (v.getId() == R.id.rl_age || v.getId() == R.id.et_age) {
            String ageStr = etAge.getText().toString();
            int selectedAgePosition = 0;
            // A linear scan that keeps the last matching index; text matching no option, such as
            // an empty field, leaves position 0.
            for (int i = 0; i < ageOptions.size(); i++) {
                if (ageOptions.get(i).equals(ageStr)) {
                    selectedAgePosition = i;
                }
            }
            PickerUtil.agePicker(this, getSupportFragmentManager(), pickerCallback, selectedAgePosition, ageOptions, "dialog");
        } else if (v.getId() == R.id.rl_risser_certificate || v.getId() == R.id.et_risser_certificate) {
            String risserStr = etRisserCertificate.getText().toString();
            int selectedRisserPosition = 0;
            if (!TextUtils.isEmpty(risserStr)) {
                // The last character of the text is dropped before matching. For example, "3" plus
                // a one-character suffix becomes "3", which gives position 3.
                risserStr = risserStr.substring(0, risserStr.length() - 1);
                for (int i = 0; i < risserOptions.size(); i++) {
                    if (risserOptions.get(i).equals(risserStr)) {
                        selectedRisserPosition = i;
                    }
                }
            }
            PickerUtil.risserPicker(this, getSupportFragmentManager(), pickerCallback, selectedRisserPosition, risserOptions, "dialog");
        } else if (v.getId() == R.id.rl_cobb_corner || v.getId() == R.id.et_cobb_corner) {
            String cobbStr = etCobbCorner.getText().toString();
            ArrayList<Integer> selectedCobbPositions = new ArrayList<>();
            if (TextUtils.isEmpty(cobbStr)) {
                selectedCobbPositions.add(0);
                selectedCobbPositions.add(0);
                selectedCobbPositions.add(0);
            } else {
                // The length of the text without its last character is used as the digit count,
                // which chooses how the digits spread over the three wheels. For example, "25"
                // plus one suffix character gives 2 digits and positions [0, 2, 5]. Three or more
                // digits read the first three characters.
                int digits = cobbStr.substring(0, cobbStr.length() - 1).length();
                if (digits == 1) {
                    selectedCobbPositions.add(0);
                    selectedCobbPositions.add(0);
                    selectedCobbPositions.add(findCobbIndex(cobbStr.substring(0, 1)));
                } else if (digits == 2) {
                    selectedCobbPositions.add(0);
                    selectedCobbPositions.add(findCobbIndex(cobbStr.substring(0, 1)));
                    selectedCobbPositions.add(findCobbIndex(cobbStr.substring(1, 2)));
                } else {
                    selectedCobbPositions.add(findCobbIndex(cobbStr.substring(0, 1)));
                    selectedCobbPositions.add(findCobbIndex(cobbStr.substring(1, 2)));
                    selectedCobbPositions.add(findCobbIndex(cobbStr.substring(2, 3)));
                }
            }
            PickerUtil.cobbPicker(this, getSupportFragmentManager(), pickerCallback, selectedCobbPositions, cobbOptions, "dialog");
        }
    }

    /**
     * Returns the index of str in cobbOptions, or 0 when nothing matches. Since the options are
     * "0" to "9", a digit's index equals its value.
     */
    public final int findCobbIndex(String str) {
        int index = 0;
        for (int i = 0; i < cobbOptions.size(); i++) {
            if (cobbOptions.get(i).equals(str)) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public void showRow(RowsBean row) {

    }

    @Override
    public void showPatientName(String name) {
        BpToastUtils.showToast(name);
        finish();
    }

    @Override
    public void showTip(String tip) {

    }

    @Override
    public void unbindPresenter() {
        getLifecycle().removeObserver(presenter);
    }

    /**
     * Receives confirmations from all three pickers; cancel leaves the fields unchanged.
     */
    public final OnPickerActionListener pickerCallback = new OnPickerActionListener() {
        @Override
        public void onCancel(BasePickerDialogFragment fragment) {

        }

        @Override
        public void onConfirm(BasePickerDialogFragment fragment) {
            // The target field is chosen by the global picker type in GlobalVars, not by the
            // fragment, so that type must match the picker that was opened.
            if (fragment instanceof MultiPickerFragment && GlobalVars.getPickerType() == GlobalVars.PickerType.AGE) {
                MultiPickerFragment mFragment = (MultiPickerFragment) fragment;
                String string = mFragment.pickerView.getSelectedResult().trim();
                etAge.setText(string);
            } else if (fragment instanceof MultiPickerFragment && GlobalVars.getPickerType() == GlobalVars.PickerType.COBB) {
                MultiPickerFragment mFragment = (MultiPickerFragment) fragment;
                List<String> results = mFragment.getSelectedResults();
                if (results.size() == 4) {
                    // Expects four results and joins the first three digits, ignoring the fourth.
                    // parseInt drops leading zeros, so "0","2","5" becomes 25. Any other result
                    // count leaves the field unchanged.
                    int i = Integer.parseInt(results.get(0).trim() + results.get(1).trim() + results.get(2).trim());
                    etCobbCorner.setText(i + getString(R.string.bp_degree_sign));
                }
            } else if (fragment instanceof MultiPickerFragment && GlobalVars.getPickerType() == GlobalVars.PickerType.RISSER) {
                MultiPickerFragment mFragment = (MultiPickerFragment) fragment;
                List<String> results = mFragment.getSelectedResults();
                if (results.size() == 3) {
                    // Expects three results and joins the first two, so "0","3" becomes 3; other
                    // counts are ignored.
                    int i = Integer.parseInt(results.get(0).trim() + results.get(1).trim());
                    etRisserCertificate.setText(i + getString(R.string.bp_unit_level));
                }
            }
        }
    };

}
