/*
 * Closes the login screen's update dialog after passing the click and a label to the base
 * listener.
 */
package app.listener;

import android.view.View;

import app.common.LogClickListener;
import com.st.app.appfactory.ui.LoginActivity;

public final class CancelClickListener extends LogClickListener {
    public final LoginActivity activity5;

    public CancelClickListener(LoginActivity activity, LoginActivity activity2) {
        super(activity2, "取消");
        this.activity5 = activity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // updateDialog must already be set, which the update check does before it attaches this
        // listener.
        this.activity5.updateDialog.cancel();
    }
}
