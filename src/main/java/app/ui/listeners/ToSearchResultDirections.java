package app.ui.listeners;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.RowsBean;

/**
 * Search screen -> patient search result (CustomerListFragment): the search value, the search
 * key (time range) and a patient row that, when it has an id, is shown alone.
 * Read back with {@link listeners.CustomerListArguments}.
 */
public final class ToSearchResultDirections implements NavDirections {
    public final String searchVal;
    public final String searchKey;
    public final RowsBean rowsBean;

    public ToSearchResultDirections(String searchVal, String searchKey, RowsBean rowsBean) {
        this.searchVal = searchVal;
        this.searchKey = searchKey;
        this.rowsBean = rowsBean;
    }

    @Override
    public int getActionId() {
        return R.id.customerListFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("searchVal", searchVal);
        bundle.putString("searchKey", searchKey);
        bundle.putParcelable("rowsBean", rowsBean);
        return bundle;
    }
}
