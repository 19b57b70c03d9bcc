/*
 * Changes the colour of the underline beneath a login field as that field gains or loses focus. A
 * fieldIndex of 0 drives the phone underline, and any other index drives the password underline.
 * The underline turns main_blue on focus and new_bg when focus leaves.
 */
package app.covid.callback;

import android.view.View;

import com.brivibex.covid.R;
import com.brivibex.covid.ui.LoginActivity;

public final class FocusHighlightListener implements View.OnFocusChangeListener {

    public final int fieldIndex;
    public final LoginActivity activity;

    public FocusHighlightListener(LoginActivity activity, int fieldIndex) {
        this.fieldIndex = fieldIndex;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (fieldIndex) {
            case 0:
                if (!hasFocus) {
                    // 此处为失去焦点时的处理内容
                    activity.phoneUnderline.setBackgroundResource(R.color.new_bg);
                } else {
                    // 此处为得到焦点时的处理内容
                    activity.phoneUnderline.setBackgroundResource(R.color.main_blue);
                }
                break;
            case 1:
            // Index 1 and any unexpected index both fall through to the password underline.
            default:
                if (!hasFocus) {
                    // 此处为失去焦点时的处理内容
                    activity.passwordUnderline.setBackgroundResource(R.color.new_bg);
                } else {
                    // 此处为得到焦点时的处理内容
                    activity.passwordUnderline.setBackgroundResource(R.color.main_blue);
                }
                break;
        }
    }
}
