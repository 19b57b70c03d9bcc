/*
 * Handles pull-to-refresh and load-more for the doctor settings fragment. A refresh reloads
 * through the fragment's loadData. Load-more advances the fragment's loadMode counter and asks its
 * work-order presenter for that page, reusing the fragment's current order clause, SN and keyword
 * filters.
 */
package app.workorder;

import android.text.TextUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivibex.bp.R;
import com.brivibex.bp.presenter.WorkPreseterImp;
import com.brivibex.bp.ui.fragmentcustomers.doctor.monitor.DoctorSettingFragment;

import app.common.ToastUtils;

public final class DoctorSettingListener implements OnRefreshLoadMoreListener {
    public final DoctorSettingFragment fragment;
    public DoctorSettingListener(DoctorSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadData();
        // The refresh animation closes after a fixed one-second delay, not when the reload
        // returns.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout controller) {
        if (TextUtils.isEmpty(fragment.doctorId)) {
            ToastUtils.showToast(fragment.requireActivity(), fragment.getString(R.string.bp_doctor_is_empty));
        }  else {
            // loadMode is incremented before the request and sent as a string, so a value of 1
            // becomes the request value "2".
            fragment.loadMode++;
            WorkPreseterImp presenter = (WorkPreseterImp) fragment.presenter;
            presenter.loadWorkOrders(String.valueOf(fragment.loadMode), fragment.orderClause, fragment.searchSn, fragment.searchKeyword);
        }
        // This runs in both branches, so the footer also closes after three seconds when only the
        // toast was shown.
        controller.finishLoadMore(3000);
    }

}
