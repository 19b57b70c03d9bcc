package listeners;

import android.os.Bundle;

import com.brivibex.bp.entity.RowsBean;

/**
 * Arguments of CustomerListFragment as a search result (see ToSearchResultDirections):
 * institutionId is the search key, keyword the search value, patientBean the row to show alone
 * (RowsBean.INVALID_INSTANCE, without an id, when none).
 */
public final class CustomerListArguments {
    public final String institutionId;
    public final String keyword;
    public final RowsBean patientBean;

    public CustomerListArguments(String institutionId, String keyword, RowsBean patientBean) {
        this.institutionId = institutionId;
        this.keyword = keyword;
        this.patientBean = patientBean;
    }

    public static CustomerListArguments fromBundle(Bundle bundle) {
        bundle.setClassLoader(CustomerListArguments.class.getClassLoader());
        RowsBean row = bundle.getParcelable("rowsBean");
        return new CustomerListArguments(bundle.getString("searchKey"), bundle.getString("searchVal"),
                row != null ? row : RowsBean.INVALID_INSTANCE);
    }
}
