/*
 * Screen listing a patient's wear history. initView builds the views and an empty
 * ChartRecordAdapter and decides which patient id to use, then initData requests all pressure data
 * for that id through the API with a progress bar bound to the lifecycle. The SobPressureView
 * methods put results on screen: showSobPressure fills the summary counters and the list or
 * switches to the empty layout, and showError shows the empty layout. Tapping a row opens
 * HistoryDetailActivity with that row's values.
 */
package com.brivibex.bp.ui.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.adapter.ChartRecordAdapter;
import app.callback2.SobPressureNullCallback;
import app.common.LogUtils;
import app.common.PrefsUtil;
import app.network.ApiServices;
import app.task2.HistoryClickListener;
import app.view2.SobPressureView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.ChartDataBean;
import com.brivibex.bp.entity.SobPressureBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.DataPresenterImp;
import com.brivibex.bp.util.CommonUtils;
import com.brivibex.bp.util.ProgressUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.trello.rxlifecycle2.LifecycleTransformer;

public class HistoryActivity extends BaseActivity
        implements SobPressureView, BaseAdapter2.OnItemClickListener<ChartDataBean> {
  public Toolbar toolbar;
  public ConstraintLayout pressureLayout;
  public TextView dayNumber, dayText, hourNumber, hourText, minNumber, minText;
  public RecyclerView recyclerView;
  public ChartRecordAdapter adapter;
  public LinearLayout emptyLayout;

  /**
   * Set in initView, either from the intent or from preferences; null when neither holds a value.
   */
  public String patientId;

  @Override
  public final int getLayoutId() {
    return R.layout.bp_activity_hisotry;
  }

  @Override
  public final void initData() {
    // patientId is filled in initView, so that must run first; with no id the screen goes straight
    // to the empty state and no request is made.
    if (TextUtils.isEmpty(patientId)) {
      showError("");
      return;
    }
    LogUtils.logInfo("history - patientId: " + patientId);
    DataPresenterImp dataPresenter = (DataPresenterImp) presenter;
    // Only request while the presenter still has its view and model
    if (dataPresenter.view.get() != null && dataPresenter.model != null) {
      // Offline, the presenter is told of an empty result instead of the server being called.
      if (!dataPresenter.isNetworkAvailable()) {
        dataPresenter.notifyEmptyPressure(null);
      } else if (!TextUtils.isEmpty(patientId)) {
        // The rx lifecycle binding comes from the host activity when the view is a Fragment, and
        // from the view itself otherwise, so the subscription ends with that activity's lifecycle.
        LifecycleTransformer transformer = dataPresenter.view.get() instanceof Fragment
                ? ((RxAppCompatActivity) ((Fragment) dataPresenter.view.get()).requireActivity()).bindToLifecycle()
                : ((RxAppCompatActivity) dataPresenter.view.get()).bindToLifecycle();
        // Results and errors go to SobPressureNullCallback, which is handed the presenter rather
        // than this activity.
        ApiServices.bpApi.getAllSobPressureData(patientId).compose(transformer)
                .compose(ProgressUtils.applyProgressBar((Activity) dataPresenter.view.get()))
                .subscribe(new SobPressureNullCallback(dataPresenter));
      }
    }
  }

  @Override
  public final void initView() {
    toolbar = findViewById(R.id.toolbar);
    TextView title = findViewById(R.id.tvTitle);
    pressureLayout = findViewById(R.id.cl_wear_pressure_calibration);
    dayNumber = findViewById(R.id.day_number);
    dayText = findViewById(R.id.day_text);
    hourNumber = findViewById(R.id.hour_number);
    hourText = findViewById(R.id.hour_text);
    minNumber = findViewById(R.id.min_number);
    minText = findViewById(R.id.min_text);
    emptyLayout = findViewById(R.id.solution_not_geranted);

    setSupportActionBar(toolbar);
    toolbar.setTitle(null);
    ActionBar actionBar = getSupportActionBar();
    Objects.requireNonNull(actionBar);
    actionBar.setDisplayShowTitleEnabled(false);
    title.setText(R.string.bp_history_data);

    recyclerView = findViewById(R.id.recyclerview);
    ArrayList<ChartDataBean> list = new ArrayList<>();
    // The adapter starts from an empty list; showSobPressure later swaps in the server data
    // through replaceData.
    adapter=new ChartRecordAdapter(this, list, R.layout.bp_item_history);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    // Registering this activity makes row taps call onItemClick.
    adapter.listener = this;

    // port 1 means the caller passed the patient id in the intent; any other value, including a
    // missing extra read as 0, falls back to the id stored under BppatientId.
    int intExtra = getIntent().getIntExtra("port", 0);
    if (intExtra == 1) {
      patientId = getIntent().getStringExtra("patientId");
    } else {
      patientId = PrefsUtil.getString2(this, "BppatientId", null);
    }

  }

  @Override
  public final void initListener() {
    toolbar.setNavigationOnClickListener(new HistoryClickListener(this, 0));
    emptyLayout.setOnClickListener(new HistoryClickListener(this, 1));
  }

  @Override
  public final void bindPresenter() {
    getLifecycle().addObserver(presenter);
  }

  @Override
  public final BasePresenter createPresenter() {
    return new DataPresenterImp<>();
  }

  @Override
  public final void showSobPressureList(SobPressureBean entity) {

  }

  @Override
  public final void showSobPressure(SobPressureBean pressureBean) {
    List<ChartDataBean> dataBeans;
    // A null bean clears the summary texts but leaves the layout visibilities as they were; a bean
    // with no rows shows the empty layout instead.
    if (pressureBean != null) {
      dataBeans = pressureBean.getDataList();
      if (dataBeans != null && !dataBeans.isEmpty()) {
        dayNumber.setText(pressureBean.getWearNumber() + "");
        // avgWearTime is split into hours and minutes: 135 gives 2 hours and 15 minutes, while 45
        // gives 0 hours, so the hour views are hidden and only 45 minutes shows.
        int v = pressureBean.getAvgWearTime() / 60;
        if (v == 0) {
          hourNumber.setVisibility(View.GONE);
          hourText.setVisibility(View.GONE);
        } else {
          hourNumber.setVisibility(View.VISIBLE);
          hourText.setVisibility(View.VISIBLE);
          hourNumber.setText(v + "");
        }
        minNumber.setText(pressureBean.getAvgWearTime() % 60 + "");
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        pressureLayout.setVisibility(View.VISIBLE);
      } else {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        pressureLayout.setVisibility(View.GONE);
      }
    } else {
      // With no bean the list is emptied as well.
      dataBeans = new ArrayList<>();
      dayNumber.setText("");
      dayText.setText("");
      hourNumber.setText("");
      hourText.setText("");
      minNumber.setText("");
      minText.setText("");
    }
    // In the non-null branch this is the bean's list as it came, which may be null or empty.
    adapter.replaceData(dataBeans);
  }

  @Override
  public final void showSobPressureDetail(SobPressureBean entity) {

  }

  @Override
  public final void showError(String msg) {
    // The message is ignored; every error, and a missing patient id, show the same empty layout.
    emptyLayout.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    pressureLayout.setVisibility(View.GONE);
  }

  @Override
  public final void onItemClick(int position, View view, ChartDataBean entity) {
    // HistoryDetailActivity reads patientId and dateTime from these extras; dateTime is the record
    // date passed through CommonUtils.replaceDate, and the detail screen turns its slashes into
    // dashes for its request.
    Intent intent = new Intent(this, HistoryDetailActivity.class);
    intent.putExtra("patientId", patientId);
    intent.putExtra("excellentTime", entity.getExcellentTime());
    intent.putExtra("qualifyTime", entity.getQualifyTime());
    intent.putExtra("unusualTime", entity.getUnusualTime());
    intent.putExtra("dateTime", CommonUtils.replaceDate(entity.getRecordDatetime()));
    startActivity(intent);
  }

  @Override
  public final void unbindPresenter() {
    getLifecycle().removeObserver(presenter);
  }


}
