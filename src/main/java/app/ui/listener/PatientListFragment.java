/*
 * Shows the patients as an expandable list grouped by day and loads them from the server one page
 * at a time. reloadFirstPage resets paging and requests page 1. loadPatients posts the request
 * and, on a "200" reply, parses each row into a Patient and appends it to patients. It then calls
 * refreshAdapter, which groups every loaded patient by the first ten characters of its time and
 * either builds a new adapter or refills the current one. Page 1 clears the list first, so later
 * pages accumulate. Page 1 is requested when the view is created and whenever the fragment becomes
 * visible, while PatientListRefreshListener drives refresh and load-more.
 */
package app.ui.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import app.refresh2.RefreshHolder;

import base.ActivityLaunchFragment;
import app.common.LogUtils;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;
import app.monitor.ui.PatientListAdapter;
import com.androidnetworking.common.ANRequest;
import error.NetworkError;
import app.text.TextUtil;
import app.text.TextUtil;
import com.androidnetworking.AndroidNetworking;
import com.brivibex.monitor.R;
import com.brivibex.monitor.entity.Patient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientListFragment extends ActivityLaunchFragment
{
    /**
     * Rows requested per page. It is fixed at 100 by the constructor and sent as a string.
     */
    public final int pageSize;
    /**
     * Every patient loaded so far across pages, in response order; it is cleared only when a page
     * "1" response arrives.
     */
    public final ArrayList patients;
    /**
     * Stays null until the first successful response reaches refreshAdapter.
     */
    public PatientListAdapter adapter;
    /**
     * Set in onCreateView; refreshAdapter needs it to be non-null.
     */
    public ExpandableListView listView;
    /**
     * A new adapter is built while this is false and page "1" is shown, or when none exists yet.
     * Otherwise the existing adapter is refilled.
     */
    public boolean adapterCreated;
    /**
     * Set to today on reload and to the day before lastUpdateDate on load-more. Here it is only
     * logged and is not placed in the request.
     */
    public String specificDate;
    /**
     * Current page, starting at 1. Load-more raises it by one and reloadFirstPage resets it.
     */
    public int pageNum;
    /**
     * The first ten characters of the last row's updateDatetime from the latest parsed reply, or
     * LogUtils.today() after a reload.
     */
    public String lastUpdateDate;
    public static final int ZERO = 0;

    public PatientListFragment() {
        this.pageNum = 1;
        this.pageSize = 100;
        this.patients = new ArrayList();
        this.adapterCreated = false;
    }

    // Groups the loaded patients by day (newest first) and shows them expanded.
    public static void refreshAdapter(final PatientListFragment patientListFragment, final String s) {
        // The reverse-ordered TreeSet drops duplicate day keys and sorts them in descending string
        // order. That order is newest first only when all keys share one fixed-width, year-first
        // layout.
        final TreeSet<String> set = new TreeSet<String>(Collections.reverseOrder());
        for (int i = 0; i < patientListFragment.patients.size(); ++i) {
            // A time shorter than ten characters makes substring throw
            // StringIndexOutOfBoundsException.
            set.add(((Patient) patientListFragment.patients.get(i)).getLongTime().substring(0, 10));
        }
        // list holds the group keys in sorted order, and list2 gets one child list per key at the
        // same index.
        final ArrayList list = new ArrayList(set);
        final ArrayList list2 = new ArrayList();
        for (int j = 0; j < list.size(); ++j) {
            final ArrayList<Patient> list3 = new ArrayList<Patient>();
            TextUtil.logJoined(new StringBuilder("\u89e3\u51fa\u7236\u5185\u5bb9\uff1a"), (String) list.get(j));
            for (int k = 0; k < patientListFragment.patients.size(); ++k) {
                // contains is not a prefix test, so a patient joins each group whose key occurs
                // anywhere in its time string. The nested scan costs groups times patients.
                if (((Patient) patientListFragment.patients.get(k)).getLongTime().contains((CharSequence) list.get(j))) {
                    list3.add((Patient) patientListFragment.patients.get(k));
                }
            }
            // j always equals the current size here, so this simply appends.
            list2.add(j, list3);
        }
        // Cases: on the first load the adapter is null, so one is built. reloadFirstPage sets the
        // flag false and sends "1", so a fresh adapter is built. Load-more also sets it false but
        // sends "2" or higher, so the adapter is refilled. This class and
        // PatientListRefreshListener only ever set the flag to false.
        if (patientListFragment.adapter == null || (!patientListFragment.adapterCreated && s.equals("1"))) {
            patientListFragment.adapter = new PatientListAdapter(patientListFragment.getActivity(), list, list2);
            patientListFragment.listView.setAdapter(patientListFragment.adapter);
            // ExpandableListView groups start collapsed, so each one is expanded after setAdapter.
            for (int l = 0; l < patientListFragment.adapter.getGroupCount(); ++l) {
                patientListFragment.listView.expandGroup(l);
            }
        }
        else {
            // This branch runs only once an adapter has been built.
            final PatientListAdapter adapter = patientListFragment.adapter;
            // Both lists are cleared and refilled together so that group i still matches child
            // list i before notifyDataSetChanged redraws.
            adapter.groupList.clear();
            adapter.childList.clear();
            adapter.groupList.addAll(list);
            adapter.childList.addAll(list2);
            adapter.notifyDataSetChanged();
            // Groups added by the refill must be expanded as well.
            for (int n = 0; n < patientListFragment.adapter.getGroupCount(); ++n) {
                patientListFragment.listView.expandGroup(n);
            }
        }
    }

    /**
     * s is the page number and s2 the page size, both as strings; they go into the JSON body as
     * pageNum and pageSize.
     */
    public final void loadPatients(final String s, final String s2) {
        androidx.activity.j_2.N("[PatientListFragment.java] specificDate:" + this.specificDate);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("createdBy", GlobalState.serialNumber);
            jsonObject.put("pageSize", s2);
            jsonObject.put("pageNum", s);
        }
        catch (JSONException ex) {
            // A put failure only prints the stack trace, and the request is still sent with
            // whatever fields were set.
            ex.printStackTrace();
        }
        final String url = TextUtil.join(new StringBuilder(), ServerConfig.monitorApiUrl, "api-ws300/user/searchByPageSize");
        final ANRequest.PostRequestBuilder post = AndroidNetworking.post(url);
        // The bearer value is read from GlobalState.patientId at call time. createdBy is sent both
        // as a query parameter and in the body.
        post.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        post.addQueryParameter("createdBy", GlobalState.serialNumber);
        post.addJSONObjectBody(jsonObject);
        // Each callback of this anonymous handler reuses the s, s2 and url captured from this
        // call.
        new ANRequest<>(post).getAsJSONObject(new BaseAuthActivity() {
            @Override
            public final void reloadData() {
                final int zero = PatientListFragment.ZERO;
                // Reissues the same page with the same size.
                PatientListFragment.this.loadPatients(s, s2);
            }

            @Override
            public final void onFailure(final NetworkError error) {
                // The toast appears only while the fragment is marked visible to the user; the log
                // line is written in every case.
                if (PatientListFragment.this.getUserVisibleHint()) {
                    ToastUtils.showToast(PatientListFragment.this.getActivity(), PatientListFragment.this.getString(R.string.connect_server_error));
                }
                TextUtil.logJoined(new StringBuilder("[PatientListFragment.java] ").append(url).append("pageNum  ").append(s)
                        .append("  onError: ErrorCode:").append(error.errorCode).append(" ErrorDetail:"), error.errorDetail);
            }

            @Override
            public final void onResponse(final JSONObject response) {
                androidx.activity.j_2.N("[PatientListFragment.java] " + url + "   pageNum:  " + s + "  onResponse:" + response.toString());
                final PatientListFragment patientListFragment = PatientListFragment.this;
                // Page "1" clears the list before the code is checked, so a refresh replaces the
                // data while other pages append to it.
                if (s.equals("1")) {
                    patientListFragment.patients.clear();
                }
                try {
                    final String code = response.getString("code");
                    // data is read before the code check, so a reply without a data object lands
                    // in the outer catch whatever its code.
                    final JSONObject data = response.getJSONObject("data");
                    if (code.equals("200")) {
                        final JSONArray array = data.getJSONArray("rows");
                        androidx.activity.j_2.N("[PatientListFragment.java] jDataArray.size: " + array.length());
                        for (int i = 0; i < array.length(); ++i) {
                            final Patient patient = new Patient();
                            final JSONObject row = array.getJSONObject(i);
                            patient.id = row.getString("id");
                            patient.longTime = row.getString("updateDatetime");
                            // Only the final row sets lastUpdateDate; load-more derives
                            // specificDate from it.
                            if (i == array.length() - 1) {
                                patientListFragment.lastUpdateDate = row.getString("updateDatetime").substring(0, 10);
                            }
                            try {
                                // A missing or non-integer associatedType only prints the stack
                                // trace, and the row is still added.
                                patient.associatedType = row.getInt("associatedType");
                            }
                            catch (JSONException ex2) {
                                ex2.printStackTrace();
                            }
                            // These reads sit in the outer try. One missing key ends the loop,
                            // drops that row and every later one, and skips refreshAdapter, while
                            // rows already added stay in patients.
                            patient.name = row.getString("name");
                            final String sex = row.getString("sex");
                            // An empty sex becomes 0 and an empty age becomes -1. A non-numeric
                            // value throws NumberFormatException, which neither JSONException
                            // handler catches.
                            patient.sex = (LogUtils.isNotEmpty(sex) ? Integer.parseInt(sex) : 0);
                            final String age = row.getString("age");
                            patient.age = (LogUtils.isNotEmpty(age) ? Integer.parseInt(age) : -1);
                            final String identificationNum = row.getString("identificationNum");
                            // Empty text fields become "" through LogUtils.isNotEmpty. hisNo and
                            // phone are copied exactly as returned.
                            patient.patientNo = (LogUtils.isNotEmpty(identificationNum) ? identificationNum : "");
                            final String department = row.getString("department");
                            patient.department = (LogUtils.isNotEmpty(department) ? department : "");
                            final String bedNum = row.getString("bedNum");
                            patient.bedNo = (LogUtils.isNotEmpty(bedNum) ? bedNum : "");
                            final String address = row.getString("address");
                            patient.address = (LogUtils.isNotEmpty(address) ? address : "");
                            final String remark = row.getString("remark");
                            patient.remark = (LogUtils.isNotEmpty(remark) ? remark : "");
                            patient.hisNo = row.getString("hisNo");
                            patient.phone = row.getString("phone");
                            final String uploadFileStatus = row.getString("uploadFileStatus");
                            patient.upLoadFileStatus = (LogUtils.isNotEmpty(uploadFileStatus) ? uploadFileStatus : "");
                            try {
                                // The device block is optional: if it or any of its keys is
                                // missing, fields read so far stay set, the rest stay unset, and
                                // the patient is still added.
                                final JSONObject device = row.getJSONObject("device");
                                patient.deviceId = device.getString("id");
                                patient.sync = device.getInt("sync");
                                patient.snNo = device.getString("snNo");
                                patient.electrodeNo = device.getString("electrodeNo");
                                // An empty leads value becomes "12".
                                patient.leads = (LogUtils.isNotEmpty(device.getString("leads")) ? device.getString("leads") : "12");
                                patient.isLeads = device.getInt("isLeads");
                                patient.pace = device.getString("pace");
                                patient.paceType = device.getString("paceType");
                                patient.collectionTime = device.getString("collectTime");
                                patient.sampleRate = device.getString("sampleRate");
                            }
                            catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                            patientListFragment.patients.add(patient);
                        }
                        // The adapter is redrawn once per response, after every row has been
                        // parsed.
                        PatientListFragment.refreshAdapter(patientListFragment, s);
                    }
                }
                catch (JSONException ex3) {
                    ex3.printStackTrace();
                }
            }
        });
    }

    /**
     * Resetting to page 1 with adapterCreated false makes the response clear patients and build a
     * fresh adapter.
     */
    public final void reloadFirstPage() {
        this.adapterCreated = false;
        this.lastUpdateDate = LogUtils.today();
        this.specificDate = this.lastUpdateDate;
        this.pageNum = 1;
        // Page and size are sent as the strings "1" and "100".
        this.loadPatients(String.valueOf(1), String.valueOf(this.pageSize));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Group clicks are consumed by NoOpGroupClickListener, so the expanded groups stay open.
        final View inflate = layoutInflater.inflate(R.layout.monitor_fragment_patientlist, viewGroup, false);
        (this.listView = (ExpandableListView) inflate.findViewById(R.id.expand_list_id)).setOnGroupClickListener(new NoOpGroupClickListener());
        // Two PatientListRefreshListener objects are made for this fragment and holder: one is
        // passed to RefreshHolder.h, and the other is set directly on the layout held in
        // refresher.a.
        final RefreshHolder refresher = new RefreshHolder(this.getActivity(), (com.scwang.smart.refresh.layout.api.RefreshLayout) inflate.findViewById(R.id.refreshLayout));
        refresher.h(new PatientListRefreshListener(this, refresher));
        final PatientListRefreshListener loadMoreListener = new PatientListRefreshListener(this, refresher);
        ((com.scwang.smart.refresh.layout.api.RefreshLayout) refresher.a).setOnRefreshLoadMoreListener(loadMoreListener);
        return inflate;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The first load runs only after the view exists, because the response needs listView.
        this.reloadFirstPage();
    }

    @Override
    public final void setUserVisibleHint(final boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        // Becoming visible requests page 1 again; becoming hidden does nothing.
        if (this.getUserVisibleHint()) {
            this.reloadFirstPage();
        }
    }
}
