/*
 * Base activity that shows one notice dialog at a time and carries VitalsConfig's static session
 * fields through the saved-state Bundle. onSaveInstanceState writes them; onCreate reads them back
 * only when a Bundle exists and unitTag is empty, then finishes the activity if unitTag is still
 * empty.
 */
package app.covid.callback;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.vitals.VitalsConfig;
import com.st.app.common.base.BaseActivity;
import com.brivibex.covid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public abstract class BaseDialogActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    public AlertDialog dialog = null; // 提醒对话框

    /**
     * onClickListener must be non-null, since DEFAULT_MODE calls it unchecked; a dialog still
     * showing from the field is dismissed before the field is replaced.
     */
    public final void showAlertDialog(String msg, View.OnClickListener onClickListener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // 自定义布局
        View _view = View.inflate(this, R.layout.covid_dialog_alert, null);
        TextView msg_title_tv = _view.findViewById(R.id.tv_title_msg);
        msg_title_tv.setText(R.string.notifyTitle);
        // 提示信息
        TextView msg_tv = _view.findViewById(R.id.tv_msg);
        msg_tv.setText(msg);

        // 设置 按钮
        TextView commit = _view.findViewById(R.id.btn_commit);
        commit.setText(R.string.setting);
        commit.setOnClickListener(new DialogClickListener(this, onClickListener, DEFAULT_MODE));
        // 取消 按钮
        TextView cancel = _view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new DialogClickListener(this, null, 1));

        // Not cancelable, so the back key does not close it; only the two buttons do.
        dialog = new AlertDialog.Builder(this).setView(_view).setCancelable(false).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String TAG = tag;

        // Keys must match onSaveInstanceState, where "account" holds unitTag and "token" holds
        // deviceTag; when unitTag is already set, the Bundle is ignored.
        if (savedInstanceState != null && TextUtils.isEmpty(VitalsConfig.unitTag)) {
            Log.v(TAG, "恢复数据");
            VitalsConfig.unitTag = savedInstanceState.getString("account");
            VitalsConfig.deviceTag = savedInstanceState.getString("token");
            VitalsConfig.mode = (VitalsConfig.MeasureMode) savedInstanceState.getSerializable("dataSource");
            VitalsConfig.tempByDay.putAll((HashMap) savedInstanceState.get("patientGenderMap"));
            ArrayList<String> namePatientList = (ArrayList<String>) savedInstanceState.get("namePatient");
            VitalsConfig.tempHistory.clear();
            // The list alternates key and value as saved, so its length is even and i + 1 stays in
            // range; clearing first leaves only the saved pairs.
            for (int i =0; i < namePatientList.size(); i += 2)
                VitalsConfig.tempHistory.put(namePatientList.get(i), namePatientList.get(i + 1));
        }

        if (TextUtils.isEmpty(VitalsConfig.unitTag)) {
            Log.v(TAG, "无法获取 " + "token，手动触发 onTrimMemory");
            // finish() does not end this method: super.onCreate below still runs, which Android
            // requires in every onCreate.
            new Handler(getMainLooper()).postDelayed(new androidx.activity.b_2(11, this), 50);
            finish();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.v(tag, "存数据onSaveInstanceState");
        savedInstanceState.putString("token", VitalsConfig.deviceTag);
        savedInstanceState.putString("account", VitalsConfig.unitTag);
        savedInstanceState.putSerializable("dataSource", VitalsConfig.mode);
        // tempHistory is flattened to alternating key and value strings, e.g. one entry A mapped
        // to p1 becomes [A, p1], and onCreate pairs them up again.
        ArrayList<String> namePatientList = new ArrayList<>();
        for (String key : (Set<String>) VitalsConfig.tempHistory.keySet()) {
            namePatientList.add(key);
            namePatientList.add((String) VitalsConfig.tempHistory.get(key));
        }
        savedInstanceState.putSerializable("namePatient", namePatientList);
        savedInstanceState.putSerializable("patientGenderMap", VitalsConfig.tempByDay);
    }
}
