/*
 * Connects the refresh layout's gestures to ReportFragment paging. Load-more advances the
 * fragment's pageNumber and fetches that page, while refresh resets it to 1 and fetches again.
 */
package app.ui.listener;

import app.refresh2.RefreshHolder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.refresh2.LoadListener;
import app.refresh2.RefreshBinder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class ReportRefreshListener implements RefreshBinder, LoadListener {
    public final ReportFragment fragment;
    public final RefreshHolder refreshHelper;

    public ReportRefreshListener(ReportFragment fragment, RefreshHolder refreshHelper) {
        this.fragment = fragment;
        this.refreshHelper = refreshHelper;
    }

    @Override
    public final void onLoaded(RefreshLayout refreshLayout) {
        // Incremented before loading, so loadReports requests the next page. The fragment drops
        // that reply if a refresh resets pageNumber first.
        fragment.pageNumber++;
        fragment.loadReports();
        // SmartRefreshLayout's finishLoadMore(2000) ends the load-more animation after a 2000 ms
        // delay, not when the reply arrives.
        refreshHelper.a.finishLoadMore(2000);
    }

    @Override
    public final void bind(SmartRefreshLayout smartRefreshLayout) {
        fragment.pageNumber = 1;
        fragment.loadReports();
        refreshHelper.c();
    }
}
