/*
 * Display callbacks for a device calibration flow: the device, its calibration record, the start,
 * paged work rows with a next-page flag, an error message, and the result with its date.
 */
package app.view2;

import com.brivibex.bp.entity.CalibrationBean;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.entity.WorkRowsBean;

public interface CalibrationView extends BaseView
{
    void showCalibrationDevice(final DeviceBean device);

    void showCalibration(final CalibrationBean calibration);

    void showCalibrationStart(final DeviceBean device);

    void showCalibrationWork(final WorkRowsBean workRows, final boolean hasNextPage);

    void showCalibrationError(final String message);

    void showCalibrationResult(final DeviceBean device, final String date);
}
