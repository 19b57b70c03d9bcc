/*
 * Display callbacks for new messages: the result, hiding it, an error text, and single rows with a
 * next-page flag.
 */
package app.view2;

import com.brivibex.bp.entity.NewMessageResult;
import com.brivibex.bp.entity.RowsBean;

public interface NewMessageView extends BaseView
{
    void showNewMessage(final NewMessageResult newMessage);

    void hideNewMessage();

    void showNewMessageError(final String message);

    void showNewMessageRow(final RowsBean row, final boolean hasNextPage);
}
