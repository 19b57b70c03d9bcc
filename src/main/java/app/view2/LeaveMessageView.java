/*
 * Display callbacks for a work item and a left message, plus empty and hidden states.
 */
package app.view2;

import com.brivibex.bp.entity.LeaveMessageBean;
import com.brivibex.bp.entity.WorkRowsBean;

public interface LeaveMessageView extends BaseView
{
    void showLeaveWork(final WorkRowsBean work);

    void showLeaveMessage(final LeaveMessageBean message);

    void showLeaveEmpty();

    void hideLeaveMessage();
}
