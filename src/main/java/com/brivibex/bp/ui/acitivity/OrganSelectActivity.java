/*
 * Lists institutions fetched from the server in initData, with a search box whose trimmed text is
 * handed to the presenter for filtering. The displayed list, adapter and header decoration all
 * work on one shared list that refreshList clears and refills in place. Tapping an item either
 * returns its name and id as result 2001, or, when the caller passed tag 0, sends a change-bind
 * request instead. showOrgansEmpty stores the chosen institution in preferences and returns that
 * same result.
 */
package com.brivibex.bp.ui.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.ChangeBindBean;
import com.brivibex.bp.entity.OrganBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.OrganPresenterImp;
import com.brivibex.bp.util.ProgressUtils;

import app.adapter.BaseAdapter2;
import app.adapter.OrganAdapter;
import app.callback2.OrganActionCallback;
import app.callback2.OrganListCallback;
import app.view2.OrganView;
import app.sidebar.SuspensionDecoration;
import app.network.ApiServices;
import app.common.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class OrganSelectActivity extends BaseActivity implements OrganView, View.OnClickListener {

  public static final int NONE = 0b0;
  public TextView titleView;
  public ImageView backButton;

  public EditText searchInput;
  public TextView cancelButton;
  public ImageView clearButton;
  public RecyclerView organList;

  /**
   * Trimmed search text, updated on every text change; it stays null until the first change.
   */
  public String keyword = null;

  /**
   * Set on each item tap and read back by showOrgansEmpty.
   */
  public String organId;
  public String organName;

  /**
   * Read from the intent with a default of -1; only 0 triggers the server change-bind request.
   */
  public int selectTag;

  /**
   * One instance shared with the adapter and decoration, so refreshList must mutate it rather than
   * replace it.
   */
  public ArrayList organs;
  public OrganAdapter organAdapter;
  public SuspensionDecoration suspensionDecoration;




  @Override
  public final void showOrgans(List<OrganBean> list) {
    // An empty keyword makes every item show its group header and leaves no highlight text in the
    // adapter.
    refreshList("", list);
  }

  @Override
  public final void showOrgansEmpty() {
    PrefsUtil.putString(this, "BpinstitutionId", organId);
    PrefsUtil.putString(this, "BpinstitutionName", organName);
    // Records the institution as set (1) along with the chosen id and name.
    PrefsUtil.putInt(this, "BppatientInstitutionIdStatus", 1);
    Intent intent = new Intent();
    intent.putExtra("organName", organName);
    intent.putExtra("organId", organId);
    // 2001 is the result code OrganDeviceInfoActivity checks for on request 1002.
    setResult(2001, intent);
    finish();
  }

  @Override
  public final void showOrganList(ArrayList keyword) {
    // The parameter named keyword is the filtered list; the field keyword is what is passed as the
    // search text.
    refreshList(this.keyword, keyword);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.bp_activity_organ_select;
  }

  @Override
  public final void initData() {
    String title = getString(R.string.bp_select_organ);
    // Drops the first character of the title string before showing it.
    titleView.setText(title.substring(1));
    organs = new ArrayList();
    organList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    suspensionDecoration = new SuspensionDecoration((this), organs);
    organList.addItemDecoration(suspensionDecoration);
    organAdapter = new OrganAdapter((this), organs, R.layout.bp_item_organ_select);
    organList.setAdapter(organAdapter);
    OrganPresenterImp organPresenter = (OrganPresenterImp) presenter;
    // Fetches only when the network check passes (it shows a toast on failure), the view is alive
    // and the repository exists.
    if (organPresenter.checkNetworkWithToast() && organPresenter.view.get() != null && organPresenter.repository != null) {
      ApiServices.bpApi.findInstitutions()
          .compose(((RxAppCompatActivity) organPresenter.view.get()).bindToLifecycle())
          .compose(ProgressUtils.applyProgressBar((Activity) organPresenter.view.get()))
          .subscribe(new OrganListCallback(organPresenter));
    }
  }

  @Override
  public final void initView() {
    Intent intent = getIntent();
    selectTag = intent.getIntExtra("bpIntentKeyOrganSelectTag", -1);
    titleView = (TextView) findViewById(R.id.tvTitle);
    backButton = (ImageView) findViewById(R.id.ivLeft);
    organList = (RecyclerView) findViewById(R.id.rv_organ);
    searchInput = (EditText) findViewById(R.id.et_search_key);
    clearButton = (ImageView) findViewById(R.id.iv_search_clean);
    cancelButton = (TextView) findViewById(R.id.tv_cancel_search);
  }

  @Override
  public final void initListener() {
    backButton.setOnClickListener(this);
    clearButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        String input = searchInput.getText().toString();
        // 0 is VISIBLE and 8 is GONE, so the clear icon appears only while focused with non-empty
        // text.
        clearButton.setVisibility(hasFocus && !TextUtils.isEmpty(input) ? 0 : 8);
      }
    });
    searchInput.addTextChangedListener( new TextWatcher() {
        @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("OrganSelectActivity", "beforeTextChanged: s = " + s + ",start = " + start + ",count = " + count + ",after = " + after);
          }

        @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("OrganSelectActivity", "onTextChanged: s = " + s + ",start = " + start + ",count = " + count + ",before = " + before);
            // Each edit stores the trimmed text and asks the presenter to filter by it.
            keyword = s.toString().trim();
            clearButton.setVisibility(TextUtils.isEmpty((CharSequence)keyword) ? 8 : 0);
            ((OrganPresenterImp) OrganSelectActivity.this.presenter).filterOrgans(keyword);
          }

        @Override
          public void afterTextChanged(Editable s) {
            Log.d("OrganSelectActivity", "beforeTextChanged: s = " + s);
          }
      });
    organAdapter.listener = new BaseAdapter2.OnItemClickListener<OrganBean>() {
      @Override
      public void onItemClick(int position, View view, OrganBean data) {
        OrganBean item = (OrganBean)data;
        // The tapped item is looked up by position in the adapter's current data, so a filtered
        // list maps to the right institution.
        List dataList = organAdapter.getData();
        if ((dataList != null) && (!dataList.isEmpty())) {
          String patientId = PrefsUtil.getString(OrganSelectActivity.this, "BppatientId", "");
          organName = ((OrganBean)dataList.get(position)).getName();
          organId = ((OrganBean)dataList.get(position)).getId();
          // Tag 0 rebinds the stored patient to this institution on the server, with a null
          // serial, instead of returning a result.
          if (selectTag == 0) {
            OrganPresenterImp organPresenter = (OrganPresenterImp) presenter;
            ChangeBindBean changeBindBean = new ChangeBindBean(patientId, organId, null);
            if (organPresenter.checkNetworkWithToast() && organPresenter.view.get() != null && organPresenter.repository != null) {
              ApiServices.bpApi.changePatientBind(changeBindBean)
                  .compose(((RxAppCompatActivity) organPresenter.view.get()).bindToLifecycle())
                  .compose(ProgressUtils.applyProgressBar((Activity) organPresenter.view.get()))
                  .subscribe(new OrganActionCallback(organPresenter));
            }
          } else {
            Intent intent = new Intent();
            intent.putExtra("organName", organName);
            intent.putExtra("organId", organId);
            setResult(2001, intent);
            finish();
          }
        }
      }
    };
  }

  @Override
  public final void bindPresenter() {
    Lifecycle lifecycle = getLifecycle();
    lifecycle.addObserver(presenter);
  }

  @Override
  public final BasePresenter createPresenter() {
    return new OrganPresenterImp<>();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.ivLeft) {
      finish();
    } else if (v.getId() == R.id.iv_search_clean) {
      // Clearing the text also fires the text watcher, which filters with the emptied text as
      // well.
      searchInput.setText("");
      ((OrganPresenterImp) presenter).filterOrgans("");
    } else if (v.getId() == R.id.tv_cancel_search) {
      searchInput.setText("");
      ((OrganPresenterImp) presenter).filterOrgans("");
    }
  }

  @Override
  public final void unbindPresenter() {
    Lifecycle lifecycle = getLifecycle();
    lifecycle.removeObserver(presenter);
  }

  /**
   * Refills the shared list in place. Headers show only when the keyword is empty, and the adapter
   * gets "" in that case instead of null. For example, keyword "he" hides every header and sets
   * the adapter keyword to "he", while a null keyword shows headers and sets "".
   */
  public final void refreshList(String keyword, List items) {
    ArrayList arrayList = organs;
    if (arrayList == null) {
      organs = new ArrayList();
    } else {
      arrayList.clear();
    }
    for (int i = 0; i < items.size(); i++) {
      ((OrganBean)items.get(i)).setShowSuspension(TextUtils.isEmpty((CharSequence)keyword));
    }
    organs.addAll(items);
    // The decoration receives the incoming list object itself, not the shared organs list.
    suspensionDecoration.items = items;
    OrganAdapter organAdapter = this.organAdapter;
    if (TextUtils.isEmpty((CharSequence)keyword)) {
      organAdapter.keyword = "";
    } else {
      organAdapter.keyword = keyword;
    }
    organAdapter.notifyDataSetChanged();
  }
}
