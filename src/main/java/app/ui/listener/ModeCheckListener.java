/*
 * Maps each radio's mode to a lead setting on HomeFragment2: mode 0 sets leadMode 2, mode 1 sets
 * 3, and any other mode sets 0. Every check also enables the confirm text's color.
 */
package app.ui.listener;

import android.widget.CompoundButton;

import com.brivibex.monitor.ui.HomeFragment2;

// 三个导联单选框互斥选中，并记录对应的 leadMode
public final class ModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final HomeFragment2 fragment;

    public ModeCheckListener(int mode, HomeFragment2 fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The unchecked branches do nothing. So when setChecked(false) here unchecks another radio
        // that was checked, its listener gets isChecked false and stops there instead of changing
        // leadMode again.
        switch (mode) {
            case 0:
                if (isChecked) {
                    // setChecked(true) on the button the user just checked causes no second
                    // callback, because CompoundButton only notifies on a real change.
                    fragment.patchOneRadio.setChecked(true);
                    fragment.patchThreeRadio.setChecked(false);
                    fragment.holterTwelveRadio.setChecked(false);
                    HomeFragment2.setTextEnabledColor(fragment.recognizeConfirmText, true);
                    fragment.leadMode = 2;
                    return;
                } else {
                    int unused = HomeFragment2.DEFAULT_ZERO;
                    return;
                }
            case 1:
                if (isChecked) {
                    fragment.patchOneRadio.setChecked(false);
                    fragment.patchThreeRadio.setChecked(true);
                    fragment.holterTwelveRadio.setChecked(false);
                    HomeFragment2.setTextEnabledColor(fragment.recognizeConfirmText, true);
                    fragment.leadMode = 3;
                    return;
                } else {
                    int unused = HomeFragment2.DEFAULT_ZERO;
                    return;
                }
            default:
                if (isChecked) {
                    fragment.patchOneRadio.setChecked(false);
                    fragment.patchThreeRadio.setChecked(false);
                    fragment.holterTwelveRadio.setChecked(true);
                    HomeFragment2.setTextEnabledColor(fragment.recognizeConfirmText, true);
                    fragment.leadMode = 0;
                } else {
                    int unused = HomeFragment2.DEFAULT_ZERO;
                }
        }
    }
}
