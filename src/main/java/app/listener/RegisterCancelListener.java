/*
 * Handles the two outcomes of a cancelable prompt on the registration screen. Finishing ticks the
 * agreement checkbox; cancelling closes every activity ActivityCollector tracks.
 */
package app.listener;

import android.app.Activity;
import android.util.Log;
import android.widget.CompoundButton;

import com.st.app.appfactory.ui.RegisterActivity;

import app.common.ActivityCollector;
import callback.CancelableCallback;

import java.util.ArrayList;

public class RegisterCancelListener implements CancelableCallback {
    private final RegisterActivity activity;

    public RegisterCancelListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        CompoundButton btn = this.activity.agreementCheckBox;
        if (btn != null) {
            btn.setChecked(true);
        }
    }

    @Override
    public final void onCancel() {
        // The cast requires ActivityCollector.activities to be an ArrayList; activities already
        // finishing are skipped so finish is not called on them again.
        for (Activity it : (ArrayList<Activity>) ActivityCollector.activities) {
            if (!it.isFinishing()) {
                Log.d("ActivityCollector", "关闭：" + it.getLocalClassName());
                it.finish();
            }
        }
    }
}
