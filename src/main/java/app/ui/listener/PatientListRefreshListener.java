/*
 * Drives paging for PatientListFragment from the refresh layout. A pull-to-refresh reloads page 1,
 * and load-more requests the next page. Both read and change the fragment's paging fields
 * directly.
 */
package app.ui.listener;

import app.refresh2.RefreshHolder;

import app.common.LogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public final class PatientListRefreshListener implements OnRefreshLoadMoreListener
{
    public final PatientListFragment fragment;
    public final RefreshHolder refresher;

    public PatientListRefreshListener(final PatientListFragment fragment, final RefreshHolder refresher) {
        this.fragment = fragment;
        this.refresher = refresher;
    }

    @Override
    public final void onLoadMore(final RefreshLayout refreshLayout) {
        final PatientListFragment fragment = this.fragment;
        // A false flag together with a page other than "1" makes refreshAdapter refill the
        // existing adapter.
        fragment.adapterCreated = false;
        fragment.pageNum++;
        // For example, pageNum goes from 1 to 2 and specificDate becomes the day before the last
        // row's day in the previous reply.
        fragment.specificDate = LogUtils.dayBefore(fragment.lastUpdateDate);
        PatientListFragment fragment2 = this.fragment;
        fragment2.loadPatients(String.valueOf(fragment2.pageNum), String.valueOf(this.fragment.pageSize));
        final RefreshHolder refresher = this.refresher;
        final RefreshLayout layout = (RefreshLayout) refresher.a;
        // Closes the load-more indicator after 2000 ms, whether or not the request has answered by
        // then.
        layout.finishLoadMore(2000);
    }

    @Override
    public final void onRefresh(final RefreshLayout smartRefreshLayout) {
        final PatientListFragment fragment = this.fragment;
        final int zero = PatientListFragment.ZERO;
        fragment.reloadFirstPage();
        this.refresher.c();
    }
}
