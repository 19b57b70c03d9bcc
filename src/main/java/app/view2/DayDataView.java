/*
 * Display callbacks for one day's data or for an empty state.
 */
package app.view2;

import com.brivibex.bp.entity.DayDataBean;

public interface DayDataView extends BaseView
{
    void showDayData(final DayDataBean dayData);

    void showDayDataEmpty();
}
