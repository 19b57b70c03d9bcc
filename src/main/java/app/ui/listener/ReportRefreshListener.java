package app.ui.listener;

import androidx.appcompat.app.n_2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.refresh2.LoadListener;
import app.refresh2.RefreshBinder;
import ui.refresh.RefreshLayoutController;

/**
 * One class serves both refresh roles: binding resets to page one, and loading fetches the next
 * page.
 */
public final class ReportRefreshListener implements RefreshBinder, LoadListener {
    public final ReportFragment fragment;
    public final n_2 refreshHelper;

    public ReportRefreshListener(ReportFragment fragment, n_2 refreshHelper) {
        this.fragment = fragment;
        this.refreshHelper = refreshHelper;
    }

    @Override
    public final void onLoaded(RefreshLayoutController refreshLayout) {
        // Incremented before the request, so loadReports asks for the next page and appends it
        // rather than replacing the list.
        fragment.pageNumber++;
        fragment.loadReports();
        ((RefreshLayoutController) refreshHelper.a).setFooterInsetStart(2000);
    }

    @Override
    public final void bind(SmartRefreshLayout smartRefreshLayout) {
        // Page one makes loadReports build a fresh adapter and drop the rows already shown.
        fragment.pageNumber = 1;
        fragment.loadReports();
        refreshHelper.c();
    }
}
