/*
 * Settings entry for lead selection: after the base onClick it asks MacUtil for a connected device
 * and, if one is returned, launches SelectLeadsActivity for a result from SettingActivity.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.SelectLeadsActivity;
import com.brivibex.monitor.ui.SettingActivity;
import ble.MacUtil;

public final class LeadSelectItem extends LogClickListener {

    public final SettingActivity settingActivity;

    /**
     * settingActivity both starts the picker and receives its result; activity only feeds the base
     * listener with the label.
     */
    public LeadSelectItem(SettingActivity settingActivity, Activity activity) {
        super(activity, "导联选择");
        this.settingActivity = settingActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        // Lead selection opens only when MacUtil.getConnectedDevice returns non-null; its result returns
        // under request code 1009.
        if (MacUtil.getConnectedDevice(settingActivity, true) != null) {
            settingActivity.startActivityForResult(new Intent(settingActivity, SelectLeadsActivity.class), 1009);
        }
    }
}
