package app.covid.callback;

import android.widget.CompoundButton;

/**
 * @category 监听隐私政策是否同意的事件处理类
 */
public final class PrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Holds no state, so any checkbox can share an instance.
     */
    public PrivacyCheckListener() {
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The checkbox state is read when the login button is pressed.
    }
}
