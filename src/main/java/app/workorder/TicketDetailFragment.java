/*
 * Shows one work order's details and its paged leave messages, and lets the doctor reply, accept
 * or reject it. bindViews reads the id, status and VIP flag from the arguments. initViews wires
 * TicketDetailListener to the row buttons, refresh and load-more. afterViewCreated marks the order
 * read and loads page 1. Presenter results return through showLeaveWork, showLeaveMessage,
 * hideLeaveMessage and showLeaveEmpty, while page, total and pendingAction are shared with the
 * listeners, which change them before requests go out.
 */
package app.workorder;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.LeaveMessageBean;
import com.brivibex.bp.entity.LevaveItemBean;
import com.brivibex.bp.entity.WorkRowsBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.TicketDetailPresenterImp;
import com.brivibex.bp.slide.SwipeMenuRecyclerView;
import com.brivibex.bp.ui.acitivity.ChatEditActivity;
import com.brivibex.bp.ui.acitivity.TicketDetailActivity;
import com.brivibex.bp.util.ProgressUtils;

import app.adapter.LeaveMessageAdapter;
import app.callback2.TicketReadCallback;
import app.mvp.PresenterFragment;
import app.network.ApiServices;
import app.task2.ChangeObserver;
import app.task2.DialogDismissListener;
import app.view2.LeaveMessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情
 */
public class TicketDetailFragment extends PresenterFragment implements LeaveMessageView, View.OnClickListener {
    public static final int initialMode = 0;
    public SmartRefreshLayout refreshLayout;
    public Button replyButton;
    public String ticketId;
    public int status;
    public int vipFlag; // 是否是VIP留言

    /**
     * 工单信息对象
     */
    public WorkRowsBean ticket;

    /**
     * TicketDetailListener sets this to 5 for reject or 6 for accept before opening the confirm
     * dialog. showLeaveEmpty later copies it into status, so it must be set before the update
     * request is sent.
     */
    public int pendingAction; // 用于存储当前想要执行的动作
    public LeaveMessageAdapter adapter;
    public ArrayList<LevaveItemBean> leaveItems;
    /**
     * This is the total from the last leave-message response. TicketDetailListener compares the
     * next page number against it to decide whether to request more.
     */
    public int total;
    /**
     * This is the current leave-message page. loadLeaveMessages resets it to 1, and load-more
     * increments it before requesting.
     */
    public int page = 0;

    // Activity中会实现这个接口
    public interface TicketDetailCallback {

    }
    /**
     * bindTicketInfo casts this to TicketDetailActivity.DetailCallback to reach the activity's
     * header views. While it is null, those views are left untouched.
     */
    public TicketDetailCallback callback;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reply) {
            // ticket is only set once showLeaveWork runs, so taps made before the detail request
            // returns are ignored.
            if (ticket == null) {
                return;
            }
            // Copies the loaded ticket's fields, plus the VIP flag from the arguments, into extras
            // for the reply screen.
            Intent intent = new Intent(requireActivity(), ChatEditActivity.class);
            intent.putExtra("snRequirement", ticket.getSnRequirement());
            intent.putExtra("snFilename", ticket.getSnFilename());
            intent.putExtra("ticketNumber", ticket.getId());
            intent.putExtra("patientId", ticket.getPatientId());
            intent.putExtra("braceId", ticket.getSnNumber());
            intent.putExtra("userName", ticket.getPatientName());
            intent.putExtra("status", ticket.getStatus());
            intent.putExtra("engineerId", ticket.getEngineerId());
            intent.putExtra("isVip", vipFlag);
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bp_fragment_read_ticket;
    }

    @Override
    public void bindViews() {
        SwipeMenuRecyclerView recyclerView = requireView().findViewById(R.id.recyclerView);
        replyButton = requireView().findViewById(R.id.btn_reply);

        // A missing int argument reads as 0. A missing id leaves ticketId null, which later stops
        // every request in this fragment.
        ticketId = requireArguments().getString("id");
        status = requireArguments().getInt("status");
        vipFlag = requireArguments().getInt("isVip");

        refreshLayout = requireView().findViewById(R.id.smartRefresh);
        refreshLayout.setRefreshHeader(new ClassicsHeader(requireActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(requireActivity()));
        // leaveItems is handed to the adapter, and TicketDetailListener looks up clicked rows in
        // it by position.
        leaveItems = new ArrayList<>();
        adapter = new LeaveMessageAdapter(requireActivity(), leaveItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initViews() {
        replyButton.setOnClickListener(this);
        // Each TicketDetailListener instance holds only the fragment reference, so the separate
        // instances for row buttons, refresh and load-more all act on the same fragment state.
        adapter.listener = new TicketDetailListener(this);
        adapter.status = status;
        adapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(true);// 加载更多
        refreshLayout.setOnRefreshListener(new TicketDetailListener(this));
        // This sets both the refresh and load-more callbacks on the layout, covering the refresh
        // listener set just above.
        refreshLayout.setOnRefreshLoadMoreListener(new TicketDetailListener(this));
        // While this fragment is active, posts on the "ReadTicketRefresh" channel go to a
        // ChangeObserver created with code 2.
        LiveEventBus.get("ReadTicketRefresh", Boolean.class).observe(this, new ChangeObserver(2, this));
    }

    @Override
    public void afterViewCreated() {
        // With no ticket id, nothing is requested: neither the read update nor the messages.
        if (!TextUtils.isEmpty(ticketId)) { // 更新为已读状态
            TicketDetailPresenterImp presenter = (TicketDetailPresenterImp) this.presenter;
            String ticketId = this.ticketId;
            if (presenter.checkNetworkWithToast() && !TextUtils.isEmpty(ticketId)) {
                // The read request is bound to the hosting activity's lifecycle, obtained through
                // the presenter's view, and is wrapped with the progress bar. Its response goes to
                // a TicketReadCallback built with the presenter.
                com.trello.rxlifecycle2.LifecycleTransformer transformer = ((RxAppCompatActivity) ((Fragment) presenter.view.get()).requireActivity()).bindToLifecycle();
                ApiServices.bpApi.getWorkOrderById(ticketId).compose(transformer).compose(ProgressUtils.applyProgressBar()).subscribe(new TicketReadCallback(presenter));
            }
            loadLeaveMessages();
        }
    }

    public void loadLeaveMessages() {
        if (!TextUtils.isEmpty(ticketId)) {
            // Always restarts at page 1, so showLeaveMessage replaces the rows instead of
            // appending.
            page = 1;
            TicketDetailPresenterImp presenter = (TicketDetailPresenterImp) this.presenter;
            presenter.loadLeaveMessage(ticketId, String.valueOf(15), String.valueOf(page));
        }
    }

    @Override
    public void showLeaveMessage(LeaveMessageBean leaveMessageBean) {
        // 隐藏刷新动画和加载更多
        refreshLayout.closeHeaderOrFooter();
        // A null response only stops the animations, and the list keeps its current rows.
        if (leaveMessageBean != null) {

            total = leaveMessageBean.getTotal();
            // Page 1 replaces the rows. A null item list leaves the old rows showing.
            if (page == 1) {
                List<LevaveItemBean> items = leaveMessageBean.getLeaveItems();
                if (items != null) {
                    List<LevaveItemBean> dataList = adapter.messages;
                    dataList.clear();
                    dataList.addAll(items);
                    adapter.notifyDataSetChanged();
                }
            } else {
                List<LevaveItemBean> items = leaveMessageBean.getLeaveItems();
                // Later pages append. An empty page changes nothing and does not mark the end of
                // the data.
                if (items != null && !items.isEmpty()) {
                    adapter.messages.addAll(items);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void hideLeaveMessage() {
        // 隐藏刷新动画和加载更多
        refreshLayout.closeHeaderOrFooter();
        // Puts the footer into its no-more-data state, so load-more stays off until that state is
        // reset.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showLeaveWork(WorkRowsBean workRowsBean) {
        // 再页面上绑定痛工单信息
        ticket = workRowsBean;
        bindTicketInfo();
    }

    public void bindTicketInfo() {
        // 更新Adapter中的状态
        this.adapter.status = status;
        this.adapter.notifyDataSetChanged();
        if (callback != null) {
            WorkRowsBean workRows = this.ticket;
            int status = this.status;
            TicketDetailActivity.DetailCallback callback = (TicketDetailActivity.DetailCallback) this.callback;
            TicketDetailActivity activity = callback.activity;
            // Header fields are filled only once the ticket has loaded, but the status text below
            // is set either way.
            if (workRows != null) {
                activity.numberView.setText(workRows.getId()); // 工单编号
                activity.nameView.setText(workRows.getPatientName()); // 患者
                if (!TextUtils.isEmpty(workRows.getSnNumber())) { // SN序列号
                    activity.braceIdView.setText(workRows.getSnNumber());
                }
                // The activity's status takes the server value, while setStatusText uses the
                // fragment's own status, which showLeaveEmpty may have just replaced.
                activity.status = workRows.getStatus(); // 保存工单状态
            }
            int status1 = status;
            activity.setStatusText(status1);
        }
    }

    @Override
    public void showLeaveEmpty() {
        // After a confirm or reject, the stored action code (5 or 6) becomes the status. The
        // messages then reload from page 1, and the header redraws with the new status.
        this.status = pendingAction;
        loadLeaveMessages();
        bindTicketInfo();
        LiveEventBus.get("DoctorSettings").post(true); // 刷新医生工单列表
    }

    @Override
    public void initView() {
        // Registers the presenter as a lifecycle observer. releasePresenter removes the same
        // object.
        getLifecycle().addObserver(presenter);
    }

    @Override
    public BasePresenter createPresenter() {
        return new TicketDetailPresenterImp<>();
    }

    @Override
    public void releasePresenter() {
        getLifecycle().removeObserver(presenter);
    }

    // 弹出确认对话框，确认后提交工单确认信号
    public void showConfirmDialog(int contentId, String signal) {
        // The dialog is not cancelable, so it closes only through its buttons. Confirm hands the
        // signal to WorkOrderConfirmListener, and cancel goes to a DialogDismissListener created
        // with code 8.
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.bp_blue_feature_prompt).setMessage(contentId)
                .setNegativeButton(R.string.bp_gps_cancel, new DialogDismissListener(8))
                .setPositiveButton(R.string.bp_gps_confirm, new WorkOrderConfirmListener(this, signal))
                .setCancelable(false).show();
    }

}
