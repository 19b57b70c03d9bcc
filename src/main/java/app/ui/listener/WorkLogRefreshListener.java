package app.ui.listener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivibex.monitor.ui.WorkLogActivity;

import androidx.appcompat.app.n_2;
import app.refresh2.LoadListener;
import app.refresh2.RefreshBinder;
import ui.refresh.RefreshLayoutController;

/**
 * Paging for the work log. Refresh restarts at page 1 and load-more advances one page.
 */
public final class WorkLogRefreshListener implements RefreshBinder, LoadListener {
    public final WorkLogActivity workLogActivity;
    public final n_2 refreshLayoutHolder;

    public WorkLogRefreshListener(WorkLogActivity workLogActivity, n_2 holder) {
        this.workLogActivity = workLogActivity;
        this.refreshLayoutHolder = holder;
    }

    @Override
    public final void onLoaded(RefreshLayoutController refreshLayoutController) {
        // Incremented before loading, so the request asks for the next page.
        this.workLogActivity.pageNum++;
        this.workLogActivity.loadWorkLogs();
        RefreshLayoutController refreshLayoutController2 = (RefreshLayoutController) this.refreshLayoutHolder.a;
        refreshLayoutController2.setFooterInsetStart(2000);

    }

    @Override
    public final void bind(SmartRefreshLayout smartRefreshLayout) {
        int i = WorkLogActivity.defaultPage;
        // Reset to 1 before loading, so a refresh always starts from the first page.
        this.workLogActivity.pageNum=1;
        this.workLogActivity.loadWorkLogs();
        this.refreshLayoutHolder.c();

    }
}
