/*
 * Shows the doctor's work-order list with a count of open and total tickets, sorting by creation
 * time, a search entry and QR scanning of a device serial. loadData works from the fragment
 * arguments: without them it fetches the ticket count and the first list page; with them it runs a
 * keyword search, fetches orders for a given account id, or both. The TicketView methods
 * showTicketCount, showTicketList and showTicketWork put results on screen. Scanning checks camera
 * permission, starts BpQRCodeScanActivity with request code 5 and queries by the scanned serial in
 * onActivityResult. loadMode, orderClause and ticketId are shared state that decide replace or
 * append, sort order and a one-shot account lookup.
 */
package com.brivibex.bp.ui.fragmentcustomers.doctor.monitor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.TicketCountBean;
import com.brivibex.bp.entity.WorkRowsBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.WorkPreseterImp;
import com.brivibex.bp.slide.SwipeMenuRecyclerView;
import com.brivibex.bp.ui.acitivity.BpQRCodeScanActivity;
import com.brivibex.bp.ui.acitivity.SearchActivity;
import com.brivibex.bp.ui.acitivity.TicketActivity;
import com.brivibex.bp.ui.acitivity.TicketDetailActivity;
import com.brivibex.bp.util.ProgressUtils;

import app.adapter.WorkAdapter;
import app.callback2.TicketCountCallback;
import app.callback2.WorkListCallback;
import app.callback2.WorkRowsCallback;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.mvp.PresenterFragment;
import app.network.ApiServices;
import app.task2.CameraPermissions;
import permission.SnackbarHelper;
import app.callback3.PermissionHelper;
import app.task2.ChangeObserver;
import app.task2.DialogDismissListener;
import app.task2.SettingsDialogListener;
import app.view2.TicketView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.workorder.DoctorSettingListener;
import workorder.WorkArgs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DoctorSettingFragment extends PresenterFragment implements TicketView, View.OnClickListener {
    /**
     * The first-page mode; showTicketList replaces the list when loadMode equals this value and
     * appends otherwise.
     */
    public static final int  defaultMode=1;
    public RefreshLayout refreshLayout;
    public Toolbar toolbar;
    public LinearLayout searchLayout,containerLayout;
    public ImageView scanButton,taskButton,sortButton;
    public TextView ticketCountText;
    public WorkAdapter employeeAdapter;
    /**
     * Sent as text in the first argument of loadWorkOrders, and decides replace or append in
     * showTicketList.
     */
    public int loadMode;
    /**
     * Chooses the clause the next sort tap sets, and is flipped after each sort request; it starts
     * false while the clause starts ascending, so the first tap switches to descending.
     */
    public boolean sortDescending;
    /**
     * orderClause goes with every list request and to the search screen. A non-empty searchKeyword
     * or ticketId hides the header views in onResume. ticketId is cleared after its first list
     * result.
     */
    public String doctorId,searchKeyword,ticketId, orderClause = "create_datetime asc", searchSn;
    @Override
    public final void afterViewCreated() {
        loadData();
    }

    /**
     * Sets the count text to 0 of 0 until the count arrives, hides the toolbar's own icon and
     * title, and shows a custom title instead.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public final void bindViews() {
        refreshLayout = requireView().findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(requireActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(requireActivity()));
        searchLayout = requireView().findViewById(R.id.ll_search);
        containerLayout = requireView().findViewById(R.id.ll_container);
        scanButton = requireView().findViewById(R.id.doctor_scan);
        taskButton = requireView().findViewById(R.id.img_task);
        sortButton = requireView().findViewById(R.id.img_Sort);
        SwipeMenuRecyclerView recyclerView = requireView().findViewById(R.id.recyclerView);
        ticketCountText = requireView().findViewById(R.id.tv_quantity);
        ticketCountText.setText(String.format(getString(R.string.bp_current_ticket_quantity),0,0));
        toolbar=requireView().findViewById(R.id.toolbarNew);
        ImageView image=requireView().findViewById(R.id.ivLeft);
        toolbar.setNavigationIcon(null);
        toolbar.setTitle(null);
        image.setVisibility(View.GONE);
        TextView title=requireView().findViewById(R.id.tvTitle);
        title.setText(R.string.bp_doctor_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        ArrayList<WorkRowsBean> tickets=new ArrayList<>();
        employeeAdapter = new WorkAdapter(requireActivity(),tickets,R.layout.bp_item_employee);
        recyclerView.setAdapter(employeeAdapter);
        // Read with a null default, so loadData shows the "doctor is empty" toast and loads
        // nothing when no account id is stored.
        doctorId=PrefsUtil.getString2(requireContext(), "BpaccountId", null);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bp_fragment_doctor_setting;
    }

    /**
     * Refresh and load-more both use DoctorSettingListener; the "DoctorSettings" bus event goes to
     * ChangeObserver with mode 1.
     */
    @Override
    public final void initViews() {
        searchLayout.setOnClickListener(this);
        taskButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        // 设置列表刷新和加载更多的回调
        refreshLayout.setOnRefreshListener(new DoctorSettingListener(this));
        refreshLayout.setOnRefreshLoadMoreListener(new DoctorSettingListener(this));
        // 接收更新工单列表事件
        LiveEventBus.get("DoctorSettings", Boolean.class).observe(this, new ChangeObserver(1,this));
    }


    @Override
    public final void initView() {
        getLifecycle().addObserver(presenter);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new WorkPreseterImp<>();
    }

    @Override
    public final void releasePresenter() {
        getLifecycle().removeObserver(presenter);
    }

    /**
     * Acts only on a successful result for request code 5 that carries data. The scan text must
     * start with "SN:"; for "SN:ABC123" the serial is "ABC123", while a bare "SN:" or any other
     * text shows the serial error. The query needs a network connection, is bound to the host
     * activity's lifecycle and reports to WorkRowsCallback.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==5&&resultCode==Activity.RESULT_OK&&data!=null){
            String qrResult=data.getStringExtra("SCAN_RESULT");
            Log.d("BaseActivity","QrResult："+qrResult);
            if(!TextUtils.isEmpty(qrResult)&&qrResult.startsWith("SN:")){
                String varifySn=qrResult.substring(3);
                if(TextUtils.isEmpty(varifySn)){
                    ToastUtils.showToast(requireActivity(), getString(R.string.bp_sn_error));
                }else {
                    WorkPreseterImp workPresenter = (WorkPreseterImp) presenter;
                    if (workPresenter.checkNetworkWithToast() && !TextUtils.isEmpty(varifySn)) {
                        LifecycleTransformer transformer = ((RxAppCompatActivity) ((Fragment) workPresenter.view.get()).requireActivity()).bindToLifecycle();
                        workPresenter.lifecycleBinder.queryBySn(varifySn).compose(transformer).compose(ProgressUtils.applyProgressBar())
                                .subscribe(new WorkRowsCallback(workPresenter));
                    }
                }
            }else {
                ToastUtils.showToast(requireContext(), getString(R.string.bp_sn_error));
            }
        }
    }

    /**
     * Search opens SearchActivity with sourceJump 1 and the current sort clause. The task icon
     * opens TicketActivity. Sort and scan are handled below.
     */
    @Override
    public final void onClick(View v) {
        int viewId= v.getId();
        if (viewId == R.id.ll_search) {
            Intent intent = new Intent(requireActivity(), SearchActivity.class);
            intent.putExtra("sourceJump",1);
            intent.putExtra("orderClause",orderClause);
            startActivity(intent);
        } else if (viewId == R.id.img_task) {
            startActivity(new Intent(requireActivity(), TicketActivity.class));
        } else if (viewId == R.id.img_Sort) {
            // Each tap alternates: the initial state false sets "desc" and flips to true, so the
            // next tap sets "asc".
            if (sortDescending) {
                orderClause = "create_datetime asc";
            } else {
                orderClause = "create_datetime desc";
            }
            // Refills the doctor id from preferences, this time with an empty default, before
            // reloading.
            if (TextUtils.isEmpty(doctorId)) {
                doctorId = PrefsUtil.getString2(requireContext(), "BpaccountId", "");
            }
            // Resets to the first page so the re-sorted result replaces the list; sn and keyword
            // are sent as null.
            loadMode=defaultMode;
            ((WorkPreseterImp) presenter).loadWorkOrders(String.valueOf(loadMode),orderClause,null,null);
            sortDescending = !sortDescending;
        } else if (viewId == R.id.doctor_scan) {
            // The snackbar appears whenever camera permission is missing. The scanner opens only
            // when all CameraPermissions are granted. Both remaining branches request the same
            // permissions with code 5, whose result arrives in onRequestPermissionsResult.
            if (!PermissionHelper.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                SnackbarHelper.showSnackbar(getActivity());
            }
            if (PermissionHelper.hasPermissions(requireActivity(), CameraPermissions.CAMERA_PERMISSIONS)) {
                SnackbarHelper.dismissSnackbar();
                Intent intent = new Intent(requireContext(), BpQRCodeScanActivity.class);
                intent.putExtra("intentTitleType", 0);
                startActivityForResult(intent, 5);
            } else if (PermissionHelper.shouldShowRationale(this, CameraPermissions.CAMERA_PERMISSIONS)) {
                WeakReference<DoctorSettingFragment> weakInstance = new WeakReference<>(this);
                DoctorSettingFragment fragment = weakInstance.get();
                if (fragment != null) {
                    fragment.requestPermissions(CameraPermissions.CAMERA_PERMISSIONS, 5);
                }
            } else {
                requestPermissions(CameraPermissions.CAMERA_PERMISSIONS, 5);
            }
        }
    }

    /**
     * Code 5 matches the request made in onClick. If all permissions are granted, the scanner
     * opens just as in onClick. Any denial shows the settings dialog; only the branch where a
     * rationale may still be shown also dismisses the snackbar.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5) {
            if (PermissionHelper.allGranted(grantResults)) {
                SnackbarHelper.dismissSnackbar();
                Intent intent = new Intent(requireContext(), BpQRCodeScanActivity.class);
                intent.putExtra("intentTitleType", 0);
                startActivityForResult(intent, 5);
            } else if (!PermissionHelper.shouldShowRationale(this, CameraPermissions.CAMERA_PERMISSIONS)) {
                String message = getString(R.string.bp_please_goto_permission_center);
                showPermissionDialog(message);
            } else {
                SnackbarHelper.dismissSnackbar();
                String message = getString(R.string.bp_please_goto_permission_center);
                showPermissionDialog(message);
            }
        }

    }

    /**
     * Shows open and total tickets; for example allCount 10 and done 4 fill the format with 6 and
     * 10. A null result keeps the previous text.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public final void showTicketCount(TicketCountBean allData) {
        if (allData != null) {
            ticketCountText.setText(
                    String.format(getString(R.string.bp_current_ticket_quantity),
                            (allData.getAllCount() - allData.getDone()), allData.getAllCount()));
        }
    }

    /**
     * Opens the detail screen only when the scanned order belongs to the stored doctor. A null
     * order, a null doctor id or a different doctor shows the "not under doctor" toast.
     */
    @Override
    public final void showTicketWork(WorkRowsBean work) {
        if(work!=null&&doctorId!=null&&doctorId.equals(work.getDoctorId())){
            openTicketDetail(work);
        }else {
            ToastUtils.showToast(requireActivity(), getString(R.string.bp_patient_is_not_under_doctor));
        }
    }

    /**
     * In normal mode (no ticketId) it closes the refresh header or footer, then replaces on the
     * first page and appends otherwise. In account mode it always replaces and opens the detail
     * screen directly when exactly one order comes back. ticketId is then cleared, so later
     * results go through normal mode.
     */
    @Override
    public final void showTicketList(List<WorkRowsBean> list) {
        if(TextUtils.isEmpty(ticketId)){
            refreshLayout.closeHeaderOrFooter();
            if (loadMode == defaultMode) {
                employeeAdapter.replaceData(list);
            } else {
                employeeAdapter.addData(list);
            }
        }else {
            employeeAdapter.replaceData(list);
            if (list.size()==1) {
                openTicketDetail(list.get(0));
            }
            ticketId=null;
        }
    }

    /**
     * When the fragment was opened for a search or an account lookup, the list container, toolbar
     * and count are hidden on every resume.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(searchKeyword)||!TextUtils.isEmpty(ticketId)){
            containerLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            ticketCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing but show a toast when no doctor id is stored, and always resets to the first
     * page.
     */
    public final void loadData(){
        if (TextUtils.isEmpty(doctorId)) {
            ToastUtils.showToast(requireActivity(), getString(R.string.bp_doctor_is_empty));
            return;
        }
        loadMode=defaultMode;
        // With arguments, the keyword search and the account lookup run independently, so both
        // requests go out if both values are set.
        if(getArguments()!=null){
            searchSn=WorkArgs.parse(getArguments()).sn;
            searchKeyword=WorkArgs.parse(getArguments()).keyword;
            ticketId=WorkArgs.parse(getArguments()).ticketId;
            if(!TextUtils.isEmpty(searchKeyword)){
                ((WorkPreseterImp) presenter).loadWorkOrders(String.valueOf(loadMode),orderClause,searchSn,searchKeyword);
            }
            if(!TextUtils.isEmpty(ticketId)){
                WorkPreseterImp workPresenter = (WorkPreseterImp) presenter;
                if (workPresenter.checkNetworkWithToast()) {
                    LifecycleTransformer transformer = ((RxAppCompatActivity) ((Fragment) workPresenter.view.get()).requireActivity()).bindToLifecycle();
                    // queryTicketById: ticketId holds the tapped patient's account id ("userId"), and
                    // WorkListCallback takes the list getWorkOrdersByAccount answers
                    ApiServices.bpApi.getWorkOrdersByAccount(ticketId).compose(transformer).compose(ProgressUtils.applyProgressBar())
                            .subscribe(new WorkListCallback(workPresenter));
                }
                // Closed right after the request is issued, because the account-mode path in
                // showTicketList does not close the header or footer itself.
                refreshLayout.closeHeaderOrFooter();
            }
        }else {
            // The count request needs a network connection, but the list request is sent either
            // way; searchSn and searchKeyword are normally still null on this path.
            WorkPreseterImp workPresenter = (WorkPreseterImp) presenter;
            if (workPresenter.checkNetworkWithToast() && !TextUtils.isEmpty(doctorId)) {
                ApiServices.bpApi.getTicketCount(doctorId)
                        .compose(((RxAppCompatActivity) ((Fragment) workPresenter.view.get()).requireActivity()).bindToLifecycle())
                        .compose(ProgressUtils.applyProgressBar()).subscribe(new TicketCountCallback(workPresenter));
            }
            ((WorkPreseterImp) presenter).loadWorkOrders(String.valueOf(loadMode),orderClause,searchSn,searchKeyword);
        }
    }

    /**
     * Passes the order's id, status and VIP flag to TicketDetailActivity; a null order is ignored.
     */
    public final void openTicketDetail(WorkRowsBean work) {
        if(work!=null){
            Intent intent = new Intent(requireContext(), TicketDetailActivity.class);
            intent.putExtra("id",work.getId());
            intent.putExtra("tvStatus",work.getStatus());
            intent.putExtra("isVip",work.getVip());
            startActivity(intent);
        }
    }

    /**
     * Builds a new dialog on each call and shows it at once. It can be cancelled with the back
     * key, and its buttons use DialogDismissListener(7) and SettingsDialogListener(4, this).
     */
    public final void showPermissionDialog(String message) {
        new AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.bp_blue_feature_prompt))
                .setMessage(message)
                .setNegativeButton(R.string.bp_gps_cancel, new DialogDismissListener(7))
                .setPositiveButton(R.string.bp_gps_confirm, new SettingsDialogListener(4,this))
                .setCancelable(true).show();
    }
}
