/*
 * Display callbacks for a list of rows, one row's detail, and a loading flag.
 */
package app.view2;

import com.brivibex.bp.entity.RowsBean;

import java.util.List;

public interface RowsListView extends BaseView
{
    void showRowList(final List<RowsBean> rows);

    void showRowDetail(final RowsBean rowsBean);

    void setLoading(final boolean enable);
}
