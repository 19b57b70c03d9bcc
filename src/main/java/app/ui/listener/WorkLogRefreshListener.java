/*
 * Connects the refresh layout to WorkLogActivity's paging. Load-more increments pageNum and calls
 * loadWorkLogs. A refresh resets pageNum to 1, reloads, and then calls the holder's c().
 */
package app.ui.listener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivibex.monitor.ui.WorkLogActivity;

import app.refresh2.RefreshHolder;
import app.refresh2.LoadListener;
import app.refresh2.RefreshBinder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class WorkLogRefreshListener implements RefreshBinder, LoadListener {
    public final WorkLogActivity workLogActivity;
    public final RefreshHolder refreshLayoutHolder;

    public WorkLogRefreshListener(WorkLogActivity workLogActivity, RefreshHolder holder) {
        this.workLogActivity = workLogActivity;
        this.refreshLayoutHolder = holder;
    }

    @Override
    public final void onLoaded(RefreshLayout refreshLayoutController) {
        // Incremented before the load, for example from 1 to 2, so loadWorkLogs fetches the
        // following page.
        this.workLogActivity.pageNum++;
        this.workLogActivity.loadWorkLogs();
        RefreshLayout refreshLayoutController2 = this.refreshLayoutHolder.a;
        // Finishes the load-more indicator after a 2000 ms delay. It is called right after
        // loadWorkLogs returns.
        refreshLayoutController2.finishLoadMore(2000);

    }

    @Override
    public final void bind(SmartRefreshLayout smartRefreshLayout) {
        int i = WorkLogActivity.defaultPage;
        // A refresh always restarts from page 1, so the next load-more asks for page 2.
        this.workLogActivity.pageNum=1;
        this.workLogActivity.loadWorkLogs();
        this.refreshLayoutHolder.c();

    }
}
