/*
 * Counts taps on the About screen icon in the activity's shared counter. Every tenth tap resets
 * the count to 0 and, only when GlobalState.sortOrder is 1, posts LogoutRunnable(7) through
 * MainHandler after 100 ms.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.brivibex.monitor.ui.AboutActivity;

import app.common.LogClickListener;
import app.common.MainHandler;
import app.config.GlobalState;
import app.task2.LogoutRunnable;

public final class IconClickListener extends LogClickListener {

    public final AboutActivity aboutActivity;

    public IconClickListener(AboutActivity aboutActivity, Activity activity) {
        super(activity, "图标");
        this.aboutActivity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // The counter lives on AboutActivity, so taps accumulate there rather than in this
        // listener.
        aboutActivity.numClick.incrementAndGet();
        if (aboutActivity.numClick.get() >= 10) {
            aboutActivity.numClick.set(0);
            if (GlobalState.sortOrder == 1) {
                MainHandler.postToMainDelayed(new LogoutRunnable(7), 100L);
            }
        }
    }
}
