/*
 * Handles a click for one of many screens, chosen by an index fixed at construction. The stored
 * target is cast to the activity class for that index and, in most branches, finished so the
 * screen closes. Two branches differ: index 6 resets a stored plugin value and routes to the main
 * page, and index 9 hands the click to the ticket detail screen's own click handler. Each instance
 * serves one screen, so the caller must pair the index with a target of the matching class.
 */
package app.listener;

import com.alibaba.android.arouter.launcher.ARouter;
import android.view.KeyEvent;
import android.view.View;

import com.st.app.appfactory.ui.WebViewActivity;
import com.st.app.common.view.VerticalTextview;
import com.brivibex.bp.ui.acitivity.ChatEditActivity;
import com.brivibex.bp.ui.acitivity.CreateTicketActivity;
import com.brivibex.bp.ui.acitivity.ForgetActivity;
import com.brivibex.bp.ui.acitivity.HistoryDetailActivity;
import com.brivibex.bp.ui.acitivity.LoginActivity;
import com.brivibex.bp.ui.acitivity.NotificationActivity;
import com.brivibex.bp.ui.acitivity.PhotoDisplayActivity;
import com.brivibex.bp.ui.acitivity.TicketDetailActivity;
import com.brivibex.bp.ui.acitivity.VideoActivity;
import com.brivibex.bp.ui.acitivity.WearDisplayActivity;
import app.common.PrefsUtil;

/**
 * 按 caseIndex 分派的点击监听器：多数情况下关闭对应的 Activity。
 */
public final class ActivityFinishClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 13 pick specific screens, and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int caseIndex;
    /**
     * Screen the click acts on, typed only as a key event callback so that one field can hold any
     * of the activity classes. Each branch casts it, so a target of the wrong class throws
     * ClassCastException at click time, not at construction.
     */
    public final KeyEvent.Callback target;

    public ActivityFinishClickListener(KeyEvent.Callback target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Every branch returns at its end, so exactly one branch runs per click and nothing
        // follows the switch.
        switch (caseIndex) {
            case 0: {
                // Index 0 expects the WebViewActivity from the app factory UI package. Indices 12,
                // 13 and the default branch each expect a different WebViewActivity class, so the
                // index, not the simple class name, decides which target is valid.
                com.st.app.appfactory.ui.WebViewActivity activity = (com.st.app.appfactory.ui.WebViewActivity) target;
                WebViewActivity a = activity;
                int flag = com.st.app.appfactory.ui.WebViewActivity.DEFAULT_FLAG;
                // finish() asks the framework to close this screen and return to whatever lies
                // below it in the back stack.
                a.finish();
                return;
            }
            case 1: {
                com.st.app.common.view.VerticalTextview activity = (com.st.app.common.view.VerticalTextview) target;
                VerticalTextview a = activity;
                int flag = VerticalTextview.DEFAULT_FLAG;
                return;
            }
            case 2: {
                com.brivibex.bp.ui.acitivity.ChatEditActivity activity = (com.brivibex.bp.ui.acitivity.ChatEditActivity) target;
                ChatEditActivity a = activity;
                int flag = ChatEditActivity.DEFAULT_FLAG;
                a.finish();
                return;
            }
            case 3: {
                com.brivibex.bp.ui.acitivity.CreateTicketActivity activity = (com.brivibex.bp.ui.acitivity.CreateTicketActivity) target;
                CreateTicketActivity a = activity;
                int flag = CreateTicketActivity.TAG_ID;
                a.finish();
                return;
            }
            case 4: {
                com.brivibex.bp.ui.acitivity.ForgetActivity activity = (com.brivibex.bp.ui.acitivity.ForgetActivity) target;
                ForgetActivity a = activity;
                int flag = ForgetActivity.DEFAULT_FLAG;
                a.finish();
                return;
            }
            case 5: {
                com.brivibex.bp.ui.acitivity.HistoryDetailActivity activity = (com.brivibex.bp.ui.acitivity.HistoryDetailActivity) target;
                HistoryDetailActivity a = activity;
                int flag = HistoryDetailActivity.DEFAULT_FLAG;
                a.finish();
                return;
            }
            case 6: {
                com.brivibex.bp.ui.acitivity.LoginActivity loginActivity = (com.brivibex.bp.ui.acitivity.LoginActivity) target;
                LoginActivity loginActivity2 = loginActivity;
                int flag2 = LoginActivity.DEFAULT_FLAG;
                // Index 6 does not close the login screen. It stores 0 under the key PLUGIN in
                // preferences, using the login activity as context, and then navigates to the
                // route /app/main.
                PrefsUtil.putInt(loginActivity2, "PLUGIN", 0);
                ARouter.getInstance().build("/app/main").navigation();
                return;
            }
            case 7: {
                com.brivibex.bp.ui.acitivity.NotificationActivity activity = (com.brivibex.bp.ui.acitivity.NotificationActivity) target;
                NotificationActivity a = activity;
                int flag = NotificationActivity.DEFAULT_INDEX;
                a.finish();
                return;
            }
            case 8: {
                com.brivibex.bp.ui.acitivity.PhotoDisplayActivity activity = (com.brivibex.bp.ui.acitivity.PhotoDisplayActivity) target;
                PhotoDisplayActivity a = activity;
                int flag = PhotoDisplayActivity.DEFAULT_POSITION;
                a.finish();
                return;
            }
            case 9: {
                com.brivibex.bp.ui.acitivity.TicketDetailActivity activity = (com.brivibex.bp.ui.acitivity.TicketDetailActivity) target;
                // Index 9 forwards the same view to the ticket detail screen's onClick, so that
                // screen's own handler decides what the click does.
                activity.onClick(v);
                return;
            }
            case 10: {
                com.brivibex.bp.ui.acitivity.VideoActivity activity = (com.brivibex.bp.ui.acitivity.VideoActivity) target;
                VideoActivity a = activity;
                int flag = VideoActivity.DEFAULT_FLAG;
                a.finish();
                return;
            }
            case 11: {
                com.brivibex.bp.ui.acitivity.WearDisplayActivity activity = (com.brivibex.bp.ui.acitivity.WearDisplayActivity) target;
                WearDisplayActivity a = activity;
                int[] guideStringIds = WearDisplayActivity.guideStringIds;
                a.finish();
                return;
            }
            case 12: {
                com.brivibex.bp.ui.acitivity.WebViewActivity activity = (com.brivibex.bp.ui.acitivity.WebViewActivity) target;
                com.brivibex.bp.ui.acitivity.WebViewActivity a = activity;
                int flag = com.brivibex.bp.ui.acitivity.WebViewActivity.INITIAL_VALUE;
                a.finish();
                return;
            }
            case 13: {
                com.brivibex.covid.ui.WebViewActivity activity = (com.brivibex.covid.ui.WebViewActivity) target;
                com.brivibex.covid.ui.WebViewActivity a = activity;
                int flag = com.brivibex.covid.ui.WebViewActivity.initialValue;
                a.finish();
                return;
            }
            default: {
                // Reached by any index other than 0 to 13, for example 14 or -1. A mistyped index
                // therefore lands here and needs a target of this monitor WebViewActivity class to
                // avoid a cast failure.
                com.brivibex.monitor.ui.WebViewActivity activity = (com.brivibex.monitor.ui.WebViewActivity) target;
                com.brivibex.monitor.ui.WebViewActivity a = activity;
                int flag = com.brivibex.monitor.ui.WebViewActivity.defaultFlag;
                a.finish();
                return;
            }
        }
    }
}
