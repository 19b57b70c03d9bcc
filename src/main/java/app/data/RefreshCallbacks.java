/*
 * Serves as both a Function over an SqlDatabase and a pull-to-refresh binder, choosing the screen
 * to refresh by kind. bind reloads the target screen's data and then calls c on the held
 * RefreshHolder. apply never returns normally.
 */
package app.data;

import app.refresh2.RefreshHolder;
import androidx.arch.core.util.Function;

import app.refresh2.RefreshBinder;
import app.sqlite.SqlDatabase;
import app.ui.listener.RecordFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivibex.monitor.ui.GuideVideoListActivity;

// Callback dispatcher; kind selects the behaviour
public final class RefreshCallbacks implements Function, RefreshBinder {
    public final Object target;
    public final int kind;
    /**
     * Held as Object, but the constructor accepts only a RefreshHolder, so the casts in bind cannot fail.
     */
    public final Object dialog;

    public RefreshCallbacks(int kind, Object target, RefreshHolder dialog) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final Object apply(Object obj) {
        NullDatabase.NullStatement nullStatement = (NullDatabase.NullStatement) target;
        SqlDatabase database = (SqlDatabase) obj;
        nullStatement.getClass();
        database.runQuery(null);
        nullStatement.getClass();
        throw null;
    }

    @Override
    public final void bind(SmartRefreshLayout smartRefreshLayout) {
        // Kind 1 drives GuideVideoListActivity and every other kind a RecordFragment. In both
        // cases the data is reloaded before c is called.
        switch (kind) {
            case 1:
                GuideVideoListActivity activity = (GuideVideoListActivity) target;
                RefreshHolder activityDialog = (RefreshHolder) dialog;
                int placeholder = GuideVideoListActivity.PLACEHOLDER;
                activity.loadVideoList();
                activityDialog.c();
                break;
            default:
                RecordFragment fragment = (RecordFragment) target;
                RefreshHolder fragmentDialog = (RefreshHolder) dialog;
                int defaultValue = RecordFragment.DEFAULT_VALUE;
                fragment.refreshRecords();
                fragmentDialog.c();
                break;
        }
    }
}
