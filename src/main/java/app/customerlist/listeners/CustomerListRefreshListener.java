/*
 * Pull-to-refresh and load-more handler for the customer list. Refresh reloads through
 * fetchPatients(false). Load-more works out the next page from how many rows the adapter already
 * holds and asks the presenter for it.
 */
package app.customerlist.listeners;

import android.text.TextUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivibex.bp.presenter.CustomerPresentImp;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;

import app.common.PrefsUtil;

public final class CustomerListRefreshListener implements OnRefreshLoadMoreListener {

    public final CustomerListFragment f;

    public CustomerListRefreshListener(CustomerListFragment f) {
        this.f = f;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        f.fetchPatients(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(f.accountId)) {
            f.accountId = PrefsUtil.getString(f.requireContext(), "BpaccountId", "");
        }
        if (f.adapter != null) {
            // 按每页15条计算已加载的页数
            f.pageIndex = (int) Math.ceil(f.adapter.getData().size() / 15.0);
        } else {
            f.pageIndex = 0;
        }
        if (f.hasMore) {
            f.pageIndex++;
            ((CustomerPresentImp) f.presenter).loadCustomers(f.accountId, f.sortOrder, f.institutionId, f.keyword, String.valueOf(f.pageIndex), String.valueOf(f.pageSize), false);
        } else {
            // When hasMore is false no request is made and the footer is set to its no-more-data
            // state.
            f.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
