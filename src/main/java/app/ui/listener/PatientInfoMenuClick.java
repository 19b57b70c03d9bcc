/*
 * Click handler on SettingFragment2 that, after the base listener runs, has the host activity show
 * patient dialog mode 1. A detached fragment fails requireNonNull, and a host that is not a
 * MainActivity throws ClassCastException.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brivibex.monitor.ui.MainActivity;

import java.util.Objects;

import app.common.LogClickListener;

public final class PatientInfoMenuClick extends LogClickListener {

    public final SettingFragment2 fragment;

    public PatientInfoMenuClick(SettingFragment2 fragment, FragmentActivity activity) {
        super(activity, "点名字修改患者信息");
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        FragmentActivity activity = this.fragment.getActivity();
        Objects.requireNonNull(activity);
        ((MainActivity) activity).showPatientDialog(1);
    }
}
