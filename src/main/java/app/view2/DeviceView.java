/*
 * Display callbacks for one device: the online flag, a row, device info, counter and uploader
 * texts, and a loading state.
 */
package app.view2;

import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.entity.RowsBean;

import java.util.HashMap;

public interface DeviceView extends BaseView
{
    void setDeviceOnline(final boolean online);

    void showDeviceRow(final RowsBean rowsBean);

    void showDeviceInfo(final DeviceBean device);

    void showDeviceResult(final String counter, final String uploader);

    /**
     * Both maps are raw HashMaps, so their keys and values are unchecked at compile time.
     */
    void showDeviceData(final HashMap measure,
                        final HashMap wash, final String tip, final boolean global);

    void showDeviceLoading();
}
