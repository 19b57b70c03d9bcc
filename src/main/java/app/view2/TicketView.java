/*
 * Display callbacks for tickets: the count bean, a list of work rows, and a single work row.
 */
package app.view2;

import com.brivibex.bp.entity.TicketCountBean;
import com.brivibex.bp.entity.WorkRowsBean;

import java.util.List;

public interface TicketView extends BaseView
{
    void showTicketCount(final TicketCountBean count);

    void showTicketList(final List<WorkRowsBean> rows);

    void showTicketWork(final WorkRowsBean work);
}
