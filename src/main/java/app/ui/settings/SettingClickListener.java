/*
 * Click listener bound to a SettingFragment and a setting type; every click is forwarded to the
 * fragment's onClick.
 */
package app.ui.settings;

import android.view.View;

import com.brivibex.bp.ui.fragmentcustomers.settings.SettingFragment;

/**
 * 设置页面点击监听
 */
public final class SettingClickListener implements View.OnClickListener {

    public final int settingType;
    public final SettingFragment fragment;

    public SettingClickListener(SettingFragment fragment, int settingType) {
        this.settingType = settingType;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // No case does anything, so settingType never changes the result. Every value, including
        // ones outside 1 to 8, reaches the fragment call below.
        switch (settingType) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5: {
                break;
            }
            case 6:
                break;
            case 7: {
                break;
            }
            case 8:
                break;
            default:
                break;
        }
        fragment.onClick(view);
    }
}
