/*
 * Runs on the main handler after the registration check replies. A TRUE status hides the loading
 * state and shows a confirm dialog that carries the phone number. Otherwise it checks the phone,
 * the password format and the confirmation match in that order. Only when all pass does it request
 * a verification code through RegisterRequestCallback; every other path hides the loading state.
 */
package app.listener;

import android.text.TextUtils;
import android.widget.TextView;

import com.st.app.appfactory.R;
import com.st.app.appfactory.netconfig.HttpRequestHelper;
import com.st.app.appfactory.ui.RegisterActivity;
import app.common.LogUtils;
import app.dialog.ConfirmDialog;
import com.brivibex.bp.util.BpToastUtils;

import java.util.regex.Pattern;

public class RegisterSubmitRunnable implements Runnable {
    private final RegisterCallback owner;
    private final Boolean status;

    public RegisterSubmitRunnable(RegisterCallback callback, Boolean bool) {
        this.owner = callback;
        this.status = bool;
    }

    @Override
    public void run() {
        // Boolean.TRUE.equals sends a null status to the else branch instead of failing on
        // unboxing.
        if (Boolean.TRUE.equals(this.status)) {
            RegisterActivity registerActivity = owner.activity;
            registerActivity.hideLoading();
            ConfirmDialog dialog = new ConfirmDialog(registerActivity);
            String title = registerActivity.getString(R.string.str_notice_repeat);
            TextView titleView = dialog.titleText;
            if (titleView != null) {
                titleView.setText(title);
            }
            String confirmText = registerActivity.getString(R.string.btn_dialog_yes);
            TextView confirmView = dialog.confirmText;
            if (confirmView != null) {
                confirmView.setText(confirmText);
            }
            // The dialog gets the phone number captured when RegisterCallback was created, not the
            // field's current text.
            dialog.listener = new RegisterDialogCallback(registerActivity, owner.phone);
            dialog.show();
        } else {
            RegisterActivity act = owner.activity;
            boolean flag = false;

            if (act.checkPhoneInput(true)) {
                String pass = "";
                if (act.passwordInput.getText() != null) {
                    pass = act.passwordInput.getText().toString();
                }

                boolean flag2 = false;
                // Cheap checks run first: an empty password, one shorter than 6 characters, or one
                // LogUtils.isInvalidPassword rejects gets the format toast without the regex.
                if (!TextUtils.isEmpty(pass) && pass.length() >= 6
                        && !LogUtils.isInvalidPassword(pass)) {
                    boolean formatOk = false;
                    // The password needs at least one upper-case letter, one lower-case letter and
                    // one digit, and only letters and digits, 6 to 20 of them: Abc123 matches, but
                    // abc123 and Abc12! do not.
                    if (Pattern.compile(
                            "^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)[A-Za-z\\d]{6,20}$")
                            .matcher(pass).matches()) {
                        formatOk = true;
                        // A1b2C3 passes the loop below, while Abc123 fails at i = 1 because A and
                        // b are both letters; Abcd1234, with 8 characters, skips the loop
                        // entirely.
                        if (pass.length() < 8) {
                            // 少于 8 位时，字母与非字母必须交替出现
                            for (int i = 1; i < pass.length(); i++) {
                                if (Character.isLetter(pass.charAt(i)) == Character.isLetter(pass.charAt(i - 1))) {
                                    formatOk = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (formatOk) {
                        flag2 = true;
                    } else {
                        BpToastUtils.showToast(act
                                .getString(R.string.pwd_type_not_correct));
                    }
                } else {
                    BpToastUtils.showToast(act
                            .getString(R.string.pwd_type_not_correct));
                }

                if (flag2) {
                    String pass2 = "";
                    if (act.passwordInput.getText() != null) {
                        pass2 = act.passwordInput.getText().toString();
                    }
                    String pass3 = "";
                    if (act.confirmPasswordInput.getText() != null) {
                        pass3 = act.confirmPasswordInput.getText().toString();
                    }
                    flag = true;
                    // An exact String.equals, so case and trailing spaces must match too.
                    if (!pass2.equals(pass3)) {
                        BpToastUtils.showToast(act
                                .getString(R.string.two_pwd_aren_t_consistent));
                        flag = false;
                    }
                }

                if (flag) {
                    String temp = "";
                    if (act.phoneInput.getText() != null) {
                        temp = act.phoneInput.getText().toString();
                    }
                    // The phone text is re-read at submit time for both the request and its
                    // callback; this is the only path that leaves the loading state on.
                    HttpRequestHelper.getInstance().sendVerifyCode(temp, "1",
                            new RegisterRequestCallback(act, temp));
                } else {
                    act.hideLoading();
                }
            } else {
                act.hideLoading();
            }
        }
    }
}
