/*
 * Display callbacks for a data screen: a typed row, a patient count, a device, a notice, a
 * customer, a status code, a title and a patient id, plus an empty state and hiding the loading
 * indicator.
 */
package app.view2;

import com.brivibex.bp.entity.CustomerBean;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.entity.PatientCountBean;
import com.brivibex.bp.entity.RowsBean;

public interface DataView extends BaseView
{
    void showRowWithId(final String type, final RowsBean rowsBean);

    void showPatientCount(final PatientCountBean patientCount);

    void showDevice(final DeviceBean device);

    void showNotice(final String noticeText);

    void showCustomer(final CustomerBean customer);

    void showStatus(final String statusCode);

    void showTitle(final String title);

    void showPatientId(final String patientId);

    void showNoData();

    void hideLoading();
}
