/*
 * Opens the patient dialog in mode 1 on the host MainActivity when the avatar in SettingFragment2
 * is clicked, the same action as the phone item.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.MainActivity;

public final class EditPhotoByAvatarClickListener extends LogClickListener {

    public final SettingFragment2 fragment;

    public EditPhotoByAvatarClickListener(SettingFragment2 settingFragment2, FragmentActivity fragmentActivity) {
        super(fragmentActivity, "点头像修改患者信息");
        this.fragment = settingFragment2;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        ((MainActivity) this.fragment.getActivity()).showPatientDialog(1);
    }
}
