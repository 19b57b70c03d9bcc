/*
 * Display callbacks that pass a SobPressureBean to the summary, list and detail views.
 */
package app.view2;

import com.brivibex.bp.entity.SobPressureBean;

public interface SobPressureView extends BaseView
{
    void showSobPressure(final SobPressureBean data);

    void showSobPressureList(final SobPressureBean data);

    void showSobPressureDetail(final SobPressureBean data);
}
