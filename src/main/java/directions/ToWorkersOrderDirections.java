package directions;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.brivibex.bp.R;

/**
 * Search screen -> work orders (DoctorSettingFragment): the search value, the search key and a
 * patient account id ("userId", as SearchFragment's row tap puts it) whose work orders are looked up
 * directly. Read back with {@link workorder.WorkArgs}.
 */
public final class ToWorkersOrderDirections implements NavDirections {
    public final String searchVal;
    public final String searchKey;
    public final String ticketId;

    public ToWorkersOrderDirections(String searchVal, String searchKey, String ticketId) {
        this.searchVal = searchVal;
        this.searchKey = searchKey;
        this.ticketId = ticketId;
    }

    @Override
    public int getActionId() {
        return R.id.doctorSettingFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("searchVal", searchVal);
        bundle.putString("searchKey", searchKey);
        bundle.putString("userId", ticketId);
        return bundle;
    }
}
