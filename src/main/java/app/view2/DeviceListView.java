/*
 * Display callbacks for a device list: single items, empty, loading and hidden states, a row with
 * data and selection flags, and a list of organs.
 */
package app.view2;

import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.entity.OrganBean;
import com.brivibex.bp.entity.RowsBean;

import java.util.List;

public interface DeviceListView extends BaseView
{
    void showDeviceListItem(final DeviceBean device);

    void showDeviceListEmpty();

    void showDeviceListLoading();

    void hideDeviceList();

    void showDeviceRowState(final RowsBean row, final boolean hasData, final boolean selected);

    void showDeviceOrgans(final List<OrganBean> organs);
}
