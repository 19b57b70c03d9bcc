/*
 * Display callbacks for one work row, an empty state, and a work id.
 */
package app.view2;

import com.brivibex.bp.entity.WorkRowsBean;

public interface WorkView extends BaseView
{
    void showWork(final WorkRowsBean work);

    void showEmpty();

    void showWorkId(final String workId);
}
