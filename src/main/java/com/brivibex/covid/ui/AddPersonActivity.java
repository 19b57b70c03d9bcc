package com.brivibex.covid.ui;

import com.androidnetworking.error.ANError;
import app.covid.ui.DeviceListAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import com.androidnetworking.AndroidNetworking;
import com.st.app.common.view.CircleImageView;
import com.brivibex.covid.R;

import app.covid.callback.AddPersonClickListener;
import app.covid.callback.AgeOptionListener;
import app.covid.callback.AreaPickerListener;
import app.covid.callback.BaseDialogActivity;
import app.covid.callback.DeletePersonClickListener;
import app.covid.callback.GenderOptionListener;
import app.covid.callback.SceneOptionListener;
import app.covid.callback.SubmitPersonTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ui.picker.SimplePickerDialog;
import ui.picker2.BasePickerDialogFragment;
import ui.picker2.OnPickerActionListener;

import util.DeviceStateUtil;

import app.common.PrefsUtil;
import app.text.TextUtil;
import app.common.ToastUtils;
import app.fragment.callback.AppSettings;
import app.statusbar.StatusBarUtils2;
import app.data.UiCallbacks;
import app.data.UtilityHelpers;
import ui.ActivityViews;
import app.common.LogUtils;
import app.permission.PermissionHelper;
import app.vitals.VitalsConfig;
import model.PersonRecord;
import com.androidnetworking.common.ANRequest;
import api.ApiConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPersonActivity extends BaseDialogActivity {
    public static final int initialState = 0;

    public PersonRecord person;
    public CircleImageView avatarView;

    public EditText etIdentity;
    public EditText etName;
    public EditText etCommunity;
    public EditText etVillage;
    public EditText etRoom;
    public EditText etHotelName;
    public EditText etHotelRoom;
    public EditText etHotelJob;
    public EditText etTel;
    public EditText etPatientId;
    public TextView tvAge;
    public TextView tvSex;
    public TextView tvEnvType;
    public Button btnConfirm;
    public TextView tvOther;

    public ListView deviceList;
    public RelativeLayout rlAge, rlSex, rlEnvType, rlArea;
    public LinearLayout layCommunity, layHotel;
    public Boolean isNew = true;
    public TextView tvArea;
    public String areaCode = null;
    public String envTypeCode = null;

    public PermissionHelper permissionHelper;

    public String scanResult = null;

    public String originalName;

    // 机构
    public String institutionType = null;
    public TextView tvInstitutionType;

    public AlertDialog dialog2;

    public static void clearInstitutionFields(AddPersonActivity o) {
        Log.d(o.tag, "clearInstitution");
        o.tvInstitutionType.setText("");
        o.etCommunity.setText("");
        o.etVillage.setText("");
        o.etRoom.setText("");
        o.etHotelName.setText("");
        o.etHotelRoom.setText("");
        o.etHotelJob.setText("");
    }


    @Override
    public final void onActivityResult(int requestCode, int resultcode, Intent data) {
        super.onActivityResult(requestCode, resultcode, data);
        if (requestCode == 1009 && data != null) {
            String result = data.getStringExtra("SCAN_RESULT");
            if (!TextUtils.isEmpty(result)) {
                StringBuilder builder = new StringBuilder();
                UtilityHelpers.appendAll(builder, tag, "RESULT:", result, " institution id:");
                j_2.M(builder.append(result).toString());
                scanResult = result;
                if (VitalsConfig.pendingReadings.isEmpty()) {
                    queryInstitution(institutionType, true);
                } else {
                    if (VitalsConfig.pendingReadings.containsValue(result)) {
                        tvInstitutionType.setText(result);
                    } else {
                        ToastUtils.showToast(this, getString(R.string.error_scan_institution));
                    }
                }
            } else {
                ToastUtils.showToast(this, getString(R.string.tip_unrecognized_qr_code));
            }
        } else if (requestCode == 5) {
            boolean result = AppSettings.checkPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (!result)
                return;
            Intent intent1 = new Intent(this, QRCodeScanActivity.class);
            startActivityForResult(intent1, (int) 1009);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.covid_activity_add_person);
        StatusBarUtils2.tintStatusBar(this, AppSettings.ColorResolver.getColor(this, R.color.white));

        tvOther = findViewById(R.id.tv_other);
        tvOther.setVisibility(View.GONE);

        avatarView = findViewById(R.id.view_avatar);
        etIdentity = findViewById(R.id.et_identity);
        etName = findViewById(R.id.et_name);
        rlAge = findViewById(R.id.rl_age);
        tvAge = findViewById(R.id.tv_age);
        rlSex = findViewById(R.id.rl_sex);
        tvSex = findViewById(R.id.tv_sex);
        rlEnvType = findViewById(R.id.rl_env_type);
        tvEnvType = findViewById(R.id.tv_env_type);
        rlArea = findViewById(R.id.rl_area);
        tvArea = findViewById(R.id.tv_area);
        // 机构
        RelativeLayout rlInstitutionType = findViewById(R.id.rl_institution_type);
        tvInstitutionType = findViewById(R.id.tv_institution_type);
        layCommunity = findViewById(R.id.lay_community);
        layHotel = findViewById(R.id.lay_hotel);

        //社区/村
        etCommunity = findViewById(R.id.et_community);
        etVillage = findViewById(R.id.et_village);

        etRoom = findViewById(R.id.et_room);//房间号

        //酒店
        etHotelName = findViewById(R.id.et_hotel_name);
        etHotelRoom = findViewById(R.id.et_hotel_room);
        etHotelJob = findViewById(R.id.et_hotel_job);

        etTel = findViewById(R.id.et_tel);
        etPatientId = findViewById(R.id.et_patient_id);
        btnConfirm = findViewById(R.id.btn_confirm);


        deviceList = findViewById(R.id.lv_device);
        permissionHelper = new PermissionHelper(new UiCallbacks(10, this));

        Intent intent = getIntent();
        person = (PersonRecord) intent.getSerializableExtra("person");
        VitalsConfig.pendingReadings.clear();
        String title = "";
        if(person == null) {
            person = new PersonRecord();
            isNew = true;
            etName.setEnabled(true);
            tvOther.setVisibility(View.GONE);
            title = getString(R.string.add_person);
            ActivityViews.setupTitleBar(this, title, true, 2);

            if (intent.getBooleanExtra("firstCreate", false)) {
                String lastLoginId = PrefsUtil.getString2(this, "CovidLoginId", "null");
                etTel.setText(lastLoginId);
            }
            tvInstitutionType.setText("示例健康家用监护机构");
        } else {
            isNew = false;
            etName.setEnabled(false);
            tvOther.setVisibility(View.GONE);
            tvOther.setText(R.string.delete);
            etIdentity.setText(TextUtil.isNotEmpty(person.identity) ? person.identity : "");
            btnConfirm.setText(R.string.commit3);
            etPatientId.setText(TextUtil.isNotEmpty(person.inhospitalId) ? person.inhospitalId : "");
            etTel.setText(TextUtil.isNotEmpty(person.telephone) ? person.telephone : "");
            tvInstitutionType.setText(TextUtil.isNotEmpty(person.hotel) ? person.hotel : "");
            originalName = person.userName;
            etName.setText(originalName);
            if (person.age != -1) {
                tvAge.setText(person.age + getString(R.string.year2));
            }

            if (TextUtil.isNotEmpty(person.gender)) {
                if (person.gender.equals("男")) {
                    tvSex.setText(R.string.sex_male);
                    avatarView.setBackgroundResource(R.mipmap.icon_man);
                } else {
                    tvSex.setText(R.string.sex_female);
                    avatarView.setBackgroundResource(R.mipmap.icon_woman);
                }
            } else {
                tvSex.setText("");
                avatarView.setBackgroundResource(R.mipmap.icon_man);
            }
            btnConfirm.setVisibility(View.VISIBLE);

            envTypeCode = person.scene + "";
            switch (person.scene) {
                case 0:
                    tvEnvType.setText(R.string.env_type_community);
                    etRoom.setText(person.roomNo);
                    rlArea.setVisibility(View.GONE);
                    queryInstitution("0", false);
                    break;
                case 1:
                    break;
                case 4:
                    tvEnvType.setText(R.string.env_type_university);
                    rlArea.setVisibility(View.GONE);
                    queryInstitution("4", false);
                    break;
                case 3:
                    tvEnvType.setText(R.string.env_type_school);
                    queryInstitution("3", false);
                    layHotel.setVisibility(View.GONE);
                    layCommunity.setVisibility(View.GONE);
                    //删除和保存按钮
                    tvOther.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.GONE);
                    rlArea.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            rlArea.setVisibility(View.GONE); //隐藏
            layCommunity.setVisibility(View.GONE); //隐藏
            layHotel.setVisibility(View.GONE); //隐藏
            title = getString(R.string.edit_person);
            ActivityViews.setupTitleBar(this, title, true, 2);

            DeviceListAdapter adapter;
            if (person.scene == 3) {
                adapter = new DeviceListAdapter(this, person.devices, true);
            } else {
                adapter = new DeviceListAdapter(this, person.devices, false);
            }
            deviceList.setAdapter(adapter);
            if (person.devices != null && !person.devices.isEmpty() ){
                deviceList.setVisibility(View.VISIBLE);
            } else {
                deviceList.setVisibility(View.GONE);
            }
        }

        tvOther.setOnClickListener(new DeletePersonClickListener(this, this));
        rlAge.setOnClickListener(new AgeOptionListener(this, this));//选择年龄
        rlSex.setOnClickListener(new GenderOptionListener(this, this));
        rlEnvType.setOnClickListener(new SceneOptionListener(this, this));

        rlArea.setOnClickListener(new AreaPickerListener(this, this));

        btnConfirm.setOnClickListener(new SubmitPersonTask(this, this));

        findViewById(R.id.tv_patient_id_label).setOnClickListener(new AddPersonClickListener(this,0));
        findViewById(R.id.tv_name_label).setOnClickListener(new AddPersonClickListener(this,1));
        findViewById(R.id.tv_tel_label).setOnClickListener(new AddPersonClickListener(this,2));
        findViewById(R.id.tv_identity_label).setOnClickListener(new AddPersonClickListener(this,3));


    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    public final OnPickerActionListener listener = new OnPickerActionListener() {

        @Override
        public void onCancel(BasePickerDialogFragment dialogFragment) {
        }

        @Override
        public void onConfirm(BasePickerDialogFragment dialogFragment) {
            if (dialogFragment instanceof SimplePickerDialog) {
                String selection;
                switch (DeviceStateUtil.ordinal(VitalsConfig.precision)) {
                    case 3: {
                        etRoom.setText("");
                        etHotelRoom.setText("");
                        selection = ((SimplePickerDialog) dialogFragment).getSelectedItem().text;
                        tvEnvType.setText(selection);
                        tvInstitutionType.setText("");
                        tvArea.setText("");
                        areaCode = null;
                        if (selection.equals(getString(R.string.env_type_community))) {
                            rlArea.setVisibility(View.GONE);
                            layCommunity.setVisibility(View.VISIBLE);
                            layHotel.setVisibility(View.GONE);
                            envTypeCode = "0";
                            queryInstitution("0", false);
                        } else if (selection.equals(getString(R.string.env_type_hotel))) {
                            rlArea.setVisibility(View.VISIBLE);
                            layCommunity.setVisibility(View.GONE);
                            layHotel.setVisibility(View.VISIBLE);
                            envTypeCode = "1";
                        } else if (selection.equals(getString(R.string.env_type_university))) {
                            rlArea.setVisibility(View.GONE);
                            layCommunity.setVisibility(View.GONE);
                            layHotel.setVisibility(View.GONE);
                            envTypeCode = "4";
                            queryInstitution("4", false);
                        }
                    }
                    break;
                    case 4: {
                        selection = ((SimplePickerDialog) dialogFragment).getSelectedItem().text;
                        tvInstitutionType.setText(selection);
                    }
                    break;
                    case 6: {
                        selection = ((SimplePickerDialog) dialogFragment).getSelectedItem().text;
                        tvAge.setText(selection);
                    }
                    break;
                    case 0: {
                        selection = ((SimplePickerDialog) dialogFragment).getSelectedItem().text;
                        tvSex.setText(selection);
                        if (selection.equals(getString(R.string.sex_female))) {
                            avatarView.setBackgroundResource(R.mipmap.icon_woman);
                        } else {
                            avatarView.setBackgroundResource(R.mipmap.icon_man);
                        }
                    }
                }
            }
        }
    };


    public final JSONObject buildPersonJson(PersonRecord person) {
        String gender = "";
        if (TextUtil.isNotEmpty(person.gender)) {
            gender = person.gender.equals(getString(R.string.sex_male)) ? "男" : "女";
        }
        String roomNo = "";
        switch (person.scene) {
            case 0: //社区
                roomNo = person.roomNo;
                break;
            case 1: //酒店
                roomNo = person.hotelRoomNo;
                break;
            case 4: //高校
                break;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("accountId", VitalsConfig.unitTag);
            if (!TextUtils.isEmpty(person.id))
                obj.put("id", person.id);
            obj.put("identity", person.identity);
            obj.put("name", person.userName);
            obj.put("userName", person.userName);
            obj.put("age", person.age == -1 ? "" : (person.age + ""));
            obj.put("gender", gender);
            obj.put("institutionId", person.institutionId);
            obj.put("scene", person.scene + "");
            obj.put("roomNo", roomNo);
            obj.put("position", person.position);
            obj.put("telephone", person.telephone);
            obj.put("inhospitalId", person.inhospitalId);
            obj.put("hotel", person.hotel);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }


    /**
     * 获取机构数据
     *
     * @param institution 机构
     */
    public final void queryInstitution(String institution, boolean scan) {
        institutionType = institution;
        String accountId = VitalsConfig.unitTag;
        Log.v(tag, "queryInstitution: accountId:" + accountId + " institution:" + institution);

        Map<String, String> params = new HashMap<>();
        params.put("name", "");
        params.put("institutionType", institution);

        ApiConfig.getInstance();
        String URL = ApiConfig.baseUrl + "institution/management/standard/getInstitution";

        ANRequest.GetRequestBuilder builder = AndroidNetworking.get(URL);
        builder.addHeaders("Authorization", VitalsConfig.deviceTag);

        Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            String key = entry.getKey();
            String value = entry.getValue();
            builder.addQueryParameter(key, value);
        }
        // 执行网络请求
        ANRequest<?> request = new ANRequest<>(builder);

        request.getAsJSONObject(new com.androidnetworking.interfaces.JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                ToastUtils.showToast(AddPersonActivity.this, getString(R.string.connect_server_error));
                LogUtils.appendAndLog(new StringBuilder().append(URL).append(" onError: ErrorCode:").append(anError.getErrorCode()).append(" ErrorDetail:"),
                        anError.getErrorDetail(), tag);
            }

            @Override
            public void onResponse(JSONObject response) {
                Log.d(tag, URL + " onResponse: " + response.toString());
                try {
                    int code = response.optInt("code", -1);
                    if (code == 200) {
                        Log.d(tag, "查询机构数据接口请求成功");
                        String dataStr = "data";
                        JSONArray array = response.getJSONArray(dataStr);
                        VitalsConfig.pendingReadings.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.getJSONObject(i);
                            String id = json.getString("id");
                            String name = json.getString("name");
                            VitalsConfig.pendingReadings.put(id, name);
                        }
                        if (scan) {
                            if (VitalsConfig.pendingReadings.containsValue(scanResult)) {
                                tvInstitutionType.setText(scanResult);
                            } else {
                                ToastUtils.showToast(AddPersonActivity.this, getString(R.string.error_scan_institution));
                            }
                        }
                    } else {
                        ToastUtils.showToast(AddPersonActivity.this, getString(R.string.request_institution_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
