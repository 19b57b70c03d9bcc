/*
 * Shows a doctor's patient list in a paged, pull-to-refresh list and lets the user pick one
 * patient to create a ticket for. afterViewCreated reads the stored account id and the fragment
 * arguments, then either shows a single passed-in row or asks the CreateTiketPresentImp presenter
 * for page 1. The RowsListView methods showRowList and showRowDetail put results on screen.
 * Pressing the add button checks on the server whether the selected patient already has a ticket,
 * and setLoading either warns or opens CreateTicketActivity. afterViewCreated and initViews use
 * the adapter, refresh layout and button that bindViews creates, so bindViews must run first.
 */
package com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.CreateTiketPresentImp;
import com.brivibex.bp.slide.SwipeMenuRecyclerView;
import com.brivibex.bp.ui.acitivity.CreateTicketActivity;
import com.brivibex.bp.ui.acitivity.SearchActivity;
import com.brivibex.bp.util.ProgressUtils;

import app.adapter.SelectableAdapter;
import app.callback2.TicketCheckCallback;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import customerlist.TicketArgs;
import app.customerlist.listeners.TicketObserver;
import app.customerlist.listeners.TicketRefreshListener;
import app.mvp.PresenterFragment;
import app.network.ApiServices;
import app.view2.RowsListView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TicketFragment extends PresenterFragment
        implements RowsListView, View.OnClickListener{
    /**
     * Holds the shown rows and the selected position; selectedPosition of -1 means no patient is
     * selected, which onClick answers with a toast.
     */
    public SelectableAdapter ticketAdapter;
    /**
     * The same list the adapter is built on; setLoading reads the chosen patient from it at the
     * adapter's selected position.
     */
    public ArrayList<RowsBean> ticketList;
    public RefreshLayout refreshLayout;
    public Button addTicketButton;
    /**
     * Page of the last list request; showRowList replaces the adapter data when it equals
     * defaultPage (1) and appends otherwise.
     */
    public int pageNo;
    /**
     * doctorId and keyword come from the arguments and are sent with the list request; bpAccountId
     * is compared with a row's creator in showRowDetail.
     */
    public String doctorId,keyword,bpAccountId;
    private static final int defaultPage=1;
    /**
     * With no arguments, doctorId and keyword stay null, so page 1 is requested with null filters.
     */
    @Override
    public final void afterViewCreated() {
        // 从SharedPreferences中获取之前保存的账号ID
        bpAccountId =  PrefsUtil.getString2(requireContext(), "BpaccountId", "");
        if(getArguments()!=null){
            doctorId=TicketArgs.parse(getArguments()).doctorId;
            keyword=TicketArgs.parse(getArguments()).keyword;
            // The add button is shown as soon as arguments exist, before any row is loaded.
            addTicketButton.setVisibility(View.VISIBLE);
            RowsBean row = TicketArgs.parse(getArguments()).row;
            // When the arguments carry a row with an id, only that row is shown and no list
            // request is made.
            if(row.getId()!=null){
                ticketAdapter.setData(row);
                return;
            }
        }
        // Resetting to page 1 before the request makes showRowList replace rather than append the
        // first results.
        pageNo = defaultPage;
        ((CreateTiketPresentImp) presenter).loadCustomerList(null,doctorId,keyword, String.valueOf(pageNo));
    }

    /**
     * Looks up the views and builds the adapter on an empty list; the fields set here are used by
     * every later method.
     */
    @Override
    public final void bindViews() {
        refreshLayout = requireView().findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        addTicketButton=requireView().findViewById(R.id.ticket_add);
        SwipeMenuRecyclerView recyclerView = requireView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        ticketList=new ArrayList<>();
        ticketAdapter = new SelectableAdapter(requireContext(),ticketList, R.layout.bp_item_ticket);
        recyclerView.setAdapter(ticketAdapter);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bp_fragment_ticket;
    }

    /**
     * The pull-to-refresh and load-more callbacks both use TicketRefreshListener; all three bus
     * events go to TicketObserver, told apart by the index 0, 1 or 2.
     */
    @Override
    public final void initViews() {
        addTicketButton.setOnClickListener(this);
        // 设置列表刷新和加载更多的回调
        refreshLayout.setOnRefreshListener(new TicketRefreshListener(this));
        refreshLayout.setOnRefreshLoadMoreListener(new TicketRefreshListener(this));
        // 注册设置改变事件
        LiveEventBus.get("DoctorSettings", Boolean.class).observe(this, new TicketObserver(this, 0));
        LiveEventBus.get("order_clause", String.class).observe(this,new TicketObserver(this, 1));
        // 注册扫码事件
        LiveEventBus.get("scan_order", String.class).observe(this, new TicketObserver(this, 2));
    }


    /**
     * Registers the presenter as a lifecycle observer; releasePresenter removes the same observer.
     */
    @Override
    public final void initView() {
        getLifecycle().addObserver(presenter);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new CreateTiketPresentImp();
    }

    @Override
    public final void releasePresenter() {
        getLifecycle().removeObserver(presenter);
    }

    /**
     * Runs only for the add button: with no selection it shows a toast, and with a selection it
     * reads the account id of the selected row. An empty account id ends the click with no
     * message. Otherwise the existence check is bound to the host activity's lifecycle and shows a
     * progress bar; the casts require that activity to be an RxAppCompatActivity and the
     * presenter's view to be a Fragment.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.ticket_add) {
            if(ticketAdapter.selectedPosition==-1){
                ToastUtils.showToast(requireContext(),getString(R.string.bp_please_select_patient));
            }else if(!ticketList.isEmpty()){
                CreateTiketPresentImp ticketPresenter = (CreateTiketPresentImp) presenter;
                String accountId = ((RowsBean) ticketAdapter.getData().get(ticketAdapter.selectedPosition)).getAccountId();
                if (!TextUtils.isEmpty(accountId)) {
                    ApiServices.bpApi.checkTicketExists(accountId)
                            .compose(((RxAppCompatActivity) ((Fragment) ticketPresenter.view.get()).requireActivity()).bindToLifecycle())
                            .compose(ProgressUtils.applyProgressBar(((Fragment) ticketPresenter.view.get()).requireActivity()))
                            .subscribe(new TicketCheckCallback(ticketPresenter));
                }
            }
        }
    }

    /**
     * true only shows the "ticket exists" toast; false opens CreateTicketActivity for the selected
     * patient, adding isVip as 1 only for VIP patients, so a missing extra means not VIP.
     */
    @Override
    public final void setLoading(boolean hasTicket) {
        if(hasTicket){
            ToastUtils.showToast(requireContext(), getString(R.string.bp_ticket_has_existed));
        }else {
            RowsBean patient =ticketList.get(ticketAdapter.selectedPosition);
            Intent intent = new Intent(requireContext(), CreateTicketActivity.class);
            intent.putExtra("patientId", patient.getAccountId());
            intent.putExtra("addTicket", true);
            intent.putExtra("userName",patient.getName());
            intent.putExtra("braceId",patient.getSnNumber());
            if (patient.isVip()) {
                intent.putExtra("isVip",1);
            }
            startActivity(intent);
        }
    }

    /**
     * Always closes the refresh header or footer first, so the spinner stops even when nothing is
     * returned. An empty result leaves the current rows in place and shows a toast. A keyword
     * search with exactly one hit shows just that row. Otherwise page 1 replaces the list; for
     * example, pageNo 2 with 10 rows appends those 10.
     */
    @Override
    public final void showRowList(List<RowsBean> rows) {
        refreshLayout.closeHeaderOrFooter();
        if (rows.isEmpty()) {
            ToastUtils.showToast(requireContext(), getString(R.string.bp_no_patient));
        } else {
            addTicketButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(keyword)&& rows.size() == 1) {
                ticketAdapter.setData(rows.get(0));
            } else {
                if (pageNo == defaultPage) {
                    ticketAdapter.replaceData(rows);
                } else {
                    ticketAdapter.addData(rows);
                }
            }
        }
    }

    /**
     * A null row shows the serial-number error. A row created by another account shows "no
     * patient". Only a row created by the stored account opens SearchActivity, with sourceJump 2
     * and the row itself.
     */
    @Override
    public final void showRowDetail(RowsBean row) {

        if (row != null) {
            if (!bpAccountId.equals(row.getCreateUserId())) {
                ToastUtils.showToast(requireContext(), getString(R.string.bp_no_patient));
                return;
            }
            Intent intent = new Intent(requireContext(), SearchActivity.class);
            intent.putExtra("sourceJump",2);
            intent.putExtra("rowsbean",row);
            startActivity(intent);
        } else {
            ToastUtils.showToast(requireContext(), getString(R.string.bp_sn_error));
        }
    }
}
