package customerlist;

import android.os.Bundle;

import com.brivibex.bp.entity.RowsBean;

/**
 * Arguments of TicketFragment as a search result (see ToDoctorDirections): doctorId is the search
 * key, keyword the search value, row the patient row to show alone (RowsBean.INVALID_INSTANCE,
 * without an id, when none).
 */
public final class TicketArgs {
    public final String doctorId;
    public final String keyword;
    public final RowsBean row;

    public TicketArgs(String doctorId, String keyword, RowsBean row) {
        this.doctorId = doctorId;
        this.keyword = keyword;
        this.row = row;
    }

    public static TicketArgs parse(Bundle bundle) {
        bundle.setClassLoader(TicketArgs.class.getClassLoader());
        RowsBean row = bundle.getParcelable("rowsBean");
        return new TicketArgs(bundle.getString("searchKey"), bundle.getString("searchVal"),
                row != null ? row : RowsBean.INVALID_INSTANCE);
    }
}
