package app.customerlist.listeners;

import android.text.TextUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.TicketFragment;

import app.common.PrefsUtil;

/**
 * Refresh reruns the fragment's setup; load-more advances pageNo and requests that page.
 */
public final class TicketRefreshListener implements y4.f_2, y4.e_2 {

    public final TicketFragment f;

    public TicketRefreshListener(TicketFragment f) {
        this.f = f;
    }

    @Override
    public void b(SmartRefreshLayout refreshLayout) {
        f.afterViewCreated();
        refreshLayout.c(1000);
    }

    @Override
    public void a(w4.e_2 refreshLayout) {
        if (TextUtils.isEmpty(f.bpAccountId)) {
            f.bpAccountId = PrefsUtil.getString(f.requireContext(), "BpaccountId", "");
        }
        // After TicketObserver resets pageNo to 1, the first load-more asks for page 2.
        f.pageNo++;
        f.presenter.loadCustomerList(null, f.doctorId, f.keyword, String.valueOf(f.pageNo));
        refreshLayout.n(3000);
    }

}
