/*
 * Turns the update-info list for one device into sector and line maps for the home DeviceView.
 * Each failure path (exception, onFail, a non-"200" code or null data) only calls setDeviceOnline
 * with the refresh flag. On success, each bean is checked against the serial number given at
 * construction, and its values are converted or replaced by "0000". The results are keyed by DCB
 * or bean address and shown with the first bean's last record time.
 */
package app.callback2;

import android.text.TextUtils;
import android.util.Log;

import app.network.ResponseObserver;
import app.view2.DeviceView;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.UpdateInfoBean;
import com.brivibex.bp.presenter.HomePresenterImp;
import com.brivibex.bp.util.BleDataUtil;
import com.brivibex.bp.util.DcbManager;
import com.brivibex.bp.util.LogToFileUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取设备更新信息（科室号、线路号）的回调监听
 */
public final class UpdateInfoCallback extends ResponseObserver<List<UpdateInfoBean>> {

    public final HomePresenterImp presenter;
    public final String snNumber;
    public final boolean refresh;

    public UpdateInfoCallback(HomePresenterImp presenter, boolean refresh, String sn) {
        this.presenter = presenter;
        this.refresh = refresh;
        this.snNumber = sn;
    }

    /**
     * Replaces the inherited handling: an exception only updates the online state and passes the
     * refresh flag through.
     */
    @Override
    public void onException(ErrorType errorType) {
        DeviceView deviceView = (DeviceView) presenter.view.get();
        deviceView.setDeviceOnline(refresh);
    }

    @Override
    public void onFail(String message) {
        DeviceView deviceView = (DeviceView) presenter.view.get();
        deviceView.setDeviceOnline(refresh);
    }

    @Override
    public void onSuccess(BaseResponseEntity<List<UpdateInfoBean>> entity) {
        if (entity.getCode().equals("200")) {
            List<UpdateInfoBean> infoBeans = entity.getData();
            // A "200" reply without data is handled like a failure.
            if (infoBeans == null) {
                DeviceView deviceView = (DeviceView) presenter.view.get();
                deviceView.setDeviceOnline(refresh);
                return;
            }

            // 当前映射的DCB列表
            List<String> macList = DcbManager.getInstance().getDcbMacAddressList();
            // When a DCB is mapped, every bean is keyed by this one address, so each later bean
            // overwrites the earlier entry and only the last one remains; with no mapping, beans
            // are keyed by their own MAC address.
            String currentDcbMac = macList != null && !macList.isEmpty() ? macList.get(0) : "";
            // 最近保存时间
            String lastRecordTime = !infoBeans.isEmpty() ? infoBeans.get(0).getLastRecordTime() : "";

            // 设备所属科室及线路
            HashMap<String, String> sectorMap = new HashMap<>();
            HashMap<String, String> lineMap = new HashMap<>();
            for (UpdateInfoBean updateInfoBean : infoBeans) {
                LogToFileUtil.d("HomePresenterImp", " , updateInfoBean.getSector() = " + updateInfoBean.getSector()
                        + " , updateInfoBean.getLine() = " + updateInfoBean.getLine() + " , updateInfoBean.getSnNumber() = " + updateInfoBean.getSnNumber() + " , snNumber = " + snNumber);
                // Any empty field, an empty stored serial, or a serial that differs from the
                // bean's puts "0000" in both maps; for example, a bean for another device yields
                // sector "0000" and line "0000".
                if (TextUtils.isEmpty(updateInfoBean.getLine())
                        || TextUtils.isEmpty(updateInfoBean.getSector())
                        || TextUtils.isEmpty(updateInfoBean.getMacAddress())
                        || TextUtils.isEmpty(snNumber)
                        || !snNumber.equals(updateInfoBean.getSnNumber())) {
                    sectorMap.put(TextUtils.isEmpty(currentDcbMac) ? updateInfoBean.getMacAddress() : currentDcbMac, "0000");
                    lineMap.put(TextUtils.isEmpty(currentDcbMac) ? updateInfoBean.getMacAddress() : currentDcbMac, "0000");
                } else {
                    String sector = updateInfoBean.getSector();
                    String line = updateInfoBean.getLine();
                    // Line "0144" is a special case: the sector is converted with
                    // BleDataUtil.getHex and the line is forced to "0000"; for any other line,
                    // only the line is converted and the sector is kept as received.
                    if (line.equals("0144")) {
                        sector = BleDataUtil.getHex(sector);
                        line = "0000";
                    } else {
                        line = BleDataUtil.getHex(line);
                    }
                    Log.d("HomePresenterImp", "sector = " + sector + ", line = " + line);
                    sectorMap.put(TextUtils.isEmpty(currentDcbMac) ? updateInfoBean.getMacAddress() : currentDcbMac, sector);
                    lineMap.put(TextUtils.isEmpty(currentDcbMac) ? updateInfoBean.getMacAddress() : currentDcbMac, line);
                }

            }
            DeviceView deviceView = (DeviceView) presenter.view.get();
            deviceView.showDeviceData(sectorMap, lineMap, lastRecordTime, refresh);
        } else {
            DeviceView deviceView = (DeviceView) presenter.view.get();
            deviceView.setDeviceOnline(refresh);
        }
    }
}
