package app.ui.listeners;

import com.brivibex.bp.ui.fragmentcustomers.doctor.SearchFragment;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.refresh2.LoadListener;
import ui.refresh.RefreshLayoutController;

public final class SearchRefreshListener implements TagFlowLayout.OnTagClickListener, LoadListener {
    public final SearchFragment fragment;

    public SearchRefreshListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    // Requests the next page of search results
    @Override // app.refresh2.LoadListener
    public final void onLoaded(RefreshLayoutController refreshLayoutController) {
        SearchFragment searchFragment = this.fragment;
        // The page counter is advanced before requestSearchData runs, so that call sees the
        // incremented page.
        searchFragment.currentPage++;
        searchFragment.requestSearchData();
        refreshLayoutController.setFooterInsetStart(1000);
    }
}
