/*
 * Holds a verify-code screen for the code layout's input listener. It declares no methods of its
 * own.
 */
package app.listener;

import com.st.app.appfactory.ui.VerifyCodeActivity;
import com.st.app.appfactory.widget.VerifyCodeLayout;

public final class VerifyCodeLayoutCallback implements VerifyCodeLayout.OnInputListener {
    public final VerifyCodeActivity activity;

    public VerifyCodeLayoutCallback(VerifyCodeActivity activity) {
        this.activity = activity;
    }
}
