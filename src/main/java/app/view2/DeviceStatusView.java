/*
 * Display callbacks for a device's status, an empty state, or hiding the status.
 */
package app.view2;

import com.brivibex.bp.entity.DeviceBean;

public interface DeviceStatusView extends BaseView
{
    void showDeviceStatus(final DeviceBean device);

    void showStatusEmpty();

    void hideDeviceStatus();
}
