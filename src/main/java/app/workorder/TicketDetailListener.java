/*
 * Reacts to the ticket detail screen's row buttons and its refresh and load-more gestures, working
 * directly on TicketDetailFragment's shared fields. Image taps open a photo viewer. Reject and
 * accept store an action code and open the fragment's confirm dialog. Paging advances the
 * fragment's page counter and checks it against the stored total.
 */
package app.workorder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.ImageStructBean;
import com.brivibex.bp.entity.LevaveItemBean;
import com.brivibex.bp.presenter.TicketDetailPresenterImp;
import com.brivibex.bp.ui.acitivity.PhotoDisplayActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LeaveMessageAdapter;

public final class TicketDetailListener implements LeaveMessageAdapter.MessageActionListener, OnRefreshLoadMoreListener {

    public final TicketDetailFragment fragment;

    public TicketDetailListener(TicketDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(int position, View view) {
        if (view.getId() == R.id.ll_image) {
            // The row is looked up by adapter position in the fragment's leaveItems list.
            LevaveItemBean levaveItemBean = fragment.leaveItems.get(position);
            List<ImageStructBean> imagesStruct = levaveItemBean.getImagesStruct();
            if (imagesStruct != null && !imagesStruct.isEmpty()) {
                // Only file paths are forwarded, in the same order as the row's image list.
                ArrayList<String> stringList = new ArrayList<>();
                for (ImageStructBean image : levaveItemBean.getImagesStruct()) {
                    stringList.add(image.getFilepath());
                }
                Intent intent = new Intent(fragment.requireContext(), PhotoDisplayActivity.class);
                intent.putStringArrayListExtra("images", stringList);
                fragment.requireActivity().startActivity(intent);// 跳转到图片展示页面
            }
        } else if (view.getId() == R.id.right_rejected) {
            // Reject uses code 5 with signal "0", and accept uses code 6 with signal "1". The code
            // is stored before the dialog opens so that showLeaveEmpty can apply it afterwards.
            fragment.pendingAction = 5;
            fragment.showConfirmDialog(R.string.bp_whether_or_not_to_reject, "0");
        } else if (view.getId() == R.id.right_confirm) {
            fragment.pendingAction = 6;
            fragment.showConfirmDialog(R.string.bp_whether_confirm_acceptance_of_work_order, "1");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadLeaveMessages();
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout controller) {
        int loadMode = TicketDetailFragment.initialMode;
        // The footer is set to close after three seconds before any check, so it also closes when
        // nothing is requested.
        controller.finishLoadMore(3000);

        if (TextUtils.isEmpty(fragment.ticketId)) {
            return;
        }
        // page is bumped before the check. With page 2 and total 3, page 3 is fetched. At page 3
        // it becomes 4 and the footer shows no more data, and page stays at 4 until a refresh
        // resets it to 1.
        ++fragment.page;
        if (fragment.page <= fragment.total) {
            TicketDetailPresenterImp presenter = (TicketDetailPresenterImp) fragment.presenter;
            presenter.loadLeaveMessage(fragment.ticketId, String.valueOf(15), String.valueOf(fragment.page));
        } else {
            fragment.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

}
