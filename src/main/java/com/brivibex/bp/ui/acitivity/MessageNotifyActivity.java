/*
 * Shows a paged list of message notifications for the signed-in patient or doctor, loading pages
 * of ten rows from the bp API into the rows list that backs MessageAdapter. onResume and a
 * successful mark-read reset page to 1 and call loadMessages; showMessage and showMessageDetail
 * both pass the response to handleMessages, which replaces or extends rows and sets the refresh
 * layout's no-more-data state. Tapping an unread item sends a mark-read request for it, while
 * tapping a read item navigates according to its jump status. The "all read" button first checks
 * whether any unread row exists and then asks the presenter to mark notifications, using the
 * patient or doctor id.
 */
package com.brivibex.bp.ui.acitivity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.MessageResult;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.MessageNotifyImp;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.DensityUtil;
import com.brivibex.bp.util.GlobalVars;
import com.brivibex.bp.util.MessageNotifyHelper;
import com.brivibex.bp.util.ProgressUtils;
import com.brivibex.bp.util.RecycleViewDivider;

import app.adapter.BaseAdapter2;
import app.adapter.MessageAdapter;
import app.callback2.MessageListCallback;
import app.callback2.MessageResultCallback;
import app.callback2.MessageFetchCallback;
import app.common.PrefsUtil;
import app.view2.MessageView;
import app.network.ApiServices;
import io.reactivex.Observable;
import app.task2.MessageNotifyRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyActivity extends BaseActivity implements MessageView, View.OnClickListener {
    public ImageView leftView;
    public TextView titleView;
    public TextView rightView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public MessageAdapter adapter;
    /**
     * Status value of an unread message; the item click handler and the "all read" button compare
     * row statuses against it.
     */
    public static final int INITIAL_STATUS = 0;
    public String doctorId, patientId;
    /**
     * One-based page index sent with a page size of 10. handleMessages treats page 1 as the first
     * page and replaces rows instead of appending.
     */
    public int page = 1;
    public boolean isPatient = false;
    /**
     * Set by handleMessages from the size of the last page received; false once a page comes back
     * with fewer than 10 rows.
     */
    public boolean hasMore = true;
    /**
     * The same list instance is handed to MessageAdapter in initView and is only changed in place
     * (clear/addAll), so the adapter keeps seeing current data; reassigning it would detach the
     * adapter.
     */
    public final ArrayList<MessageResult.RowsResult> rows = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.bp_activity_message_notify;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new MessageNotifyImp<>();
    }

    @Override
    public final void bindPresenter() {
        // The presenter observes this activity's lifecycle; unbindPresenter removes the same
        // observer.
        getLifecycle().addObserver(presenter);

    }

    @Override
    public final void initData() {
        // Ids default to an empty string when nothing is stored. isPatient, read here, decides
        // which endpoint loadMessages calls.
        doctorId = PrefsUtil.getString2(this, "BpdoctorId", "");
        patientId = PrefsUtil.getString2(this, "BppatientId", "");
        isPatient = PrefsUtil.getBoolean2(this, "BpisPatient", false);

        // titleView and rightView must already have been bound by initView, otherwise these calls
        // throw a NullPointerException.
        titleView.setText(getString(R.string.bp_message_notify));
        rightView.setText(getString(R.string.bp_message_notify_all_read));
    }

    @Override
    public final void initView() {
        titleView = findViewById(R.id.tvTitle);
        leftView = findViewById(R.id.ivLeft);
        rightView = findViewById(R.id.tvRight);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyLayout = findViewById(R.id.layout_empty_data);

        // The header supplies the pull-to-refresh indicator and the footer supplies the load-more
        // indicator.
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // The adapter is built on the rows field, so handleMessages only has to mutate rows and
        // notify.
        adapter = new MessageAdapter(this, rows, R.layout.bp_item_message_notify);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Adds a divider through RecycleViewDivider with the arguments 1, 20dp converted to
        // pixels, and the normal item colour.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, 1, DensityUtil.dip2px(20.0F, this), R.color.item_color_normal));
    }

    @Override
    public final void initListener() {
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);

        // Two separate MessageNotifyRefreshListener instances are created, each with this
        // activity, one for refresh and one for refresh plus load-more.
        refreshLayout.setOnRefreshListener(new MessageNotifyRefreshListener(this));
        refreshLayout.setOnRefreshLoadMoreListener(new MessageNotifyRefreshListener(this));

        adapter.listener = new BaseAdapter2.OnItemClickListener<MessageResult.RowsResult>() {
            @Override
            public void onItemClick(int i, View view, MessageResult.RowsResult mData) {
                // Unread rows trigger a mark-read request; rows with any other status lead to the
                // navigation branch.
                if (mData.getStatus() == INITIAL_STATUS) {
                    //请求服务器更改message提示状态为已读
                    MessageNotifyImp imp = (MessageNotifyImp) presenter;
                    String id = String.valueOf(mData.getId());
                    // view.get() is cast to an activity below, so nothing is requested once the
                    // view has detached.
                    if (imp.checkNetworkWithToast()) {
                        // The request is bound to the activity's lifecycle and shows a progress
                        // bar. MessageResultCallback receives both the presenter and the tapped
                        // row.
                        ApiServices.bpApi.markMessageRead(id)
                                .compose(((RxAppCompatActivity) imp.view.get()).bindToLifecycle())
                                .compose(ProgressUtils.applyProgressBar((Activity) imp.view.get()))
                                .subscribe(new MessageResultCallback(imp, mData));
                    }
                } else {
                    //点击跳转
                    int jumpStatus = mData.getJumpStatus();
                    // Jump status 1 opens settings and 4 opens home; any other value does nothing.
                    if (jumpStatus == 1) {
                        MessageNotifyHelper.startActionSetting(MessageNotifyActivity.this);
                    } else if (jumpStatus == 4) {
                        MessageNotifyHelper.startActionHome(MessageNotifyActivity.this);
                    }
                }
            }
        };
    }

    @Override
    public final void unbindPresenter() {
        getLifecycle().removeObserver(presenter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivLeft) {
            finish();
        } else if (id == R.id.tvRight) {
            // The branch only needs at least one loaded row; with none, the same "not read" toast
            // is shown as when nothing is unread.
            if (rows != null && !rows.isEmpty()) {
                StringBuilder ids = new StringBuilder();
                // Builds a comma-separated list of unread ids. For example, rows with ids 5, 6, 7
                // and statuses 0, 1, 0 give "5" at i=0, skip i=1, then append ",7", producing
                // "5,7". Only whether the result is empty decides the next step; the string itself
                // is never sent.
                for (int i = 0; i < rows.size(); i++) {
                    if (rows.get(i).getStatus() == INITIAL_STATUS) {
                        if (i == 0) {
                            ids.append(rows.get(i).getId());
                        } else {
                            ids.append("," + rows.get(i).getId());
                        }
                    }
                }

                if (ids.length() < 1) {
                    BpToastUtils.showToast(getString(R.string.bp_message_notify_not_read));
                } else {
                    // The role here comes from GlobalVars, not from the isPatient field: patients
                    // call notifyMessage(1, patientId) and doctors call notifyMessage(0,
                    // doctorId).
                    if (GlobalVars.isIsPatient()) {
                        ((MessageNotifyImp) presenter).notifyMessage(1, patientId);
                    } else {
                        ((MessageNotifyImp) presenter).notifyMessage(0, doctorId);
                    }
                }

            } else {
                BpToastUtils.showToast(getString(R.string.bp_message_notify_not_read));
            }
        }
    }

    @Override
    public final void showMessage(MessageResult messageResult) {
        handleMessages(messageResult);
    }

    @Override
    public final void showError(String msg) {
        // On error, the list and the "all read" button are hidden, the empty layout is shown, and
        // then the message is toasted.
        showContent(false);
        BpToastUtils.showToast(msg);
    }

    @Override
    public final void showMessageRows(MessageResult.RowsResult rowsResult, boolean isSuccess) {
        // After a successful mark-read, a patient with a returned row is navigated by that row's
        // jump status. In every other case the list reloads from page 1 without the activity-bound
        // progress bar.
        if (isSuccess) {
            if (GlobalVars.isIsPatient() && rowsResult != null) {
                //跳转
                int jumpStatus = rowsResult.getJumpStatus();
                if (jumpStatus == 1) {
                    MessageNotifyHelper.startActionSetting(this);
                } else if (jumpStatus == 4) {
                    MessageNotifyHelper.startActionHome(this);
                }
            } else {
                page = 1;
                refreshLayout.setNoMoreData(false);
                loadMessages(false);
            }

        } else {
            // A failed result shows the parse-error toast and leaves the list as it is.
            BpToastUtils.showToast(getString(R.string.bp_parse_error));
        }
    }

    @Override
    public final void showMessageDetail(MessageResult messageResult) {
        handleMessages(messageResult);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume reloads from the first page and clears the no-more-data flag, so returning
        // to this screen shows current server state; isRefresh true selects the activity-bound
        // progress bar.
        page = 1;
        refreshLayout.setNoMoreData(false);
        loadMessages(true);
    }

    //处理showMessage
    public final void handleMessages(MessageResult messageResult) {
        List<MessageResult.RowsResult> list = messageResult.getRows();
        // An empty first page switches to the empty layout and leaves rows untouched. An empty
        // later page still shows content but ends paging.
        if (page == 1 && (list == null || list.isEmpty())) {
            //无数据
            showContent(false);
        } else {
            //有数据
            showContent(true);

            // Ten is the page size requested in loadMessages, so a shorter page means the last
            // page. For example, 7 rows give hasMore false, which calls
            // finishRefreshWithNoMoreData; exactly 10 rows give hasMore true.
            if (list == null || list.isEmpty()) {
                hasMore = false;
            } else if (list.size() < 10) {
                hasMore = false;
            } else {
                hasMore = true;
            }

            if (!hasMore) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }

            // Page 1 replaces the list and later pages append to it; this method never changes
            // page itself.
            if (page == 1) {
                rows.clear();
            }
            if (list != null) {
                rows.addAll(list);
            }

            // Rebinds the whole list, because rows may have been cleared as well as extended.
            adapter.notifyDataSetChanged();
        }
    }

    //设置空布局处理
    public final void showContent(boolean isContent) {
        // Content mode shows the list and the "all read" button; empty mode shows only the empty
        // layout.
        rightView.setVisibility(isContent ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(isContent ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(isContent ? View.GONE : View.VISIBLE);
    }

    //刷新加载
    public final void loadMessages(boolean isRefresh) {
        // The isPatient value from preferences picks the endpoint and the callback:
        // getPatientMessages with MessageFetchCallback, or findDoctorMessages with
        // MessageListCallback, both with page size 10.
        if (isPatient) {
            MessageNotifyImp imp = (MessageNotifyImp) presenter;
            if (imp.checkNetworkWithToast()) {
                Observable observable = ApiServices.bpApi.getPatientMessages(patientId, page, 10)
                        .compose(((RxAppCompatActivity) imp.view.get()).bindToLifecycle());
                // When isRefresh is true, the progress bar is tied to the activity; otherwise the
                // no-argument variant from ProgressUtils is used.
                if (isRefresh) {
                    observable = observable.compose(ProgressUtils.applyProgressBar((RxAppCompatActivity) imp.view.get()));
                } else {
                    observable = observable.compose(ProgressUtils.applyProgressBar());
                }
                observable.subscribe(new MessageFetchCallback(imp));
            }
        } else {
            MessageNotifyImp imp = (MessageNotifyImp) presenter;
            if (imp.checkNetworkWithToast()) {
                Observable observable = ApiServices.bpApi.findDoctorMessages(doctorId, page, 10)
                        .compose(((RxAppCompatActivity) imp.view.get()).bindToLifecycle());
                if (isRefresh) {
                    observable = observable.compose(ProgressUtils.applyProgressBar((RxAppCompatActivity) imp.view.get()));
                } else {
                    observable = observable.compose(ProgressUtils.applyProgressBar());
                }
                observable.subscribe(new MessageListCallback(imp));
            }
        }
    }

}
