package app.ui.listeners;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.RowsBean;

/**
 * Search screen -> the doctor's ticket list (TicketFragment): the search value, the search key
 * and a patient row that, when it has an id, is shown alone.
 * Read back with {@link customerlist.TicketArgs}.
 */
public final class ToDoctorDirections implements NavDirections {
    public final String searchVal;
    public final String searchKey;
    public final RowsBean rowsBean;

    public ToDoctorDirections(String searchVal, String searchKey, RowsBean rowsBean) {
        this.searchVal = searchVal;
        this.searchKey = searchKey;
        this.rowsBean = rowsBean;
    }

    @Override
    public int getActionId() {
        return R.id.ticketFragment;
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
