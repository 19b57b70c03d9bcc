package workorder;

import android.os.Bundle;

/**
 * Arguments of DoctorSettingFragment as a search result (see ToWorkersOrderDirections): sn is the
 * search key, keyword the search value, ticketId the tapped patient's account id (SearchFragment
 * puts it under "userId"), whose work orders are looked up directly.
 */
public final class WorkArgs {
    public final String sn;
    public final String keyword;
    public final String ticketId;

    public WorkArgs(String sn, String keyword, String ticketId) {
        this.sn = sn;
        this.keyword = keyword;
        this.ticketId = ticketId;
    }

    public static WorkArgs parse(Bundle bundle) {
        return new WorkArgs(bundle.getString("searchKey"), bundle.getString("searchVal"), bundle.getString("userId"));
    }
}
