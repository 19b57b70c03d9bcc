/*
 * Shows a live pressure reading on a dashboard and lets the user upload it as a calibration value.
 * onCreateView sizes and locks the window, and onActivityCreated binds the views and reads the
 * CalibrationPressureBean from the arguments. updatePressure, called from outside, pushes each
 * reading into the views and the pressure field. Confirm uploads the last reading through
 * BmUpdateSubscriber, which closes the dialog on subscribe. Cancel, a missing connection and that
 * subscriber all end in dismissDialog.
 */
package app.customerlist.listeners;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.st.app.common.view.DashboardView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.CalibrationPressureBean;
import com.brivibex.bp.util.BleUtils;
import com.brivibex.bp.util.ProgressUtils;
import com.brivibex.bp.util.WearPressureUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.connect.ConnectionEventSubject;
import app.connect.ConnectionObserver;
import app.network.ApiServices;

/**
 * BMD数据校准Dialog
 */
public class CalibrationPressureDialog extends DialogFragment implements View.OnClickListener, ConnectionObserver {
    /**
     * Class.toString gives "class " followed by the full class name; this string is the key passed
     * to removeObserver in onDestroy.
     */
    public static final String TAG = CalibrationPressureDialog.class.toString();
    public TextView tvWearResult;
    public TextView tvCancel;
    public TextView tvConfirm;
    //BMD数据队列
    public final ArrayList queue = new ArrayList<>();
    // 压力相关数据记录集合
    public final HashMap<String, LinkedHashMap<Long, Long>> pressureHistory = new HashMap<>();
    // 用户压力正常
    public boolean tipsHidden = false;
    public TextView tvPressure;
    public DashboardView dashboardView;
    /**
     * Holds the last reading given to updatePressure; onClick sends it as the calibration value.
     */
    public float pressure;
    public RelativeLayout layoutPressureStatusTips;
    //上传矫正数据时所需数据
    public CalibrationPressureBean calibrationBean;

    /**
     * The three ConnectionObserver callbacks are empty; the connection state is checked with
     * BleUtils.isAllConnect when confirm is pressed instead.
     */
    @Override
    public void onConnectStatus(int isConnected) {

    }

    /**
     * Called from cancel, from a lost connection on confirm and from the upload subscriber.
     * History is cleared and the pressure utility released and stopped each time, and dismiss runs
     * only while the dialog is visible.
     */
    public void dismissDialog() {
        Log.d("n", "执行了dismissDialog");

        // setInstruction is sent only while BleUtils does not report every connection down.
        if (!BleUtils.getInstance().isAllDisConnect()) {
            BleUtils.getInstance().setInstruction();
        }

        if (pressureHistory != null) {
            pressureHistory.clear();
        }
        // The pressure utility singleton is released and then stopped on each dismissal path.
        WearPressureUtil.getInstance().release();
        WearPressureUtil.getInstance().stopPressure();
        if (isVisible()) {
            dismiss();
        }
    }

    /**
     * Each view is null-checked because the fields stay null until onActivityCreated binds them. A
     * reading that arrives before then only updates the pressure and tipsHidden fields.
     */
    public void updatePressure(float pressure, long time, boolean isHidden) {
        this.pressure = pressure;
        this.tipsHidden = isHidden;
        if (dashboardView != null) {
            dashboardView.setDegree(pressure, time, 0, false);
        }
        if (tvPressure != null) {
            // This text shows the queue string from WearPressureUtil, not the float passed in.
            tvPressure.setText(WearPressureUtil.getInstance().getNowQueue());
        }
        if (tvWearResult != null) {
            // Float concatenation formats the value, e.g. 120f becomes "120.0".
            tvWearResult.setText(pressure + "");
        }
        //tips提示
        if (layoutPressureStatusTips != null) {
            // INVISIBLE keeps the tips' space in the layout, so hiding them does not shift the
            // neighbouring views.
            layoutPressureStatusTips.setVisibility(tipsHidden ? View.INVISIBLE : View.VISIBLE);
        }

    }

    @Override
    public void onDataReceived(String instruction, String data) {
    }

    @Override
    public void onMessageReceived(String instruction, String data) {
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayout layoutDetail = requireView().findViewById(R.id.layout_detail);
        LinearLayout layoutBm = requireView().findViewById(R.id.layout_bm);
        tvConfirm = requireView().findViewById(R.id.tv_confirm);
        tvCancel = requireView().findViewById(R.id.tv_cancel);
        ImageView ivPressureStatus = requireView().findViewById(R.id.iv_pressure_status);
        TextView tvPressureStatus = requireView().findViewById(R.id.tv_pressure_status);
        tvPressure = requireView().findViewById(R.id.tv_pressure);
        tvWearResult = requireView().findViewById(R.id.tv_wear_result);
        dashboardView = requireView().findViewById(R.id.dashboard_view);
        layoutPressureStatusTips = requireView().findViewById(R.id.layout_pressure_status_tips);

        // requireArguments throws when no Bundle was set, so the caller must supply one holding
        // the bean under the key "CalibrationPressureBean".
        Bundle arguments = requireArguments();
        calibrationBean = (CalibrationPressureBean) arguments.getSerializable("CalibrationPressureBean");
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // Confirm is ignored with no feedback unless the doctor id, patient id and SN are all
            // non-empty and the queue holds at least one entry.
            if (TextUtils.isEmpty(calibrationBean.getDoctorId()) || TextUtils.isEmpty(calibrationBean.getPatientId()) ||
                    TextUtils.isEmpty(calibrationBean.getSnNumber()) || queue == null || queue.size() < 1) {
                return;
            }
            // If not every connection is up, the dialog is torn down instead of uploading.
            if (!BleUtils.getInstance().isAllConnect()) {
                dismissDialog();
                return;
            }
            //上传数据
            dashboardView.animating = true;
            calibrationBean.setPressure(pressure + "");
            // The request is tied to the host activity's lifecycle, and the host must be an
            // RxAppCompatActivity for this cast. A progress bar shows while the request runs.
            ApiServices.bpApi.submitCalibrationPressure(calibrationBean)
                    .compose(((RxAppCompatActivity) requireActivity()).bindToLifecycle())
                    .compose(ProgressUtils.applyProgressBar(requireActivity()))
                    .subscribe(new BmUpdateSubscriber(this));
        } else if (id == R.id.tv_cancel) {
            dismissDialog();
        }

    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // dialog宽度为屏幕的0.85

        Window dialogWindow = requireDialog().getWindow();
        // 设置dialog的背景为透明色
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        WindowManager wm = requireActivity().getWindowManager();
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metric);
        // The width is 85% of the real display width in pixels, truncated; e.g. 1080 px gives 918.
        // getRealMetrics measures the full display, including the system bars.
        attributes.width = (int) (metric.widthPixels * 0.85);
        requireDialog().getWindow().setAttributes(attributes);

        // Back presses and outside touches cannot close the dialog, which leaves the cancel and
        // confirm paths to close it.
        requireDialog().setCancelable(false);
        requireDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.bp_detail_dialog, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is unregistered from ConnectionEventSubject under TAG when it is destroyed.
        ConnectionEventSubject.getInstance().removeObserver(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        dashboardView.animating = false;
    }


}
