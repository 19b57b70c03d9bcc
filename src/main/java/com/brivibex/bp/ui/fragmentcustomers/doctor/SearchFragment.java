/*
 * Shows a list of saved search words while the query is blank and pages of patient or customer
 * results otherwise. afterViewCreated copies orderClause from the host SearchActivity, observes
 * stored searches and two event-bus keys, then applies the current search-box text. applySearch
 * sets searchKey, searchWord and page 1, and requestSearchData builds one of three requests chosen
 * by the activity's sourceJump. Responses come back through showCustomerList or showCustomerDetail
 * into showCustomers, which replaces the list on page 1 and appends otherwise. bindViews must run
 * before afterViewCreated and initViews, since they use the views, adapters and viewModel it
 * assigns.
 */
package com.brivibex.bp.ui.fragmentcustomers.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseAdapter2;
import app.adapter.PatientAdapter;
import app.adapter.SearchHistoryAdapter;
import app.callback2.CustomerSearchCallback;
import app.callback2.PatientQueryCallback;
import app.callback2.SearchCustomerCallback;
import app.common.BackgroundExecutor;
import app.common.PrefsUtil;
import app.ui.listeners.SearchRefreshListener;
import app.ui.listeners.SearchFragmentObserver;
import app.ui.listeners.ToDoctorDirections;
import app.ui.listeners.ToSearchResultDirections;
import app.mvp.PresenterFragment;
import app.network.ApiServices;
import app.search.SearchRepository;
import app.search.SearchViewModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import app.view2.CustomerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.st.app.common.base.BaseApplication;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.db.Search;
import com.brivibex.bp.entity.CustomerBean;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.SearchPresenterImp;
import com.brivibex.bp.ui.acitivity.SearchActivity;
import com.brivibex.bp.util.ProgressUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementing CustomerView lets the presenter's callbacks deliver results here, and
 * View.OnClickListener handles the delete-history button.
 */
public class SearchFragment extends PresenterFragment implements View.OnClickListener, CustomerView {
  /**
   * Backs resultAdapter, so showCustomers clears, replaces or appends to it through the adapter.
   */
  public final ArrayList<RowsBean> resultList = new ArrayList<>();
  /**
   * String resource ids shown as the time-filter tags, in this order.
   */
  public final Integer[] timeOptions = new Integer[]{R.string.bp_search_last_week, R.string.bp_search_last_month};
  public SmartRefreshLayout refreshLayout;
  public TextView searchRecordsView;
  public ConstraintLayout historyLayout;
  public ImageView deleteButton;
  public SearchHistoryAdapter recordAdapter;      // 搜索历史记录适配器
  public TagFlowLayout flowLayout;              // 时间筛选标签容器
  /**
   * Raw list of Search entries shared with recordAdapter; saveSearchRecord checks duplicates
   * against it and onClick clears it.
   */
  public ArrayList recordList;
  public PatientAdapter resultAdapter;            // 搜索结果适配器
  public SearchViewModel viewModel;
  /**
   * Never null after afterViewCreated, and sent with a request only when it is non-empty.
   */
  public String orderClause;
  /**
   * Time-range key from SearchActivity.getTimeRange, sent only when non-empty.
   */
  public String searchKey;
  public String searchWord;
  /**
   * Set to 1 by applySearch; a response for page 1 replaces the results and any other page
   * appends.
   */
  public int currentPage;
  /** Read by SearchFragmentObserver. */
  public static final int ZERO_PAGE = 0;

  @Override
  public final void bindViews() {
    // requireView throws if the fragment's view does not exist yet, so this must run after the
    // layout is inflated.
    searchRecordsView = requireView().findViewById(R.id.search_records);
    historyLayout = requireView().findViewById(R.id.ll_history);
    deleteButton = requireView().findViewById(R.id.delete_records);

    flowLayout = requireView().findViewById(R.id.id_flowlayout);
    recordList = new ArrayList();
    RecyclerView recordRecyclerView = requireView().findViewById(R.id.recordRecyclerview);
    refreshLayout = requireView().findViewById(R.id.popLayout);
    recordAdapter = new SearchHistoryAdapter(requireContext(), recordList, R.layout.bp_item_recommend_records);
    // Tapping a history entry only fills the search box and puts the cursor at its end.
    recordAdapter.listener = new BaseAdapter2.OnItemClickListener<Search>() {
      @Override
      public void onItemClick(int position, View itemView, Search model) {
        String query = model.getWord();
        setSearchBoxText(query);
      }
    };
    recordRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
    recordRecyclerView.setAdapter(recordAdapter);

    RecyclerView recyclerView = requireView().findViewById(R.id.recyclerView);
    // 搜索结果的容器
    resultAdapter = new PatientAdapter(requireContext(), resultList, R.layout.bp_item_search);
    resultAdapter.listener = new BaseAdapter2.OnItemClickListener<RowsBean>() {
      @Override
      public void onItemClick(int position, View itemView, RowsBean model) {
        String keywords = model.getName();
        // Rows with an empty name do nothing: no history entry, no hint change, no navigation.
        if (!TextUtils.isEmpty(keywords)) {
          saveSearchRecord(keywords);

          SearchActivity activity = (SearchActivity) requireActivity();
          String replaceKeywords = activity.getTimeRange(keywords);
          activity.setSearchHint(keywords);
          // 0 opens the result screen with the name and its time-range key, 1 opens doctor
          // settings with the row's account id and empty search arguments, 2 opens the doctor
          // screen; any other value only saves and sets the hint.
          switch (activity.sourceJump) {
            case 0:
              NavController controller = NavHostFragment.findNavController(SearchFragment.this);
              ToSearchResultDirections directions = new ToSearchResultDirections(keywords, replaceKeywords, RowsBean.INVALID_INSTANCE);
              controller.navigate(directions);
              break;
            case 1:
              String userId = model.getAccountId();
              controller = NavHostFragment.findNavController(SearchFragment.this);
              Bundle bundle = new Bundle();
              bundle.putString("searchVal", "");
              bundle.putString("searchKey", "");
              bundle.putString("userId", userId);
              int id = R.id.action_searchFragment_to_doctorSettingFragment;
              controller.navigate(id, bundle);
              break;
            case 2:
              controller = NavHostFragment.findNavController(SearchFragment.this);
              ToDoctorDirections directions2 = new ToDoctorDirections(keywords, replaceKeywords, RowsBean.INVALID_INSTANCE);
              controller.navigate(directions2);
              break;
          }
        }
      }
    };

    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(resultAdapter);
    // Scoped to this fragment; afterViewCreated reads its repository, so it must be created here
    // first.
    viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
  }

  /**
   * 根据搜索框文本刷新界面
   */
  public final void applySearch(String query) {
    // 如果搜索框为空，则显示搜索记录，否则查询关键字
    if (query != null && !TextUtils.isEmpty(query.trim())) {
      // A null, empty or whitespace-only query takes the else branch; for example "  " trims to
      // empty and shows the history.
      SearchActivity activity = (SearchActivity) requireActivity();
      searchKey = activity.getTimeRange(query);
      searchWord = query;
      // Resetting to page 1 makes the coming response replace, not append to, the old results.
      currentPage = 1;
      requestSearchData();
    } else {
      // Hides the results, empties the adapter's list if it has one, and shows the history panel.
      refreshLayout.setVisibility(View.GONE);

      List<RowsBean> data = resultAdapter.data;
      if (data != null) {
        data.clear();
        resultAdapter.notifyDataSetChanged();
      }
      historyLayout.setVisibility(View.VISIBLE);
    }
  }

  // 替换搜索框文本
  public final void setSearchBoxText(String keyword) {
    ((SearchActivity) requireActivity()).searchEditText.setText(keyword);
    // setText has already run even for null; the cursor is placed only for a non-null word, e.g.
    // "abc" puts it at 3.
    if (keyword == null) return;
    ((SearchActivity) requireActivity()).searchEditText.setSelection(keyword.length());
  }

  public final void showCustomers(CustomerBean customerBean) {
    // Ends any header or footer loading state first, whichever page came back.
    refreshLayout.closeHeaderOrFooter();

    if (currentPage == 1) {
      // An empty first page clears the results but leaves visibility as it was, so the history
      // panel stays if it was showing.
      if (customerBean.getRows() == null || customerBean.getRows().isEmpty()) {
        List<RowsBean> data = resultAdapter.data;
        if (data != null) {
          data.clear();
          resultAdapter.notifyDataSetChanged();
        }
      } else {
        historyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        resultAdapter.replaceData(customerBean.getRows());
      }
    } else {
      // Later pages are appended without the first-page emptiness check.
      resultAdapter.addData(customerBean.getRows());
    }
  }

  @Override
  public final int getLayoutId() {
    return R.layout.bp_search_fragment;
  }

  @Override
  public final void afterViewCreated() {
    SearchActivity activity = (SearchActivity) requireActivity();
    // An empty or null activity value becomes "".
    orderClause = TextUtils.isEmpty(activity.orderClause) ? "" : activity.orderClause;

    // SearchFragmentObserver is told apart by its second argument: 0 for stored searches, 1 and 2
    // for the event-bus keys below.
    viewModel.repository.allSearches.observe(getViewLifecycleOwner(), new SearchFragmentObserver(this, 0));
    SearchActivity activity2 = (SearchActivity) requireActivity();
    // The box text is trimmed here, so an initial search uses the trimmed word.
    String text = activity2.searchEditText.getText().toString().trim();
    applySearch(text);

    LiveEventBus.get("search_word", String.class).observe(getViewLifecycleOwner(), new SearchFragmentObserver(this, 1));
    LiveEventBus.get("insert_word", String.class).observe(getViewLifecycleOwner(), new SearchFragmentObserver(this, 2));
  }

  @Override
  public final void initViews() {
    //点击搜索纪录可删除
    deleteButton.setOnClickListener(this);
    // The time tags show their strings (OptionList is this project's copy of TagAdapter).
    flowLayout.setAdapter(new TagAdapter<Integer>(timeOptions) {
      @Override
      public View getView(FlowLayout parent, int position, Integer option) {
        TextView tag = new TextView(parent.getContext());
        // option is an Integer resource id, so the tag shows that string.
        tag.setText(option);
        return tag;
      }
    });

    // The same listener class handles tag clicks and load-more, with a separate instance for each.
    flowLayout.setOnTagClickListener(new SearchRefreshListener(this));
    refreshLayout.setEnableRefresh(false);
    // refresh is off: the listener loads the next page
    refreshLayout.setOnLoadMoreListener(new SearchRefreshListener(this));
  }

  /**
   * Registers the presenter as a lifecycle observer; releasePresenter removes it again.
   */
  @Override
  public final void initView() {
    //将P交给生命周期管理
    getLifecycle().addObserver(presenter);
  }

  @Override
  public final BasePresenter createPresenter() {
    // requestSearchData casts this presenter to SearchPresenterImp.
    return new SearchPresenterImp<>();
  }

  @Override
  public final void releasePresenter() {
    //将P从生命周期中移除
    getLifecycle().removeObserver(presenter);
  }

  @Override
  public final void onClick(View v) {
    if (v.getId() == R.id.delete_records) {
      //清空检索纪录
      if (recordList != null) {
        // The database rows are deleted on BackgroundExecutor, off the main thread.
        recordList.clear();
      }

      // 仓库
      SearchRepository repository = viewModel.repository;
      BackgroundExecutor.execute(() -> repository.dao.deleteAll());
    }
  }

  // 将搜索关键字保存到数据库
  public final void saveSearchRecord(String query) {
    if (TextUtils.isEmpty(query)) return;

    // Exact, case-sensitive match by linear scan: "Li" and "li" are both saved, a second "Li" is
    // not.
    for (int i = 0; i < recordList.size(); i++) {
      Search search = (Search) recordList.get(i);
      if (query.equals(search.getWord())) {
        return;
      }
    }

    // 仓库
    recordList.add(new Search(query));
    // Inserted in the background, while the list above is updated at once.
    Search[] searches = {new Search(query)};
    SearchRepository repository = viewModel.repository;
    BackgroundExecutor.execute(() -> repository.dao.insert(searches));
  }

  @Override
  public final void showCustomerList(CustomerBean customerBean) {
    // List and detail results are handled the same way.
    showCustomers(customerBean);
  }

  @Override
  public final void showCustomerDetail(CustomerBean customerBean) {
    showCustomers(customerBean);
  }

  public final void requestSearchData() {
    SearchActivity activity = (SearchActivity) requireActivity();
    // One of three requests, each with page size 15, fires only if the presenter's network check
    // passes.
    int type = activity.sourceJump;
    if (type == 0) {
      // Mode 0 stores the word on the presenter, whose URL-encoded form is the first API argument;
      // "a b" becomes "a+b", and "" is used if encoding throws.
      SearchPresenterImp searchPresenter = (SearchPresenterImp) presenter;
      String word = searchWord;
      searchPresenter.keyword = word;
      String order = orderClause;
      String key = searchKey;
      int page = currentPage;
      if (searchPresenter.checkNetworkWithToast()) {
        HashMap<String, String> map = new HashMap<>();
        // Binds the request to the lifecycle of the activity hosting the presenter's view, which
        // must be a Fragment here.
        LifecycleTransformer transformer = ((RxAppCompatActivity) ((Fragment) searchPresenter.view.get()).requireActivity()).bindToLifecycle();
        if (!TextUtils.isEmpty(order)) {
          map.put("orderClause", order);
        }
        if (!TextUtils.isEmpty(key)) {
          map.put("searchKey", key);
        }
        map.put("searchValue", word);
        map.put("pageSize", String.valueOf(15));
        map.put("currentPage", String.valueOf(page));
        String encodedWord;
        try {
          encodedWord = URLEncoder.encode(searchPresenter.keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
          encodedWord = "";
        }
        String accountId = PrefsUtil.getString(BaseApplication.appContext, "BpaccountId", "");
        // The progress bar wraps the call, and SearchCustomerCallback receives the presenter and
        // the unencoded word.
        ApiServices.bpApi.getPatientListByDoctor(encodedWord, accountId, map).compose(transformer).compose(ProgressUtils.applyProgressBar()).subscribe(new SearchCustomerCallback(searchPresenter, word));
      }
    } else if (type == 1) {
      // Mode 1 uses the keys "searchVal" and "page" instead of "searchValue" and "currentPage",
      // and adds isUser=1.
      SearchPresenterImp searchPresenter = (SearchPresenterImp) presenter;
      String order = orderClause;
      String key = searchKey;
      String word = searchWord;
      int page = currentPage;
      if (searchPresenter.checkNetworkWithToast()) {
        HashMap<String, String> map = new HashMap<>();
        LifecycleTransformer transformer = ((RxAppCompatActivity) ((Fragment) searchPresenter.view.get()).requireActivity()).bindToLifecycle();
        if (!TextUtils.isEmpty(order)) {
          map.put("orderClause", order);
        }
        if (!TextUtils.isEmpty(key)) {
          map.put("searchKey", key);
        }
        map.put("searchVal", word);
        map.put("pageSize", String.valueOf(15));
        map.put("page", String.valueOf(page));
        map.put("isUser", String.valueOf(1));
        // With no saved id this sends "".
        String accountId = PrefsUtil.getString(BaseApplication.appContext, "BpaccountId", "");
        ApiServices.bpApi.getCustomersOfDoctor(accountId, map).compose(transformer).compose(ProgressUtils.applyProgressBar()).subscribe(new CustomerSearchCallback(searchPresenter));
      }
    } else if (type == 2) {
      // Mode 2 reads the id with a null default and sends no request when it is null or empty.
      SearchPresenterImp searchPresenter = (SearchPresenterImp) presenter;
      String order = orderClause;
      String key = searchKey;
      String word = searchWord;
      // Built from an int, so this string is never empty and currentPage is always sent.
      String page = String.valueOf(this.currentPage);
      if (searchPresenter.checkNetworkWithToast()) {
        String doctorId = PrefsUtil.getString(BaseApplication.appContext, "BpaccountId", null);
        if (!TextUtils.isEmpty(doctorId)) {
          // The presenter's view may be a Fragment or the activity itself; both give an activity
          // lifecycle binding.
          LifecycleTransformer transformer = searchPresenter.view.get() instanceof Fragment
              ? ((RxAppCompatActivity) ((Fragment) searchPresenter.view.get()).requireActivity()).bindToLifecycle()
              : ((RxAppCompatActivity) searchPresenter.view.get()).bindToLifecycle();
          HashMap<String, String> map = new HashMap<>();
          Log.d("CustomerPresentImp", "doctorId:" + doctorId + " orderClause" + order + " currentPage" + page);
          if (!TextUtils.isEmpty(order)) {
            map.put("orderClause", order);
          }
          if (!TextUtils.isEmpty(key)) {
            map.put("searchKey", key);
          }
          if (!TextUtils.isEmpty(word)) {
            map.put("searchValue", word);
          }
          if (!TextUtils.isEmpty(page)) {
            map.put("currentPage", page);
          }
          map.put("pageSize", String.valueOf(15));
          map.put("isFitter", String.valueOf(1));
          // An empty string goes in the slot where mode 0 sends the encoded word, with isFitter=1
          // in the map.
          ApiServices.bpApi.getPatientListByDoctor("", doctorId, map).compose(transformer).compose(ProgressUtils.applyProgressBar())
              .subscribe(new PatientQueryCallback(searchPresenter));
        }
      }
    }
  }
}
