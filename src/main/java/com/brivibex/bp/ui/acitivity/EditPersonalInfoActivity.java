/*
 * Collects a patient's name, first-visit date, age, Cobb angle and Risser grade, then passes them
 * as JSON to OrganDeviceInfoActivity. The phone number comes from preferences and is shown masked.
 * Tapping a row opens a PickerUtil dialog preset from the row's current text. Every dialog reports
 * back through the shared pickerListener, which stores the raw value in a field and shows it with
 * its unit. The Next button stays disabled until both the name and the date are non-empty; the
 * text watcher and the date branch of the listener each re-check this.
 */
package com.brivibex.bp.ui.acitivity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.common.PrefsUtil;
import app.common.LogUtils;
import app.common.ToastUtils;

import com.st.app.common.base.BaseApplication;
import com.st.app.common.util.GsonUtils;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.PersonalInfoBean;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.GlobalVars;
import com.brivibex.bp.util.PickerUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ui.picker2.BasePickerDialogFragment;
import ui.picker2.MultiPickerFragment;
import ui.picker2.OnPickerActionListener;

/**
 * 编辑个人信息Activity
 */
public class EditPersonalInfoActivity extends BaseNormalActivity implements View.OnClickListener {
    public static final int TAG_ID = 0;

    public TextView titleView;
    public ImageView ivBack;

    public EditText nameInput;

    public TextView phoneView;
    public LinearLayout ageLayout;
    public TextView ageView;
    public LinearLayout dateLayout;
    public TextView dateView;
    public RelativeLayout cobbLayout;
    public TextView cobbView;
    public LinearLayout risserLayout;
    public TextView risserView;
    public TextView bottomButton;


    /**
     * Date in the LogUtils.formatCalendar form that goes into the bean, while dateString holds the
     * text shown on screen.
     */
    public String firstDate;

    public String phone;


    /**
     * age, risser and cobb hold the picked numbers as plain strings without units. They stay null
     * until a value is picked, and the submit step skips any that are empty.
     */
    public String age;
    //选择日期格式
    public String dateString;
    public String risser;
    public String cobb;
    //年龄集合
    public ArrayList<String> ageOptions;
    //risser 集合
    public ArrayList<String> risserOptions;


    /**
     * Digits 0 to 9, shared by each of the three Cobb wheels, so an angle is picked one digit at a
     * time.
     */
    public ArrayList<String> cobbOptions;


    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_edit_personal_info;
    }

    @Override
    public final void initData() {

        // Uses views found in initView, so that method must run first.
        titleView.setText(getString(R.string.bp_edit_personal_info));
        bottomButton.setText(getString(R.string.bp_next));
        phone = PrefsUtil.getString2(BaseApplication.appContext, "Bptelephone", "");
        // Characters 3 to 6 are replaced, so 12345678901 becomes 123****8901.
        // StringBuilder.replace needs at least three characters and clamps an end that lies past
        // the length.
        phoneView.setText(new StringBuilder(phone).replace(3, 7, "****"));
        ageOptions = new ArrayList<>();
        // Ages 0 to 100 as strings, so an age's index equals its value.
        for (int i = 0; i < 101; i++) {
            ageOptions.add(i + "");
        }
        risserOptions = new ArrayList<>();
        // Risser grades 0 to 5; here too the index equals the value.
        for (int i = 0; i < 6; i++) {
            risserOptions.add(i + "");
        }
        cobbOptions = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            cobbOptions.add(i + "");
        }

    }

    @Override
    public final void initView() {
        titleView = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.ivLeft);
        nameInput = findViewById(R.id.et_input_name);
        phoneView = findViewById(R.id.tv_photo_number);

        ageLayout = findViewById(R.id.layout_select_first_visit_age);
        ageView = findViewById(R.id.tv_first_visit_age);

        dateLayout = findViewById(R.id.layout_select_first_visit_date);
        dateView = findViewById(R.id.tv_first_visit_date);

        cobbLayout = findViewById(R.id.layout_cobb);
        cobbView = findViewById(R.id.tv_input_cobb);


        risserLayout = findViewById(R.id.layout_select_risser);
        risserView = findViewById(R.id.tv_risser);

        bottomButton = findViewById(R.id.tv_bottom);

    }

    @Override
    public final void initListener() {
        ivBack.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        risserLayout.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        cobbLayout.setOnClickListener(this);
        //暂时是底部的按钮不可点击
        setBottomEnabled(false);


        nameInput.setFilters(new InputFilter[]{CommonUtils.getEmjTextSpeChat()});
        //监听输入内容改变
        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("EditPersonalInfoActivity", "beforeTextChanged: s = " + s + ",start = " + start + ",count = " + count + ",after = " + after);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("EditPersonalInfoActivity", "onTextChanged: s = " + s + ",start = " + start + ",count = " + count + ",before = " + before);
                // Past 10 characters, only the part of the new input that fits is kept.
                // numberReduce is the length outside the change and selSta is the end of the part
                // that fits. With 8 characters and 5 pasted at the end: length 13, start 8, count
                // 5, numberReduce 8, selSta 10, so 2 pasted characters remain.
                if (!TextUtils.isEmpty(s) && s.length() > 10) {
                    //输入的长度超过10，进行剪切
                    BpToastUtils.showToast(getString(R.string.bp_input_name_tips));
                    int numberReduce = s.length() - count;
                    int selSta = 10 - numberReduce + start;
                    CharSequence newSequence = s.subSequence(start, selSta);
                    CharSequence subStart = s.subSequence(0, start);
                    CharSequence subEnd = s.subSequence(count + start, s.length());
                    String ContentSelect;

                    // When the untouched text already has 10 or more characters, none of the
                    // insertion fits. For example, 10 characters plus 1 typed at position 3 gives
                    // numberReduce 10, so the old text returns with the cursor at 3.
                    if (numberReduce < 10) {
                        ContentSelect = subStart.toString() + newSequence + subEnd;
                        start = selSta;
                    } else {
                        ContentSelect = subStart.toString() + subEnd;
                    }
                    // setText runs this watcher again with the trimmed text. In the first branch
                    // that text is exactly 10 characters long, so it is not trimmed a second time.
                    nameInput.setText(ContentSelect);
                    // 设置新光标所在的位置
                    nameInput.setSelection(start);
                }
                // Re-checked on every change, so clearing the name disables Next again.
                boolean enabled = !TextUtils.isEmpty(nameInput.getText().toString().trim()) &&
                        !TextUtils.isEmpty(dateView.getText().toString().trim());
                setBottomEnabled(enabled);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("EditPersonalInfoActivity", "afterTextChanged: s = " + s);
            }
        });


    }

    /**
     * Returns the index of the last option equal to value, or 0 when none matches. Because the
     * options are distinct digits, "7" gives 7.
     */
    public final int findCobbIndex(String value){
        int i = 0;
        for (int j = 0; j < cobbOptions.size(); j++) {
            if (cobbOptions.get(j).equals(value)) {
                i = j;
            }
        }
        return i;
    }

    public final void setBottomEnabled(boolean enabled) {
        // Dims the button to half opacity and blocks clicks at the same time, so its look and its
        // behaviour stay in step.
        bottomButton.setAlpha(enabled ? 1f : 0.5f);
        bottomButton.setClickable(enabled);
        bottomButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivLeft) {
            finish();
        } else if (id == R.id.layout_select_first_visit_age) {
            // Starts at 0, so an empty or unmatched age presets the first option, 0.
            int i = 0;
            FragmentManager fragmentManager = getSupportFragmentManager();
            String s = ageView.getText().toString();
            //转换为index下表
            for (int i1 = 0; i1 < ageOptions.size(); i1++) {
                if (ageOptions.get(i1).equals(s)) {
                    i = i1;
                }
            }
            PickerUtil.agePicker(this, fragmentManager, pickerListener, i, ageOptions, "dialog");
        } else if (id == R.id.layout_select_first_visit_date) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            String s = dateView.getText().toString();
            Calendar defaultDate = Calendar.getInstance();
            // An empty date opens on today. Otherwise the shown text is read as year, month and
            // day separated by "-", with the month lowered by one for Calendar's zero-based
            // months.
            if (!TextUtils.isEmpty(s)) {
                String[] split = s.split("-");
                defaultDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
            }
            PickerUtil.firstVisitDate(this, fragmentManager, pickerListener, defaultDate, "dialog");

        } else if (id == R.id.layout_select_risser) {
            int i = 0;
            FragmentManager fragmentManager = getSupportFragmentManager();
            String s = risserView.getText().toString();
            // The last character is the unit suffix added by the RISSER branch of pickerListener,
            // so it is cut off before matching; "3" plus the unit matches index 3.
            if (!TextUtils.isEmpty(s)) {
                //减去最后一个汉字
                s = s.substring(0, s.length() - 1);
                //转换为index下表
                for (int i1 = 0; i1 < risserOptions.size(); i1++) {
                    if (risserOptions.get(i1).equals(s)) {
                        i = i1;
                    }
                }
            }
            PickerUtil.risserPicker(this, fragmentManager, pickerListener, i, risserOptions, "dialog");

        } else if (id == R.id.layout_cobb) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            String s = cobbView.getText().toString();

            ArrayList<Integer> indexList = new ArrayList<>();

            if (TextUtils.isEmpty(s)) {
                indexList.add(0);
                indexList.add(0);
                indexList.add(0);
            } else {
                // Dropping the last character removes the suffix added by the COBB branch. The
                // number of digits left decides how the three wheels are preset, padded with zeros
                // on the left: 7 gives [0,0,7], 45 gives [0,4,5] and 120 gives [1,2,0].
                int length = s.substring(0, s.length() - 1).length();
                if (length == 1) {
                    indexList.add(0);
                    indexList.add(0);
                    indexList.add(findCobbIndex(s.substring(0, 1)));
                } else if (length == 2) {
                    indexList.add(0);
                    indexList.add(findCobbIndex(s.substring(0, 1)));
                    indexList.add(findCobbIndex(s.substring(1, 2)));
                } else {
                    indexList.add(findCobbIndex(s.substring(0, 1)));
                    indexList.add(findCobbIndex(s.substring(1, 2)));
                    indexList.add(findCobbIndex(s.substring(2, 3)));
                }
            }

            PickerUtil.cobbPicker(this, fragmentManager, pickerListener, indexList, cobbOptions, "dialog");

        } else if (id == R.id.tv_bottom) {

            // Age, Cobb and Risser are set only when they have been picked; Cobb is parsed as a
            // float although it is picked as a whole number.
            PersonalInfoBean pb = new PersonalInfoBean();
            //用户姓名
            pb.setUserName(nameInput.getText().toString().trim());
            //手机号
            pb.setPhoneNumber(phone);
            //首诊日期
            pb.setFirstDate(firstDate);
            if (!TextUtils.isEmpty(age)) {
                pb.setAge(Integer.parseInt(age));
            }
            if (!TextUtils.isEmpty(cobb)) {
                pb.setCobb(Float.parseFloat(cobb.trim()));
            }
            if (!TextUtils.isEmpty(risser)) {
                pb.setRisser(Integer.parseInt(risser));
            }

            Intent intent = new Intent(this, OrganDeviceInfoActivity.class);
            // The bean travels as JSON under this key, so the receiving screen must read the same
            // key.
            intent.putExtra("bpIntentKeyPersonalInfo", GsonUtils.toJson(pb));
            startActivity(intent);
        }
    }


    public final OnPickerActionListener pickerListener = new OnPickerActionListener() {
        @Override
        public void onCancel(BasePickerDialogFragment dialogFragment) {

        }

        @Override
        public void onConfirm(BasePickerDialogFragment dialogFragment) {
            // Every picker's result is handled here in onConfirm, while onCancel is empty. The
            // branch is chosen by the global picker type, not by which dialog fired.
            if (dialogFragment instanceof MultiPickerFragment && GlobalVars.getPickerType() == GlobalVars.PickerType.FIRST_DATE) {
                MultiPickerFragment picker = (MultiPickerFragment) dialogFragment;
                List<String> selectedResults = picker.getSelectedResults();
                // Only positions 0, 2 and 4 of the six results are read, as year, month and day,
                // with the month lowered by one for Calendar; a result list of any other size is
                // ignored.
                if (selectedResults.size() == 6) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, Integer.parseInt(selectedResults.get(0).trim()));
                    calendar.set(Calendar.MONTH, Integer.parseInt(selectedResults.get(2).trim()) - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(selectedResults.get(4).trim()));
                    // calendar keeps the current time of day and is created just before the value
                    // it is compared with. Picking today therefore compares as not later and is
                    // accepted; only a later day shows the toast.
                    int result = calendar.compareTo(Calendar.getInstance());
                    if (result > 0) {
                        //选择的日期  > 当前时间
                        ToastUtils.showToast(EditPersonalInfoActivity.this, getString(R.string.bp_date_less_than_now));
                    } else {
                        firstDate = LogUtils.formatCalendar(calendar);
                        dateString = CommonUtils.getDateString(calendar);
                        dateView.setText(dateString);
                        //判断当前按钮能否点击
                        if (!TextUtils.isEmpty(dateString)) {
                            // The date has just been set, so only the name decides the button
                            // state here.
                            boolean enabled = !TextUtils.isEmpty(nameInput.getText().toString().trim());
                            setBottomEnabled(enabled);
                        }
                    }
                }
            } else if (dialogFragment instanceof MultiPickerFragment && GlobalVars.getPickerType() == GlobalVars.PickerType.AGE) {
                MultiPickerFragment picker = (MultiPickerFragment) dialogFragment;
                // Age uses the single wheel result directly and is shown without a unit.
                String result = picker.pickerView.getSelectedResult();
                age = result.trim();
                ageView.setText(age);
            } else if (dialogFragment instanceof MultiPickerFragment && GlobalVars.getPickerType() == GlobalVars.PickerType.COBB) {

                MultiPickerFragment picker = (MultiPickerFragment) dialogFragment;
                List<String> selectedResults = picker.getSelectedResults();
                // With four results, the first three are joined and parsed, which drops leading
                // zeros. For example, 0, 4 and 5 give "045", then 45, stored as "45" and shown
                // with the degree suffix; the fourth result is not read.
                if (selectedResults.size() == 4) {
                    String s = selectedResults.get(0).trim() + selectedResults.get(1).trim() + selectedResults.get(2).trim();
                    int cobb1 = Integer.parseInt(s);
                    cobb = cobb1 + "";
                    cobbView.setText(cobb1 + getString(R.string.bp_degree_sign));
                }

            } else if (dialogFragment instanceof MultiPickerFragment && GlobalVars.getPickerType() == GlobalVars.PickerType.RISSER) {
                MultiPickerFragment picker = (MultiPickerFragment) dialogFragment;
                List<String> selectedResults = picker.getSelectedResults();
                if (selectedResults.size() == 3) {
                    // The first two results are joined and parsed, so 0 and 3 give 3. The third
                    // result is not read, and the view gets the level unit that onClick strips off
                    // again.
                    int i = Integer.parseInt(selectedResults.get(0).trim() + selectedResults.get(1).trim());
                    risser = i + "";
                    risserView.setText(i + getString(R.string.bp_unit_level));
                }
            }
        }
    };






    // 在Edittext之外的地方，软键盘失去焦点
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts a gesture is checked, and the event always continues to
        // super, so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.nameInput;
            {
                if (v instanceof EditText) {
                    int[] location = {0, 0};
                    v.getLocationInWindow(location);

                    // The bounds come from the field's position in the window; strict comparisons
                    // count a touch on the exact edge as outside.
                    int left = location[0], top = location[1], right = left
                            + v.getWidth(), bottom = top + v.getHeight();
                    boolean isInEt = false;
                    if (ev.getX() > left && ev.getX() < right
                            && ev.getY() > top && ev.getY() < bottom) {
                        isInEt = true;
                    }
                    if (!isInEt) {
                        hideKeyboard();
                    }
                }

            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
