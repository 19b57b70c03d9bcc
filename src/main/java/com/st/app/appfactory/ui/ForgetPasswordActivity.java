/*
 * Collects a phone number to start password recovery. The next button stays disabled until the
 * field holds text. A tap on it validates the number, shows a loading dialog and asks the server,
 * through HttpRequestHelper, whether a user exists for that phone; a ForgetPasswordCallback bound
 * to this activity takes the reply. Tapping the blank root layout drops focus from the field and
 * hides the keyboard. hideLoading is the hook for closing the dialog once the request ends.
 */
package com.st.app.appfactory.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.widget.DeleteEditText;
import com.st.app.common.base.BaseActivity;
import com.brivibex.bp.util.BpToastUtils;

import app.listener.ForgetPasswordCallback;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, DeleteEditText.OnTextChangeListener {


    /**
     * Passed as the last argument to showLoading when the check-by-phone request starts.
     */
    public static final int defaultFlag = 0;
    public ImageView backButton;
    public TextView nextButton;
    public LinearLayout rootLayout;
    public DeleteEditText phoneInput;

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initWidgets();
    }

    private void initWidgets() {
        backButton = findViewById(R.id.iv_left_main_bar);
        rootLayout = findViewById(R.id.root_layout);
        phoneInput = findViewById(R.id.phone_mobile_number_input);
        nextButton = findViewById(R.id.btn_next);
        // The button starts disabled because the field is empty until the user types;
        // onTextChanged2 enables it again.
        updateNextButton(false);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        // 6 is the id the field reports back to this activity's listener methods. Only one field
        // is watched here, so onFocusChanged does not look at the id.
        phoneInput.setOnChangeListener(6, this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_left_main_bar) {
            this.finish();
        } else if (viewId == R.id.btn_next) {
            // A failed check shows its own toast and returns false, so no loading dialog appears
            // and no request is sent.
            if (checkPhoneInput(true)) {
                BpToastUtils.cancel();
                String msg = getString(R.string.common_dialog_loading_msg);
                BpToastUtils.cancel();
                HttpRequestHelper.getInstance().showLoading(this, msg, 0, defaultFlag);
                // A null Editable is sent as an empty string rather than causing a
                // NullPointerException.
                HttpRequestHelper.getInstance().getCheckUserByPhone(phoneInput.getText() == null ? "" : phoneInput.getText().toString(), new ForgetPasswordCallback(this));
            }
        } else if (viewId == R.id.root_layout) {
            if (phoneInput.hasFocus()) {
                phoneInput.clearFocus();
            }
            // The root layout's window token is enough to dismiss the keyboard for the whole
            // window.
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
        }
    }

    @Override
    public final void onTextChanged2(String content) {
        updateNextButton(!TextUtils.isEmpty(content));
    }

    @Override
    public final void onFocusChanged(int id, boolean hasFocus) {
        // Leaving the field with an empty or short number shows the matching error toast straight
        // away.
        if (!hasFocus) {
            checkPhoneInput(true);
        }
    }

    /**
     * Returns true only for a non-empty number of at least 11 characters. For example,
     * "1380013800" (10 characters) fails with the short-number toast. A failure shows a toast
     * whatever showToast holds.
     */
    public final boolean checkPhoneInput(boolean showToast) {
        String phone = phoneInput.getText() == null ? "" : phoneInput.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            BpToastUtils.showToast(getString(R.string.login_phone_err_verifying));
            return false;
        } else if (phone.length() < 11) {
            BpToastUtils.showToast(getString(R.string.login_phone_err_verify));
            return false;
        }

        return true;
    }


    /**
     * Keeps style and state in step. Enabled uses the normal background and the reverse text
     * colour, disabled uses the disabled pair, and both setClickable and setEnabled follow the
     * flag.
     */
    public final void updateNextButton(boolean nextEnable) {
        int drawableId = R.drawable.bg_common_big_button_normal;
        int textColor = R.color.common_text_reverse_color;
        if (!nextEnable) {
            drawableId = R.drawable.bg_common_big_button_disable;
            textColor = R.color.common_text_disable_color;
        }
        nextButton.setBackgroundResource(drawableId);
        nextButton.setTextColor(getColor(textColor));
        nextButton.setClickable(nextEnable);
        nextButton.setEnabled(nextEnable);
    }

    public final void hideLoading() {
        HttpRequestHelper.getInstance().dismissLoading();
    }

}
