/*
 * Keeps one device's calibration settings in preferences as three JSON-encoded lists under their
 * own keys: MAC addresses, pressure strings and Long values. The setters build a new list from an
 * entity or a single value, replace whatever was stored, and write it through the private sp*
 * helpers. The MAC and Long writers also hand the first element to BleUtils. The getters parse the
 * JSON again on each call and fall back to an empty list when parsing yields null. The legality
 * checks need exactly DCB_COUNT entries, and destroyDcb blanks all three keys and destroys
 * BleUtils.
 */
package com.brivibex.bp.util;

import android.text.TextUtils;
import android.util.Log;

import com.st.app.common.base.BaseApplication;
import com.st.app.common.util.GsonUtils;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.CalibrationBean;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.entity.RowsBean;

import java.util.ArrayList;
import java.util.List;

import app.common.PrefsUtil;

public class DcbManager {
    /**
     * This is the exact entry count that bmIsLegal and both macAddressIsLegal overloads accept, so
     * a stored list of two valid entries still fails them.
     */
    public static final int DCB_COUNT = 1;
    private static final String TAG = "DcbManager";
    private static DcbManager sDcbManager;

    private DcbManager() {
    }

    public static DcbManager getInstance() {
        if (null == sDcbManager) {
            sDcbManager = new DcbManager();
        }
        return sDcbManager;
    }

    /**
     * Replaces the stored list with this one value instead of appending to it, so repeated adds
     * keep the DCB_COUNT entries that bmIsLegal needs. A null value is only logged.
     */
    public void addBmList(Long bmValue) {
        if (bmValue == null) {
            Log.d(TAG, "标定压力为空");
            return;
        }
        // 获取存储的压力集合
        List<Long> bpdcbBmList = getDcbBmList();
        if (null == bpdcbBmList) {
            bpdcbBmList = new ArrayList<>();
        } else {
            bpdcbBmList.clear();
        }
        bpdcbBmList.add(bmValue);
        spSaveDcbBm(bpdcbBmList);
    }

    /**
     * Reads the stored values again and returns true only for exactly one value above zero; for
     * example [120] passes, while [], [0] and [120, 130] fail.
     */
    public boolean bmIsLegal() {
        List<Long> bmList = getDcbBmList();
        if (bmList.isEmpty()) {
            return false;
        }
        // 未达到对应的数量
        if (bmList.size() != DCB_COUNT) {
            return false;
        }
        // 判断压力值是否合法
        for (int i = 0; i < bmList.size(); i++) {
            long bm = bmList.get(i);
            if (bm <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes empty strings to the keys rather than removing them, so the getters afterwards parse
     * an empty string, then tears down the BleUtils instance.
     */
    public void destroyDcb() {
        PrefsUtil.putString(BaseApplication.instance, "BpdcbMacAddressList", "");
        PrefsUtil.putString(BaseApplication.instance, "BpdcbPressureList", "");
        PrefsUtil.putString(BaseApplication.instance, "BpdcbBmList", "");
        BleUtils.getInstance().destroy();
    }

    /**
     * Parses the stored JSON on every call, so edits to the returned list reach preferences only
     * when passed to a save helper.
     */
    public List<Long> getDcbBmList() {
        List<Long> bpdcbBmList = GsonUtils.fromJsonList(Long.class, spGetDcbBm());
        if (null == bpdcbBmList) {
            bpdcbBmList = new ArrayList<>();
        }
        return bpdcbBmList;
    }

    /**
     * The MAC writers in this class store at most one address, so for lists they wrote this
     * returns 0 or 1.
     */
    public int getDcbCount() {
        List<String> mDcbMacAddressList = getDcbMacAddressList();
        if (mDcbMacAddressList == null) {
            return 0;
        }
        return mDcbMacAddressList.size();
    }

    public List<String> getDcbMacAddressList() {
        List<String> mDcbMacAddressList = GsonUtils.fromJsonList(String.class, spGetDcbMacAddress());
        if (null == mDcbMacAddressList) {
            mDcbMacAddressList = new ArrayList<>();
        }
        return mDcbMacAddressList;
    }

    /**
     * Unlike the MAC list, this may hold up to five entries, because setDcbPressureList keeps
     * every non-empty pressure field.
     */
    public List<String> getDcbPressureList() {
        List<String> mDcbPressureList = GsonUtils.fromJsonList(String.class, spGetDcbPressure());
        if (null == mDcbPressureList) {
            mDcbPressureList = new ArrayList<>();
        }
        return mDcbPressureList;
    }

    /**
     * Applies the same checks as the list overload to the stored MAC list: exactly DCB_COUNT
     * entries, each accepted by CommonUtils.isMacAdress.
     */
    public boolean macAddressIsLegal() {
        List<String> macAdressList = getDcbMacAddressList();
        if (macAdressList.isEmpty()) {
            return false;
        }
        // 未达到对应的数量
        if (macAdressList.size() != DCB_COUNT) {
            return false;
        }
        // 判断MAC地址是否合法
        for (int i = 0; i < macAdressList.size(); i++) {
            String data = macAdressList.get(i);
            if (!CommonUtils.isMacAdress(data)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only bm1 of the row is used, converted with longValue(). When bm1 is null, an empty list is
     * saved and passed to BleUtils, and bmIsLegal then returns false.
     */
    public void setBmList(RowsBean rowsBean) {
        List<Long> bmList = new ArrayList<>();
        if (null != rowsBean.getBm1()) {
            bmList.add(rowsBean.getBm1().longValue());
        }
        // 获取存储的压力集合
        List<Long> bpdcbBmList = getDcbBmList();
        if (null == bpdcbBmList) {
            bpdcbBmList = new ArrayList<>();
        } else {
            bpdcbBmList.clear();
        }
        bpdcbBmList.addAll(bmList);
        spSaveDcbBm(bpdcbBmList);
    }

    /**
     * Collects the five MAC fields in order but stores only the first non-empty one. With
     * macAddress empty and macAddress2 set, macAddress2 is what gets validated and saved. If no
     * field is set, or that first address fails isMacAdress, a toast is shown and storage is left
     * unchanged, because the cleared list is never saved.
     */
    public void setDcbMacAddress(DeviceBean deviceBean) {
        List<String> macAdressList = new ArrayList<>();
        // 依次增加对应的MACAdress
        if (!TextUtils.isEmpty(deviceBean.getMacAddress())) {
            macAdressList.add(deviceBean.getMacAddress());
        }
        if (!TextUtils.isEmpty(deviceBean.getMacAddress2())) {
            macAdressList.add(deviceBean.getMacAddress2());
        }
        if (!TextUtils.isEmpty(deviceBean.getMacAddress3())) {
            macAdressList.add(deviceBean.getMacAddress3());
        }
        if (!TextUtils.isEmpty(deviceBean.getMacAddress4())) {
            macAdressList.add(deviceBean.getMacAddress4());
        }
        if (!TextUtils.isEmpty(deviceBean.getMacAddress5())) {
            macAdressList.add(deviceBean.getMacAddress5());
        }
        // 设置新的MACAdress集合
        if (macAdressList.isEmpty()) {
            BpToastUtils.showToast(BaseApplication.instance.getString(R.string.bp_incorrect_mac));
            return;
        }
        // 获取存储的MAC集合
        List<String> storeMACAdressList = getDcbMacAddressList();
        if (null == storeMACAdressList) {
            storeMACAdressList = new ArrayList<>();
        } else {
            storeMACAdressList.clear();
        }
        // A malformed first address is not replaced by a valid later one.
        String mac = macAdressList.get(0);
        if (!CommonUtils.isMacAdress(mac)) {
            BpToastUtils.showToast(BaseApplication.instance.getString(R.string.bp_incorrect_mac));
            return;
        }
        storeMACAdressList.add(mac);
        spSaveDcbMacAddress(storeMACAdressList);
    }

    /**
     * Checks a list supplied by the caller without reading storage; a null list throws on isEmpty.
     */
    public boolean macAddressIsLegal(List<String> macAdressList) {
        if (macAdressList.isEmpty()) {
            return false;
        }
        // 未达到对应的数量
        if (macAdressList.size() != DCB_COUNT) {
            return false;
        }
        // 判断MAC地址是否合法
        for (int i = 0; i < macAdressList.size(); i++) {
            String data = macAdressList.get(i);
            if (!CommonUtils.isMacAdress(data)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 存储/读取DCB变量
     */
    private String spGetDcbBm() {
        return PrefsUtil.getString2(BaseApplication.instance, "BpdcbBmList", "");

    }

    private String spGetDcbMacAddress() {
        return PrefsUtil.getString2(BaseApplication.instance, "BpdcbMacAddressList", "");
    }

    private String spGetDcbPressure() {
        return PrefsUtil.getString2(BaseApplication.instance, "BpdcbPressureList", "");
    }

    /**
     * Preferences get the whole list, while BleUtils gets only the first element. For a list of
     * [120, 130] the stored list is [120, 130] but BleUtils receives [120].
     */
    private void spSaveDcbBm(List<Long> bmList) {
        List<Long> bmTempList = new ArrayList<>();
        if (bmList.size() >= 1) {
            bmTempList.add(bmList.get(0));
        }
        PrefsUtil.putString(BaseApplication.instance, "BpdcbBmList", GsonUtils.toJson(bmList));
        BleUtils.getInstance().setBmList(bmTempList);
    }

    /**
     * Unlike spSaveDcbBm, both preferences and BleUtils get only the first element, so a longer
     * list is cut to one entry before it is stored.
     */
    private void spSaveDcbMacAddress(List<String> macAdressList) {
        List<String> macTempList = new ArrayList<>();
        if (macAdressList.size() >= 1) {
            macTempList.add(macAdressList.get(0));
        }
        PrefsUtil.putString(BaseApplication.instance, "BpdcbMacAddressList", GsonUtils.toJson(macTempList));
        BleUtils.getInstance().setMacList(macTempList);
    }

    /**
     * Pressure values go to preferences only; nothing is sent to BleUtils.
     */
    private void spSaveDcbPressure(List<String> pressureList) {
        PrefsUtil.putString(BaseApplication.instance, "BpdcbPressureList", GsonUtils.toJson(pressureList));

    }

    /**
     * Keeps non-empty pressure fields in order from 1 to 5 and replaces the stored list. Fields
     * "110", "", "125" store ["110", "125"], so positions close up. A null bean stores an empty
     * list.
     */
    public void setDcbPressureList(CalibrationBean calibrationBean) {
        List<String> pressureList = new ArrayList<>();
        if (calibrationBean != null) {
            if (!TextUtils.isEmpty(calibrationBean.getPressure())) {
                pressureList.add(calibrationBean.getPressure());
            }
            if (!TextUtils.isEmpty(calibrationBean.getPressure2())) {
                pressureList.add(calibrationBean.getPressure2());
            }
            if (!TextUtils.isEmpty(calibrationBean.getPressure3())) {
                pressureList.add(calibrationBean.getPressure3());
            }
            if (!TextUtils.isEmpty(calibrationBean.getPressure4())) {
                pressureList.add(calibrationBean.getPressure4());
            }
            if (!TextUtils.isEmpty(calibrationBean.getPressure5())) {
                pressureList.add(calibrationBean.getPressure5());
            }
        }
        // 获取存储的压力集合
        List<String> bpPressureList = getDcbPressureList();
        if (null == bpPressureList) {
            bpPressureList = new ArrayList<>();
        } else {
            bpPressureList.clear();
        }
        bpPressureList.addAll(pressureList);
        spSaveDcbPressure(bpPressureList);
    }

    /**
     * After validation the stored list holds only this address. An empty address is only logged
     * and a malformed one shows a toast; neither changes storage.
     */
    public void addDcbMacAddress(String macAddress) {
        if (TextUtils.isEmpty(macAddress)) {
            Log.d(TAG, "设备mac地址为空");
            return;
        }
        if (!CommonUtils.isMacAdress(macAddress)) {
            BpToastUtils.showToast(BaseApplication.instance.getString(R.string.bp_incorrect_mac));
            return;
        }
        // 获取存储的MAC集合
        List<String> storeMACAdressList = getDcbMacAddressList();
        if (null == storeMACAdressList) {
            storeMACAdressList = new ArrayList<>();
        } else {
            storeMACAdressList.clear();
        }
        storeMACAdressList.add(macAddress);
        spSaveDcbMacAddress(storeMACAdressList);
    }
}
