/*
 * Observes changes for a search fragment, with one class serving three kinds of data chosen by the
 * type fixed at construction: record lists update visibility and the record adapter, and text
 * values are either applied as a search or saved as a record.
 */
package app.ui.listeners;

import android.view.View;
import androidx.lifecycle.Observer;

import com.brivibex.bp.ui.fragmentcustomers.doctor.SearchFragment;

import java.util.List;

public final class SearchFragmentObserver implements Observer {
    public final int type;
    public final SearchFragment fragment;

    public SearchFragmentObserver(SearchFragment searchFragment, int i) {
        // The type must match what the observed source emits, since each branch casts the value
        // and a mismatch fails with ClassCastException.
        this.type = i;
        this.fragment = searchFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int type = this.type;
        SearchFragment searchFragment = this.fragment;
        // 0: search records changed, 1: search text to apply, otherwise: search text to save
        switch (type) {
            case 0: {
                List list = (List) obj;
                // A null or empty list hides both the record view and the delete button; the
                // adapter still receives the list as given, null included.
                if (list != null) {
                    int zeroPage = SearchFragment.ZERO_PAGE;
                    if (!list.isEmpty()) {
                        searchFragment.searchRecordsView.setVisibility(View.VISIBLE);
                        searchFragment.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        searchFragment.searchRecordsView.setVisibility(View.GONE);
                        searchFragment.deleteButton.setVisibility(View.GONE);
                    }
                } else {
                    searchFragment.searchRecordsView.setVisibility(View.GONE);
                    searchFragment.deleteButton.setVisibility(View.GONE);
                }
                searchFragment.recordAdapter.replaceData(list);
                return;
            }
            case 1: {
                String str = (String) obj;
                int zeroPage = SearchFragment.ZERO_PAGE;
                searchFragment.applySearch(str);
                return;
            }
            default: {
                String str = (String) obj;
                int zeroPage = SearchFragment.ZERO_PAGE;
                searchFragment.saveSearchRecord(str);
                return;
            }
        }
    }
}
