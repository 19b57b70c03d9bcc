/*
 * Display callbacks for a patient row, the patient's name, and a tip text.
 */
package app.view2;

import com.brivibex.bp.entity.RowsBean;

public interface PatientView extends BaseView
{
    void showRow(final RowsBean rowsBean);

    void showPatientName(final String patientName);

    void showTip(final String tip);
}
