/*
 * Keeps a reference to the login screen as the login dialog's listener and adds no behaviour of
 * its own.
 */
package app.listener;

import app.dialog.LoginDialog;
import com.st.app.appfactory.ui.LoginActivity;

/**
 * 持有 LoginActivity 的登录对话框监听器。
 */
public final class LoginActivityHolder implements LoginDialog.LoginDialogListener {
    public final LoginActivity activity;

    public LoginActivityHolder(LoginActivity activity) {
        this.activity = activity;
    }
}
