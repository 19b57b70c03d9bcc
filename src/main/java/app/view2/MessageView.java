/*
 * Display callbacks for a message result, its detail, and its rows with a flag saying whether data
 * exists.
 */
package app.view2;

import com.brivibex.bp.entity.MessageResult;

public interface MessageView extends BaseView
{
    void showMessage(final MessageResult messageResult);

    void showMessageDetail(final MessageResult messageResult);

    void showMessageRows(final MessageResult.RowsResult rowsResult, final boolean hasData);
}
