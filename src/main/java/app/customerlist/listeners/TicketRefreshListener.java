/*
 * Pull-to-refresh and load-more handler for TicketFragment. Refresh reruns the fragment's
 * afterViewCreated setup. Load-more advances pageNo and asks the presenter for the next page of
 * customers for the doctor and keyword.
 */
package app.customerlist.listeners;

import android.text.TextUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivibex.bp.presenter.CreateTiketPresentImp;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.TicketFragment;

import app.common.PrefsUtil;

public final class TicketRefreshListener implements OnRefreshLoadMoreListener {

    public final TicketFragment f;

    public TicketRefreshListener(TicketFragment f) {
        this.f = f;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        f.afterViewCreated();
        // The spinners close after fixed delays, 1000 ms here and 3000 ms on load-more, rather
        // than on the response.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(f.bpAccountId)) {
            f.bpAccountId = PrefsUtil.getString(f.requireContext(), "BpaccountId", "");
        }
        f.pageNo++;
        ((CreateTiketPresentImp) f.presenter).loadCustomerList(null, f.doctorId, f.keyword, String.valueOf(f.pageNo));
        refreshLayout.finishLoadMore(3000);
    }

}
