/*
 * Shows a doctor's paged, sortable patient list and links its rows to a Bluetooth blood-pressure
 * device. Requests go out through CustomerPresentImp, or through ApiServices and model calls
 * subscribed with presenter callbacks, and return through the DataView methods such as
 * showCustomer, showTitle and showDevice, which update the adapter, the refresh layout and toasts.
 * Connection progress arrives in onConnectStatus, which drives one reusable loading dialog and
 * marks the connected row using the patient id cached in PrefsUtil. Permission and activity
 * results share request codes: 2, 3 and 4 for permission sets, 3 also for the Bluetooth-enable
 * screen, 5 for the QR scanner, and 7 and 8 for screens after which the list reloads. The field
 * position, set on every row click, names the row that later dialogs and showTitle act on.
 */
package com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.j_2;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.st.app.common.base.BaseApplication;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.CustomerBean;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.entity.PatientCountBean;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.entity.UnBindInsBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.CustomerPresentImp;
import com.brivibex.bp.ui.acitivity.BpQRCodeScanActivity;
import com.brivibex.bp.ui.acitivity.ClientDetailActivity;
import com.brivibex.bp.ui.acitivity.CustomerDataActivity;
import com.brivibex.bp.ui.acitivity.PlanDetailActivity;
import com.brivibex.bp.ui.acitivity.SearchActivity;
import com.brivibex.bp.util.BleUtils;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.DcbManager;
import com.brivibex.bp.util.DensityUtil;
import com.brivibex.bp.util.GlobalVars;
import com.brivibex.bp.util.ProgressUtils;
import com.brivibex.bp.util.RecycleViewDivider;
import com.brivibex.bp.widget.SearchView;

import app.adapter.BaseAdapter2;
import app.adapter.BpPatientAdapter;
import app.common.MainHandler;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.connect.ConnectionEventSubject;
import app.connect.ConnectionObserver;
import app.view2.DataView;
import app.dialog3.ConfirmDialog;
import app.task2.DialogDismissListener;
import app.event.CountDownObserver;
import app.event.EventManager;
import app.customerlist.listeners.BleConnectCallback;
import app.customerlist.listeners.BleSwitchCallback;
import app.customerlist.listeners.CustomerDeleteCallback;
import listeners.CustomerListArguments;
import app.customerlist.listeners.CustomerListClickListener;
import app.customerlist.listeners.CustomerListDialogListener;
import app.customerlist.listeners.CustomerListObserver;
import app.customerlist.listeners.CustomerListPopupDismissListener;
import app.customerlist.listeners.CustomerListRefreshListener;
import app.customerlist.listeners.CustomerListUpdateTask;
import app.customerlist.listeners.CustomerUnbindCallback;
import app.customerlist.listeners.DcbDisconnectCallback;
import app.mvp.PresenterFragment;
import app.network.ApiServices;
import app.callback2.CustomerAuditCallback;
import app.callback2.CustomerDeviceCallback;
import app.callback2.CustomerRowsCallback;
import permission.SnackbarHelper;
import app.progress.LoadingDialog;
import app.callback3.PermissionHelper;
import app.fragment.callback.AppSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, the click handler for the header icons and list rows, and an
 * observer of connection statuses and config events. The connection and event observers are added
 * in onResume and removed in onDestroy under this.tag.
 */
@SuppressLint("NeedOnRequestPermissionsResult")
public class CustomerListFragment extends PresenterFragment implements DataView, View.OnClickListener, BaseAdapter2.OnItemClickListener<RowsBean>, ConnectionObserver, CountDownObserver {
    public static final int DEFAULT_INT = 0;
    /**
     * Rows currently in the list. The adapter is built over this list, and onConnectStatus,
     * onItemClick and showTitle read rows from it by index.
     */
    public final ArrayList<RowsBean> patients = new ArrayList<>();
    /**
     * Cleared on connection success and after a handled failure. A failure shows the fail dialog
     * only while this is true.
     */
    public boolean isClickConnect;
    public Toolbar toolbar;
    public ImageView sortView;
    public ImageView addPatientView;
    public TextView patientCountView;
    public SmartRefreshLayout refreshLayout;
    public SearchView searchView;
    public View sortPopupView;
    public PopupWindow sortPopup;
    public String accountId;
    /**
     * Flipped after every age sort, so age clicks alternate between "AGE ASC" and "AGE DESC",
     * starting with ascending.
     */
    public boolean sortAscending = true;
    /**
     * Last sort clause sent to loadCustomers. fetchPatients sends it too, so a pull-to-refresh
     * keeps the chosen order.
     */
    public String sortOrder;
    /**
     * Set by showCustomer from the size of the last page. It decides whether the refresh layout
     * finishes with or without the no-more-data state.
     */
    public boolean hasMore = true;
    /**
     * A value of 1 means the last load replaced the list, and any other value means it was
     * appended. fetchPatients and the sort handlers reset it to 1.
     */
    public int pageIndex = 1;
    /**
     * Rows requested per page, sent to the presenter as the string "15".
     */
    public final int pageSize = 15;
    public BpPatientAdapter adapter;
    /**
     * Set by connection status 1. Failure statuses -1, 2 and 4 are ignored unless this is true,
     * and they reset it, so one failure is handled once per connecting attempt.
     */
    public boolean isConnecting;
    public LoadingDialog connectDialog;
    /**
     * Index of the row last clicked in onItemClick. showTitle and the connect and disconnect
     * dialogs use it.
     */
    public int position;
    /**
     * Cached connected patient id, reloaded from "BpconnectPatientId" in onResume. An empty string
     * means no patient is connected.
     */
    public String connectedPatientId = "";
    public String institutionId;
    public String keyword;
    public RowsBean patientBean;
    /**
     * Value of the "bpIsAutoDisconnect" config. When it is 1, a failure after a user-started
     * connection shows no fail dialog.
     */
    public int autoDisconnectState;
    /**
     * Receives the in-cure patient count each time showPatientCount gets a non-null bean.
     */
    public OnCustomerListener listener;
    public int count;

    /**
     * Writes empty strings for the four connection keys. Code here treats an empty
     * "BpconnectPatientId" as no connected patient, so the next onResume posts the disconnected
     * update.
     */
    public static void clearBleConnectCache() {
        PrefsUtil.putString(BaseApplication.instance, "BpconnectSnNumber", "");
        PrefsUtil.putString(BaseApplication.instance, "BpconnectPatientId", "");
        PrefsUtil.putString(BaseApplication.instance, "BpconnectPatientTelephone", "");
        PrefsUtil.putString(BaseApplication.instance, "BpconnectCreateId", "");
    }

    /**
     * Auto-disconnect is switched on before each connect. If Bluetooth is off, the system enable
     * screen opens with request code 3 instead. onActivityResult then asks for permissions on
     * RESULT_OK or toasts on RESULT_CANCELED, so only a later call actually connects.
     */
    public final void connectBleDevice() {
        if (BleUtils.isBleEnabled(requireActivity())) { // Check if Bluetooth is supported and enabled
            BleUtils.getInstance().setAutoDisconnect(true);
            BleUtils.getInstance().connectBle();
        } else {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 3);
        }
    }

    /**
     * PresenterFragment keeps this object in presenter, and the other methods cast it to
     * CustomerPresentImp.
     */
    @Override
    public final BasePresenter createPresenter() {
        return new CustomerPresentImp<>();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bp_fragment_customer_list;
    }

    /**
     * The count label starts at 0 until showPatientCount arrives. The adapter gets this fragment
     * as its row click listener, so every row button lands in onItemClick.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public final void bindViews() {
        toolbar = requireView().findViewById(R.id.toolbar);
        TextView title = requireView().findViewById(R.id.tvTitle);
        toolbar.setNavigationIcon(null);
        toolbar.setTitle(null);
        title.setText(R.string.bp_customer_list);

        refreshLayout = requireView().findViewById(R.id.refreshLayout);
        addPatientView = requireView().findViewById(R.id.add_patient);
        sortView = requireView().findViewById(R.id.img_Sort);
        patientCountView = requireView().findViewById(R.id.tv_quantity);
        patientCountView.setText(String.format(getString(R.string.bp_patient_num), 0));
        refreshLayout.setRefreshHeader(new ClassicsHeader(requireActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(requireActivity()));
        RecyclerView recyclerView = requireView().findViewById(R.id.recyclerView);
        searchView = requireView().findViewById(R.id.searchView);
        adapter = new BpPatientAdapter(requireActivity(), patients, R.layout.bp_item_customer_information);
        adapter.listener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        // Divider height is 5dp converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new RecycleViewDivider(requireActivity(), 1, DensityUtil.dip2px(5.0F, requireActivity()), R.color.item_color_normal));
    }

    /**
     * Refresh and load-more both use CustomerListRefreshListener. The integer given to each
     * CustomerListObserver and CustomerListClickListener selects which event that instance
     * handles. The LiveEventBus observers are tied to this fragment as lifecycle owner.
     */
    @Override
    public final void initViews() {
        sortView.setOnClickListener(this);
        addPatientView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new CustomerListRefreshListener(this));
        refreshLayout.setOnRefreshLoadMoreListener(new CustomerListRefreshListener(this));
        LiveEventBus.get("customer", Boolean.class).observe(this, new CustomerListObserver(this, 0));
        LiveEventBus.get("BleStatus", String.class).observe(this, new CustomerListObserver(this, 1));
        searchView.getSearchText().setOnClickListener(new CustomerListClickListener(this, 0));
        searchView.getScanView().setOnClickListener(new CustomerListClickListener(this, 1));
        LiveEventBus.get("DoctorSettings", Boolean.class).observe(this, new CustomerListObserver(this, 2));
        LiveEventBus.get("doctorChangeFragment", Boolean.class).observe(this, new CustomerListObserver(this, 3));
    }

    /**
     * Lets the presenter follow this fragment's lifecycle; releasePresenter removes it again.
     */
    @Override
    public final void initView() {
        getLifecycle().addObserver(presenter);
    }

    @Override
    public final void releasePresenter() {
        getLifecycle().removeObserver(presenter);
    }

    /**
     * The account id is read from preferences only if not already set. Here the default is null,
     * while the sort handlers use an empty string. The first page then loads with a loading
     * dialog.
     */
    @Override
    public final void afterViewCreated() {
        if (TextUtils.isEmpty(accountId)) {
            accountId = PrefsUtil.getString2(requireContext(), "BpaccountId", null);
        }
        fetchPatients(true);
    }

    /**
     * Only logs. Key "1" with every device connected adds one more log line and changes nothing
     * else.
     */
    @Override
    public final void onDataReceived(String key, String json) {
        Log.d("CustomerListFragment", "notifyEvent: eventType: ".concat(key));
        if (key.equals("1") && BleUtils.getInstance().isAllConnect()) {
            Log.d("CustomerListFragment", "notifyEvent: 设备均 notify 成功，开启实时数据传输");
        }
    }

    @Override
    public final void onMessageReceived(String msg, String message) {

    }

    /**
     * A null bean is ignored. Otherwise the count label and the listener both receive the in-cure
     * count.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public final void showPatientCount(PatientCountBean bean) {
        if (bean != null) {
            patientCountView.setText(String.format(getString(R.string.bp_patient_num), bean.getInCure()));
            if (listener != null) {
                int number = bean.getInCure();
                listener.rename(number);
            }
        }
    }

    /**
     * The paging outcome compares the row count with the page size echoed by the server. For page
     * size "15", 15 rows gives hasMore true and finishRefresh(500), while 8 rows gives hasMore
     * false and finishRefreshWithNoMoreData. An empty or null first page always ends with no more
     * data. Integer.parseInt throws NumberFormatException if the echoed page size is not numeric.
     */
    @Override
    public final void showCustomer(CustomerBean bean) {
        List<RowsBean> data = bean.getRows();
        boolean shouldFinish = pageIndex == 1 && (data == null || data.isEmpty());
        // 当刷新且total size 小于 pagesize时，finish
        if (shouldFinish) {
            hasMore = false;
        } else {
            if (data != null && !data.isEmpty() && data.size() >= Integer.parseInt(bean.getPageSize())) {
                hasMore = true;
            } else {
                hasMore = false;
            }
        }
        if (!hasMore) {
            if (pageIndex == 1) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            if (pageIndex == 1) {
                refreshLayout.finishRefresh(500);
            } else {
                refreshLayout.finishLoadMore(500, true, false);
            }
        }
        // Page 1 clears the fragment's list before the adapter takes the new rows; later pages are
        // appended.
        if (pageIndex == 1) {
            patients.clear();
            adapter.replaceData(data);
        } else {
            adapter.addData(data);
        }

        // Update UI after setting data
        if (!TextUtils.isEmpty(connectedPatientId) && BleUtils.getInstance().isAllConnect()) { // Check if device is connected
            // Task code 4 is the same one onResume posts for a connected state, and code 0 is used
            // otherwise.
            MainHandler.MAIN.postDelayed(new CustomerListUpdateTask(this, 4), 100); // Update UI after 100ms
        } else {
            MainHandler.MAIN.postDelayed(new CustomerListUpdateTask(this, 0), 100);
        }
    }

    //获取数据源
    public final void fetchPatients(boolean showLoadingDialog) {
        // The no-more-data state is cleared first, so load-more works again after an earlier last
        // page.
        refreshLayout.setNoMoreData(false);
        // With fragment arguments, the institution, keyword and patient come from them. A patient
        // that has an id is shown alone through adapter.setData, and no request is made.
        if (getArguments() != null) {
            institutionId = CustomerListArguments.fromBundle(getArguments()).institutionId;
            keyword = CustomerListArguments.fromBundle(getArguments()).keyword;
            patientBean = CustomerListArguments.fromBundle(getArguments()).patientBean;
            if (patientBean.getId() != null) {
                adapter.setData(patientBean);
                return;
            }
        }
        // Page 1 makes showCustomer replace the list rather than append to it. The count request
        // is sent right after the list request.
        pageIndex = 1;
        ((CustomerPresentImp) presenter).loadCustomers(accountId, sortOrder, institutionId, keyword, String.valueOf(pageIndex), String.valueOf(pageSize), showLoadingDialog);
        ((CustomerPresentImp) presenter).loadPatientCount(accountId);
    }

    /**
     * Toasts the message and reloads from page 1.
     */
    @Override
    public final void showNotice(String message) {
        BpToastUtils.showToast(message);
        fetchPatients(true);
    }

    /**
     * Toasts, then acts on the row at position. If that row's SN equals the cached
     * "BpconnectSnNumber", every device is disconnected. The in-cure count is reloaded and the row
     * is dropped from adapter.data without a new list request. An out-of-range position or empty
     * data only logs a warning.
     */
    @Override
    public final void showTitle(String message) {
        ToastUtils.showToast(requireActivity(), message);
        String mConnectSnNumber = PrefsUtil.getString2(BaseApplication.instance, "BpconnectSnNumber", "");
        if (patients != null && patients.size() > position && mConnectSnNumber.equals(patients.get(position).getSnNumber())) {
            BleUtils.getInstance().disAllConnect(false);
        }
        ((CustomerPresentImp) presenter).loadPatientCount(accountId);
        List<RowsBean> dataList = adapter.data;
        if (dataList != null && !dataList.isEmpty()) {
            if (position >= adapter.data.size()) {
                Log.w("BaseAdapter", "ArrayIndexOutOfBoundsException: index is " + position + "，size is " + adapter.data.size());
            } else {
                adapter.data.remove(position);
                adapter.notifyDataSetChanged();
            }
        } else {
            Log.w("BaseAdapter", "Data is null");
        }
    }

    @Override
    public final void showStatus(String message) {
        clearBleConnectCache();
        BpToastUtils.showToast(message);
    }

    /**
     * The device's MAC is stored in DcbManager first. An illegal address stops here with an SN
     * error toast.
     */
    @Override
    public final void showDevice(DeviceBean device) {
        DcbManager.getInstance().setDcbMacAddress(device);
        // Check if the MAC address is legal
        if (!DcbManager.getInstance().macAddressIsLegal()) {
            ToastUtils.showToast(requireActivity(), getString(R.string.bp_sn_error));
            return;
        }

        // From Android 12 (API 31) BLUETOOTH_CONNECT is checked, and before that
        // ACCESS_FINE_LOCATION. If it is missing, requestBlePermissions requests the full set for
        // that version.
        int targetVersion = Build.VERSION.SDK_INT; // Get the Android version
        String permission = targetVersion >= Build.VERSION_CODES.S ? android.Manifest.permission.BLUETOOTH_CONNECT : android.Manifest.permission.ACCESS_FINE_LOCATION;
        if (AppSettings.checkPermission(requireActivity(), permission) == PackageManager.PERMISSION_GRANTED) {
            connectBleDevice(); // Permission is granted, connect to the BLE device
        } else {
            requestBlePermissions(targetVersion >= Build.VERSION_CODES.S); // Request BLE permissions
        }
    }

    /**
     * Reloads from page 1 with a loading dialog.
     */
    @Override
    public final void showNoData() {
        fetchPatients(true);
    }

    /** A rejected binding request is done: the list is loaded again without it. */
    @Override
    public final void hideLoading() {
        fetchPatients(true);
    }

    /**
     * A null row means no patient was found for the SN. A row whose creator is not the current
     * account is refused. Otherwise the search screen opens with only the SN as "qrContent", under
     * request code 8, so a RESULT_OK reloads the list.
     */
    @Override
    public final void showRowWithId(String sn, RowsBean rowsBean) {
        if (rowsBean == null) {
            ToastUtils.showToast(requireActivity(), getString(R.string.bp_sn_error));
        } else {
            if (!accountId.equals(rowsBean.getCreateUserId())) {
                ToastUtils.showToast(requireActivity(), getString(R.string.bp_patient_is_not_under_current_doctor));
                return;
            }
            startPatientActivity(sn, null, SearchActivity.class);
        }
    }

    /**
     * Ends whichever animation is running: the refresh for page 1, the header or footer otherwise.
     * The text is toasted only if it is non-empty.
     */
    @Override
    public final void showPatientId(String patientId) {
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.closeHeaderOrFooter();
        }
        if (!TextUtils.isEmpty(patientId)) {
            BpToastUtils.showToast(patientId);
        }
    }

    /**
     * Implemented by the host to receive the in-cure patient count.
     */
    public interface OnCustomerListener {
        void rename(int count);
    }

    /**
     * For "bpIsAutoDisconnect" the value must be an Integer, since the cast unboxes it. Other
     * function names are ignored.
     */
    @Override
    public final void onCountDownEvent(Object newConfig, String function) {
        if (function.equals("bpIsAutoDisconnect")) {
            autoDisconnectState = (int) newConfig;
        }
    }

    /**
     * Status 0 shows the success text, 1 the in-progress text, and -1, 2 and 4 are handled as a
     * lost or failed connection; other values are ignored. Row flags are changed in place, and the
     * visible refresh is posted later through CustomerListUpdateTask.
     */
    @Override
    public final void onConnectStatus(int status) {
        Log.d("CustomerListFragment", "status = " + status + " ,  mPosition = " + position);
        switch (status) {
            case 0:
                isClickConnect = false;
                showConnectDialog(View.GONE, BaseApplication.instance.getString(R.string.bp_connect_success));
                if (BleUtils.getInstance().isAllConnect()) {//连接成功
                    // setInstruction and the row marking run only when every device reports
                    // connected.
                    BleUtils.getInstance().setInstruction();
                    // At most one row ends up marked connected: the row whose id matches the
                    // cached connected patient id, if it is in the current list.
                    String connectedId = PrefsUtil.getString2(BaseApplication.instance, "BpconnectPatientId", "");
                    // Example: a cached id "p2" with rows p1, p2 and p3 leaves only p2 flagged and
                    // sets the global patient name to p2's name. An empty cached id clears every
                    // flag.
                    for (int i = 0; i < patients.size(); i++) {
                        boolean match = !TextUtils.isEmpty(connectedId) && connectedId.equals(patients.get(i).getId());
                        patients.get(i).setBlueConnected(match);
                        if (match) {
                            GlobalVars.setPatientName(patients.get(i).getName());
                        }
                    }
                    MainHandler.MAIN.postDelayed(new CustomerListUpdateTask(this, 1), 300);
                }
                break;
            // Setting isConnecting here lets a later failure status be handled. Status 0 does not
            // clear it, so a failure after a success is still processed.
            case 1:
                isConnecting = true;
                showConnectDialog(View.VISIBLE, BaseApplication.instance.getString(R.string.bp_connect_on_going));
                break;
            case -1:
            case 2:
            case 4:
                // A failure with no preceding status 1, or a repeat of one already handled,
                // returns here and leaves the rows and the dialog unchanged.
                if (!isConnecting) {
                    return;
                }
                isConnecting = false;
                Log.d("CustomerListFragment", "mIsClickConnect = " + isClickConnect + ", mIsAutoDisconnect = " + autoDisconnectState);
                if (isClickConnect) {//判断是否是点击后的连接失败
                    if (autoDisconnectState != 1) {
                        showConnectDialog(View.GONE, BaseApplication.instance.getString(R.string.bp_connect_fail));
                    }
                    isClickConnect = false;
                }
                // Every row is shown as disconnected and the global patient name is cleared. The
                // list update task runs after 500 ms.
                for (int i = 0; i < patients.size(); i++) {
                    patients.get(i).setBlueConnected(false);
                }
                MainHandler.MAIN.postDelayed(new CustomerListUpdateTask(this, 2), 500);

                GlobalVars.setPatientName(null);
                break;
            default:
                break;
        }
    }

    /**
     * The text is set only if the dialog exposes a message view. The given callback decides what
     * confirming does.
     */
    public final ConfirmDialog createConfirmDialog(String content, ConfirmDialog.ConfirmCallback callback) {
        ConfirmDialog confirmDialog = new ConfirmDialog(requireActivity());
        TextView contentView = confirmDialog.messageView;
        if (contentView != null) {
            contentView.setText(content);
        }
        confirmDialog.callback = callback;
        return confirmDialog;
    }

    /**
     * true requests j_2.O with code 3, and false requests j_2.N with code 2. If the set is already
     * granted, it connects at once. Both rationale branches make the same request, so results
     * arrive in onRequestPermissionsResult either way.
     */
    public final void requestBlePermissions(boolean isSAndroid) {
        if (isSAndroid) {
            if (PermissionHelper.hasPermissions(requireActivity(), j_2.O)) {
                connectBleDevice();
            } else {
                if (PermissionHelper.shouldShowRationale(this, j_2.O)) {
                    // Handle the case where a rationale should be shown
                    WeakReference<Fragment> fragmentWeakReference = new WeakReference<>(this);
                    Fragment fragment = fragmentWeakReference.get();
                    if (fragment != null) {
                        fragment.requestPermissions(j_2.O, 3);
                    }

                } else {
                    requestPermissions(j_2.O, 3);
                }
            }
        } else {
            if (PermissionHelper.hasPermissions(requireActivity(), j_2.N)) {
                connectBleDevice();
            } else {
                if (PermissionHelper.shouldShowRationale(this, j_2.N)) {
                    // Handle the case where a rationale should be shown
                    WeakReference<Fragment> fragmentWeakReference = new WeakReference<>(this);
                    Fragment fragment = fragmentWeakReference.get();
                    if (fragment != null) {
                        fragment.requestPermissions(j_2.N, 2);
                    }
                } else {
                    requestPermissions(j_2.N, 2);
                }
            }
        }
    }

    /**
     * Extras are added only when present: the row as "rowsbean" and a non-empty SN as "qrContent".
     * Request code 8 reloads the list on RESULT_OK.
     */
    public final void startPatientActivity(String sn, RowsBean rowsBean, Class<?> cls) {
        Intent BPintent = new Intent(requireActivity(), cls);
        if (rowsBean != null)
            BPintent.putExtra("rowsbean", rowsBean);
        if (!TextUtils.isEmpty(sn))
            BPintent.putExtra("qrContent", sn);
        startActivityForResult(BPintent, 8);
    }

    /**
     * Cancelable prompt. CustomerListDialogListener mode 0 handles confirm and
     * DialogDismissListener handles cancel.
     */
    public final void showPermissionDeniedDialog(String message) {
        new AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.bp_blue_feature_prompt))
                .setMessage(message)
                .setNegativeButton(R.string.bp_gps_cancel, new DialogDismissListener(4))
                .setPositiveButton(R.string.bp_gps_confirm, new CustomerListDialogListener(this, 0))
                .setCancelable(true)
                .show();
    }

    /**
     * position is stored first, because the dialogs and showTitle act on the row at that index.
     * Rows with bindStatus 1 or institutionIdStatus 1 do not open the plan screen.
     */
    @Override
    public final void onItemClick(int position, View view, RowsBean model) {
        int item = view.getId();
        this.position = position;
        boolean isEnable = model.getBindStatus() != 1 && model.getInstitutionIdStatus() != 1;
        if (item == R.id.btn_edit) {
            Intent BPintent = new Intent(requireActivity(), ClientDetailActivity.class);
            BPintent.putExtra("parameter", BaseApplication.instance.getString(R.string.bp_modify_information));
            BPintent.putExtra("rowsBean", model);
            // Request code 7 reloads the list when the edit screen returns RESULT_OK.
            startActivityForResult(BPintent, 7);

        } else if (item == R.id.btn_plan) {
            Intent BPintent = new Intent(requireActivity(), CustomerDataActivity.class);
            BPintent.putExtra("patientId", model.getId());
            BPintent.putExtra("createUserId", model.getCreateUserId());
            BPintent.putExtra("snNumber", model.getSnNumber());
            // The row's creator id, patient id and SN are saved in preferences under the doctor
            // item keys, as well as sent in the intent extras.
            PrefsUtil.putString(BaseApplication.instance, "BpdoctorItemCreateId", model.getCreateUserId());
            PrefsUtil.putString(BaseApplication.instance, "BpdoctorItemPatientId", model.getId());
            PrefsUtil.putString(BaseApplication.instance, "BpdoctorItemSnNumber", model.getSnNumber());
            startActivity(BPintent);

        } else if (item == R.id.ll_confirm_delete) {
            // A row with getSs() above 0 needs confirmation first. Otherwise the institution is
            // unbound at once, and only when the list is non-empty.
            if (model.getSs() > 0) {
                new AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.bp_blue_feature_prompt)
                        .setMessage(R.string.bp_delete_patient_for_sure)
                        .setPositiveButton(R.string.bp_gps_confirm, new CustomerListDialogListener(this, 2))
                        .setNegativeButton(R.string.bp_gps_cancel, new DialogDismissListener(6))
                        .setCancelable(true)
                        .show();
            } else {
                if (!patients.isEmpty()) {
                    unbindInstitution(model.getId(), model.getInstitutionId());
                }
            }

        } else if (item == R.id.btn_disconnect) {
            // Connecting or disconnecting requires bindStatus 2 and a non-empty SN. Each failed
            // check toasts and stops.
            if (patients.get(position).getBindStatus() != 2) {
                ToastUtils.showToast(requireContext(), getString(R.string.bp_bind_first));
                return;
            }
            if (TextUtils.isEmpty(patients.get(position).getSnNumber())) {
                ToastUtils.showToast(requireContext(), getString(R.string.bp_sn_error));
                return;
            }
            // A connected row offers to disconnect. Otherwise, if a device group is already
            // connected, the dialog offers to switch to this row; if none is connected, it offers
            // to connect this row's SN.
            if (patients.get(position).isBlueConnected()) {
                String unBind = getString(R.string.bp_unbind_device, patients.get(position).getSnNumber());
                ConfirmDialog mConfirmDialog = createConfirmDialog(unBind, new DcbDisconnectCallback(this, position));
                mConfirmDialog.show();
            } else {
                if (BleUtils.getInstance().isAllConnect()) {//一组已有
                    String unBind_with_bind = getString(R.string.bp_unbind_with_bind);
                    ConfirmDialog mConfirmDialog = createConfirmDialog(unBind_with_bind, new BleSwitchCallback(this, position));
                    mConfirmDialog.show();
                } else {
                    String bind = getString(R.string.bp_bind_device, patients.get(position).getSnNumber());
                    ConfirmDialog mConfirmDialog = createConfirmDialog(bind, new BleConnectCallback(this, position));
                    mConfirmDialog.show();
                }
            }
        } else if (item == R.id.sml) {
            if (isEnable) {
                startPatientActivity("", model, PlanDetailActivity.class);
            }
        } else if (item == R.id.tv_examine_reject) {
            // Reject and approve both ask for confirmation first, and their callbacks receive the
            // whole row.
            String bindDeleteText = getString(R.string.bp_reject_patient_bind);
            ConfirmDialog mConfirmDialog = createConfirmDialog(bindDeleteText, new CustomerDeleteCallback(this, model));
            mConfirmDialog.show();
        } else if (item == R.id.tv_examine_approved) {
            String bindUnDeleteText = getString(R.string.bp_approved_patient_bind);
            ConfirmDialog mConfirmDialog = createConfirmDialog(bindUnDeleteText, new CustomerUnbindCallback(this, model));
            mConfirmDialog.show();
        }
    }

    /**
     * The unbind request is sent only with a non-empty patient id and when checkNetworkWithToast
     * passes. The Rx chain binds to the host activity's lifecycle, which requires the presenter's
     * view to be a Fragment hosted in an RxAppCompatActivity, or the casts throw. Results go to
     * CustomerAuditCallback.
     */
    public final void unbindInstitution(String patientId, String institutionId) {
        if (!TextUtils.isEmpty(patientId)) {
            CustomerPresentImp customerPresenter = (CustomerPresentImp) presenter;
            if (customerPresenter.checkNetworkWithToast() && !TextUtils.isEmpty(patientId)) {
                LifecycleTransformer transformer = ((RxAppCompatActivity) ((Fragment) customerPresenter.view.get()).requireActivity()).bindToLifecycle();
                UnBindInsBean bean = new UnBindInsBean(patientId, institutionId);
                ApiServices.bpApi.unbindInstitution(bean).compose(transformer).compose(ProgressUtils.applyProgressBar()).subscribe(new CustomerAuditCallback(customerPresenter));
            }
        }
    }

    /**
     * One LoadingDialog is created on first use and then reused, with only its text and spinner
     * visibility updated. It is shown if hidden, and this fragment dismisses it only in onDestroy.
     */
    public final void showConnectDialog(int visibility, String text) {
        if (connectDialog == null) {
            connectDialog = new LoadingDialog(requireActivity(), text, visibility);
        } else {
            connectDialog.messageView.setText(text);
            connectDialog.loadingView.setVisibility(visibility);
        }
        if (!connectDialog.isShowing()) {
            connectDialog.show();
        }
    }

    /**
     * Loads page 1 with a loading dialog, as afterViewCreated also does.
     */
    @Override
    public final void initData() {
        fetchPatients(true);
    }

    /**
     * One handler serves the header icons and the sort popup entries, switching on the view id.
     */
    @Override
    public final void onClick(View v) {
        int item = v.getId();
        if (item == R.id.add_patient) {
            Intent BPintent = new Intent(requireActivity(), ClientDetailActivity.class);
            BPintent.putExtra("parameter", requireActivity().getString(R.string.bp_user_info));
            startActivity(BPintent);
        } else if (item == R.id.img_Sort) {
            // The popup is built once, and its four entries route back to this handler.
            if (sortPopup == null) {
                sortPopupView = LayoutInflater.from(requireActivity()).inflate(R.layout.bp_patient_rank, null);
                sortPopup = new PopupWindow(sortPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                sortPopup.setContentView(sortPopupView);
                sortPopup.setFocusable(true);
                sortPopupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                TextView byAge = sortPopupView.findViewById(R.id.by_age);
                TextView byNameAZ = sortPopupView.findViewById(R.id.by_name_a_z);
                TextView byNameZA = sortPopupView.findViewById(R.id.by_name_z_a);
                TextView byFirstVisitTime = sortPopupView.findViewById(R.id.by_first_visit_time);

                byAge.setOnClickListener(this);
                byNameAZ.setOnClickListener(this);
                byNameZA.setOnClickListener(this);
                byFirstVisitTime.setOnClickListener(this);
            }
            if (!sortPopup.isShowing()) {
                sortView.setImageResource(R.mipmap.bp_ic_rank_press);
            }
            // The x offset is the icon width minus the popup width, so the popup's right edge
            // lines up with the icon's right edge. A 300px popup under a 48px icon gives -252. The
            // y offset is 18dp in pixels. A new dismiss listener is set on each show.
            if (sortView != null) {
                int sort = sortView.getMeasuredWidth();
                sortPopup.showAsDropDown(sortView, -sortPopupView.getMeasuredWidth() + sort, DensityUtil.dip2px(18.0F, requireActivity()));
            }
            sortPopup.setOnDismissListener(new CustomerListPopupDismissListener(this));
        } else if (item == R.id.by_age) {
            // Age sorting reloads page 1 without institution or keyword filters, then flips
            // sortAscending for the next click.
            if (sortAscending) {
                sortOrder = "AGE ASC";
            } else {
                sortOrder = "AGE DESC";
            }
            String sortType = sortOrder;
            if (TextUtils.isEmpty(accountId))
                accountId = PrefsUtil.getString2(requireContext(), "BpaccountId", "");
            pageIndex = 1;
            ((CustomerPresentImp) presenter).loadCustomers(accountId, sortType, null, null, String.valueOf(pageIndex), String.valueOf(pageSize), true);
            sortAscending = !sortAscending;
            sortPopup.dismiss();
            sortView.setImageResource(R.mipmap.bp_ic_rank);
        } else if (item == R.id.by_name_a_z) {
            sortOrder = "NAME ASC";
            sortPatientsBy(sortOrder);

        } else if (item == R.id.by_name_z_a) {
            sortOrder = "NAME DESC";
            sortPatientsBy(sortOrder);

        } else if (item == R.id.by_first_visit_time) {
            // With no sort set, or after "FT_DIAG DESC", this picks ASC. After any other order,
            // including "FT_DIAG ASC" or a name sort, it picks DESC.
            if (!TextUtils.isEmpty(sortOrder) && !sortOrder.equals("FT_DIAG DESC")) {
                sortOrder = "FT_DIAG DESC";
            } else {
                sortOrder = "FT_DIAG ASC";
            }
            Log.d("TEST", sortOrder);
            sortPatientsBy(sortOrder);
        } else if (item == R.id.doctor_scan) {
            openQrScanner();
        }
    }

    /**
     * Reloads page 1 in the given order without institution or keyword filters, then closes the
     * popup and restores the icon. sortPopup must already exist, which holds when a popup entry
     * calls this.
     */
    public final void sortPatientsBy(String sortType) {
        if (TextUtils.isEmpty(accountId))
            accountId = PrefsUtil.getString2(requireContext(), "BpaccountId", "");
        pageIndex = 1;
        ((CustomerPresentImp) presenter).loadCustomers(accountId, sortType, null, null, String.valueOf(pageIndex), String.valueOf(pageSize), true);
        sortPopup.dismiss();
        sortView.setImageResource(R.mipmap.bp_ic_rank);
    }

    /**
     * The observers are removed under the same tag that onResume used to add them.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("CustomerListFragment", "onDestroy");
        if (connectDialog != null) {
            if (connectDialog.isShowing()) {
                connectDialog.dismiss();
            }
        }
        ConnectionEventSubject.getInstance().removeObserver(this.tag);
        EventManager.getInstance().removeObserver(this.tag);
    }

    /**
     * Ends any running refresh or load-more animation after 500 ms. The adapter's menuOpen flag is
     * set and every row is rebound.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (refreshLayout != null) {
            if (pageIndex == 1) {
                refreshLayout.finishRefresh(500);
            } else {
                refreshLayout.finishLoadMore(500, true, false);
            }
        }

        if (adapter != null) {
            adapter.menuOpen = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For codes 3 and 2, connectBleDevice runs when every permission was granted. On denial a
     * prompt is shown, plus a snackbar for code 3 when no rationale is to be shown. Code 4 opens
     * the scanner on grant. On denial without rationale, it shows a prompt whose confirm goes to
     * CustomerListDialogListener mode 1.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 3:
                if (PermissionHelper.allGranted(grantResults)) {
                    connectBleDevice();
                } else {
                    if (!PermissionHelper.shouldShowRationale(this, j_2.O)) {
                        showPermissionDeniedDialog(getString(R.string.bp_ble_be_refused));
                        ToastUtils.showSnackbar(requireContext(), getString(R.string.bp_ble_be_refused));
                    } else {
                        showPermissionDeniedDialog(getString(R.string.bp_ble_be_refused));
                    }
                }
                break;
            case 2:
                if (PermissionHelper.allGranted(grantResults)) {
                    connectBleDevice();
                } else {
                    if (PermissionHelper.shouldShowRationale(this, j_2.N)) {
                        showPermissionDeniedDialog(getString(R.string.bp_location_be_refused));
                    } else {
                        showPermissionDeniedDialog(getString(R.string.bp_location_be_refused));
                    }
                }
                break;
            case 4:
                if (PermissionHelper.allGranted(grantResults)) {
                    SnackbarHelper.dismissSnackbar();
                    Intent intent = new Intent(requireContext(), BpQRCodeScanActivity.class);
                    intent.putExtra("intentTitleType", 1);
                    startActivityForResult(intent, 5);
                } else {
                    if (!PermissionHelper.shouldShowRationale(this, j_2.P)) {
                        new AlertDialog.Builder(requireActivity())
                                .setTitle(R.string.bp_blue_feature_prompt)
                                .setMessage(R.string.bp_please_goto_permission_center)
                                .setNegativeButton(R.string.bp_gps_cancel, new DialogDismissListener(5))
                                .setPositiveButton(R.string.bp_gps_confirm, new CustomerListDialogListener(this, 1))
                                .setCancelable(true)
                                .show();
                    } else {
                        SnackbarHelper.dismissSnackbar();
                        showPermissionDeniedDialog(getString(R.string.bp_please_goto_permission_center));
                    }
                }
                break;
        }
    }

    /**
     * Code 3 is the Bluetooth-enable screen, and RESULT_OK moves on to the permission request for
     * the running Android version. Code 5 is the scanner, and only results starting with "SN:" are
     * used, so "SN:A1B2" becomes "A1B2", passed on as a scanned code. Codes 7 and 8 reload the
     * list on RESULT_OK.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (resultCode == RESULT_CANCELED) {
                BpToastUtils.showToast(R.string.bp_please_open_bluetooth_to_use_ble_function);
            } else if (resultCode == RESULT_OK) {
                int targetVersion = Build.VERSION.SDK_INT; // Get the Android version
                requestBlePermissions(targetVersion >= Build.VERSION_CODES.S); // Request BLE permissions
            }
        }
        if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String qrResult = data.getStringExtra("SCAN_RESULT");
                    Log.d("CustomerListFragment", "QrResult：" + qrResult);
                    if (!TextUtils.isEmpty(qrResult) && qrResult.startsWith("SN:")) {
                        bindPatientBySn(qrResult.substring(3), true);
                    } else {
                        ToastUtils.showToast(requireContext(), getString(R.string.bp_sn_error));
                    }
                }
            }
        }
        if (requestCode == 7 || requestCode == 8) {
            if (resultCode == RESULT_OK) {
                fetchPatients(true);
            }
        }
    }

    /**
     * The snackbar is shown when CAMERA is missing and dismissed once j_2.P is granted. The
     * permission request's result comes back as code 4.
     */
    public final void openQrScanner() {
        if (!PermissionHelper.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            SnackbarHelper.showSnackbar(getActivity());
        }

        if (PermissionHelper.hasPermissions(requireActivity(), j_2.P)) {
            SnackbarHelper.dismissSnackbar();
            Intent intent = new Intent(requireContext(), BpQRCodeScanActivity.class);
            intent.putExtra("intentTitleType", 1);
            startActivityForResult(intent, 5);
        } else {
            if (PermissionHelper.shouldShowRationale(this, j_2.P)) {
                // Handle the case where a rationale should be shown
                WeakReference<Fragment> fragmentWeakReference = new WeakReference<>(this);
                Fragment fragment = fragmentWeakReference.get();
                if (fragment != null) {
                    fragment.requestPermissions(j_2.P, 4);
                }
            } else {
                requestPermissions(j_2.P, 4);
            }

        }
    }

    /**
     * An empty SN toasts an error and clears the cached connection. A scanned SN searches for the
     * patient and reports to CustomerRowsCallback; otherwise the device is looked up by SN and
     * reported to CustomerDeviceCallback. Both paths need the network and the same
     * RxAppCompatActivity host as unbindInstitution.
     */
    public final void bindPatientBySn(String sn, boolean isScanQrCode) {
        if (TextUtils.isEmpty(sn)) {
            ToastUtils.showToast(requireActivity(), getString(R.string.bp_sn_error));
            clearBleConnectCache();
            return;
        }
        if (isScanQrCode) {
            CustomerPresentImp customerPresenter = (CustomerPresentImp) presenter;
            if (customerPresenter.checkNetworkWithToast() && !TextUtils.isEmpty(sn)) {
                LifecycleTransformer transformer = ((RxAppCompatActivity) ((Fragment) customerPresenter.view.get()).requireActivity()).bindToLifecycle();
                customerPresenter.model.searchPatientBySn(sn).compose(transformer).compose(ProgressUtils.applyProgressBar()).subscribe(new CustomerRowsCallback(customerPresenter, sn));
            }
        } else {
            CustomerPresentImp customerPresenter = (CustomerPresentImp) presenter;
            if (customerPresenter.checkNetworkWithToast() && !TextUtils.isEmpty(sn)) {
                LifecycleTransformer transformer = ((RxAppCompatActivity) ((Fragment) customerPresenter.view.get()).requireActivity()).bindToLifecycle();
                ApiServices.bpApi.getDeviceBySn(sn).compose(transformer).compose(ProgressUtils.applyProgressBar()).subscribe(new CustomerDeviceCallback(customerPresenter));
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.d("CustomerListFragment", "onStart");
    }

    /**
     * Registers the observers that onDestroy removes. Update task 3 is posted when no patient is
     * cached or every device is disconnected, otherwise task 4, both after 100 ms.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Log.d("CustomerListFragment", "onResume：isVisible = " + isResumed());
        ConnectionEventSubject.getInstance().addObserver(this, this.tag);
        EventManager.getInstance().addObserver(this, this.tag);

        connectedPatientId = PrefsUtil.getString2(BaseApplication.instance, "BpconnectPatientId", "");
        if (TextUtils.isEmpty(connectedPatientId) || BleUtils.getInstance().isAllDisConnect()) {
            MainHandler.MAIN.postDelayed(new CustomerListUpdateTask(this, 3), 100);
        } else { // Check if device is connected
            MainHandler.MAIN.postDelayed(new CustomerListUpdateTask(this, 4), 100); // Update UI after 100ms
        }
        // When opened with a keyword or a patient argument, the header, search, add, sort and
        // count views are hidden, leaving only the list.
        if (!TextUtils.isEmpty(keyword) || patientBean != null) {
            toolbar.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            addPatientView.setVisibility(View.GONE);
            sortView.setVisibility(View.GONE);
            patientCountView.setVisibility(View.GONE);
        }
    }
}
