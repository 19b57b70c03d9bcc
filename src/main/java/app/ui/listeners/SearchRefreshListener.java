package app.ui.listeners;

import com.brivibex.bp.ui.fragmentcustomers.doctor.SearchFragment;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.refresh2.LoadListener;

public final class SearchRefreshListener implements TagFlowLayout.OnTagClickListener, LoadListener {
    public final SearchFragment fragment;

    public SearchRefreshListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    // A time tag ("last week" / "last month") goes into the search box like a history record;
    // the box's text change then searches with its time range.
    @Override // com.zhy.view.flowlayout.TagFlowLayout.OnTagClickListener
    public final boolean onTagClick(View view, int position, FlowLayout parent) {
        fragment.setSearchBoxText(fragment.getString(fragment.timeOptions[position]));
        return true;
    }

    // Requests the next page of search results
    @Override // app.refresh2.LoadListener
    public final void onLoaded(RefreshLayout refreshLayoutController) {
        SearchFragment searchFragment = this.fragment;
        // The page counter is advanced before requestSearchData runs, so that call sees the
        // incremented page.
        searchFragment.currentPage++;
        searchFragment.requestSearchData();
        refreshLayoutController.finishLoadMore(1000);
    }
}
