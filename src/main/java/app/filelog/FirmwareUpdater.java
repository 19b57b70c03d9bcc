/*
 * Drives a firmware upgrade of a BLE monitor from start to finish. First a version query to the
 * server decides, via isUpdateNeeded, whether to show the upgrade dialog. downloadFirmware then
 * saves the package as firmware.bin under downloadDir and, once it finishes, sendFirmwareBin
 * writes a size-and-checksum frame to the device. The device's replies come back through
 * handleQuerySizeResponse, which sets chunkSize and chunkCount and starts sending at chunk 0. They
 * also come through handleTransportResponse, which either moves on to the next chunk or reports
 * the finished upgrade to the server. The version fields, firmwareId, the chunk fields and the
 * file on disk are shared across these steps, so they must run in this order.
 */
package app.filelog;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.activity.j_2;
import androidx.fragment.app.FragmentActivity;

import com.androidnetworking.AndroidNetworking;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.BaseBleActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.BackgroundExecutor;
import app.common.LogUtils;
import app.common.PrefsUtil;
import app.config.GlobalState;
import app.config.MonitorPaths;
import app.data.NetworkCallbacks;
import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;
import app.ui.listener.BleWriteLogCallback;
import app.util.IndexRunnable;
import ble.MacUtil;
import error.NetworkError;
import app.listener.DownloadListener;
import network.NetworkRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class FirmwareUpdater {
    //写入设备固件分包大小
    public int chunkSize = 0;
    //需要发送的分包数量
    public int chunkCount = 0;
    //升级版本号
    public String upgradeVersion = "";
    //当前版本号
    public String currentVersion = "";
    //底软升级包下载后的存储路径
    public static final String downloadDir = MonitorPaths.monitorDir + "Download/";
    //底软升级包 id
    public String firmwareId;
    /**
     * Read by FirmwareDialogTask when hiding. It is dismissed only if it is non-null and showing.
     */
    public AlertDialog dialog;
    public final Activity activity;

    public FirmwareUpdater(FragmentActivity activity) {
        this.activity = activity;
    }

    public void checkFirmwareVersion() {
        final String interfaceName = ServerConfig.monitorApiUrl + "api-u/softBottomVersion/";
        j_2.o0("[FirmwareUpdateUtil.java] interfaceName:" + interfaceName);
        final int terminal = 0;
        // terminal is always 0. deviceType is 0 only for the model "uMH-H200" and 1 for every
        // other model.
        int monitorType = ("uMH-H200".equals(GlobalState.deviceModel) ? 0 : 1);
        final NetworkRequest.GetRequestBuilder request = AndroidNetworking.get(interfaceName);
        // GlobalState.patientId is sent as the bearer token here and on every other request in
        // this class.
        request.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        request.addQueryParameter("terminal", String.valueOf(terminal));
        request.addQueryParameter("deviceType", String.valueOf(monitorType));
        new NetworkRequest<>(request).getAsJSONObject(new BaseAuthActivity() {

            @Override
            public void onResponse(JSONObject response) {
                j_2.o0("[FirmwareUpdateUtil.java] " + interfaceName + " onResponse: " + response.toString());
                try {
                    String code = response.getString("code");
                    // Nothing happens unless the code string is exactly "200" and data is
                    // non-empty. A JSONException from a missing field is only printed.
                    if (code.equals("200") && LogUtils.isNonEmpty(response.getString("data"))) {
                        JSONObject data = response.getJSONObject("data");
                        firmwareId = data.getString("id");
                        upgradeVersion = data.getString("versionCode");
                        String firmwareVs = "MonitorFirmwareVersion" + GlobalState.serialNumber;
                        // The installed version is stored per device serial number. With no stored
                        // value it is "", which fails the 12-character check, so no prompt
                        // appears.
                        currentVersion = PrefsUtil.getString2(activity, firmwareVs, "");

                        boolean isUpgrade = isUpdateNeeded(FirmwareUpdater.this, upgradeVersion);
                        if (isUpgrade) {
                            String message = String.format(activity.getString(R.string.monitor_device_update_tips), currentVersion);
                            // Mode 1 makes the task show the upgrade prompt, with the current
                            // version formatted into the tip text.
                            FirmwareDialogTask task = new FirmwareDialogTask(FirmwareUpdater.this, message, 1);
                            activity.runOnUiThread(task);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void reloadData() {
                // When authorization needs refreshing, the whole version query is issued again
                // from scratch.
                FirmwareUpdater.this.checkFirmwareVersion();
            }

            @Override
            public void onFailure(NetworkError error) {
                j_2.o0("[FirmwareUpdateUtil.java] " + interfaceName + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
            }
        });
    }

    /**
     * Returns true only when newVersion is strictly greater than self.currentVersion and the
     * current version is not on the skip list. Every malformed input returns false.
     */
    public static boolean isUpdateNeeded(FirmwareUpdater self, String newVersion) {
        j_2.o0("[FirmwareUpdateUtil.java] isFirmwareUpdate.newVersion:" + newVersion);
        try {
            // GlobalState.wardName is split on "#" into versions to skip. If the installed version
            // equals any entry, no update is offered.
            String[] skipVersions = GlobalState.wardName.split("#");

            for (String skipVersion : skipVersions) {
                //跳过指定的版本号
                if (skipVersion.equals(self.currentVersion)) {
                    return false;
                }
            }

            if (!LogUtils.isNonEmpty(newVersion) || newVersion.length() != 12) {
                return false;
            }

            int newSubVersion1 = Integer.parseInt(newVersion.substring(1, 3));
            int newSubVersion2 = Integer.parseInt(newVersion.substring(4, 6));
            int newSubVersion3 = Integer.parseInt(newVersion.substring(7, 9));
            int newSubVersion4 = Integer.parseInt(newVersion.substring(10, 12));

            j_2.o0("[FirmwareUpdateUtil.java] isFirmwareUpdate.currentVersion:" + self.currentVersion);
            if (!LogUtils.isNonEmpty(self.currentVersion) || self.currentVersion.length() != 12) {
                return false;
            }

            int oldSubVersion1 = Integer.parseInt(self.currentVersion.substring(1, 3));
            int oldSubVersion2 = Integer.parseInt(self.currentVersion.substring(4, 6));
            int oldSubVersion3 = Integer.parseInt(self.currentVersion.substring(7, 9));
            int oldSubVersion4 = Integer.parseInt(self.currentVersion.substring(10, 12));
            boolean isUpgrade = true;
            if (newSubVersion1 > oldSubVersion1) {
                return isUpgrade;
            } else if (newSubVersion1 < oldSubVersion1) {
                return false;
            } else if (newSubVersion2 > oldSubVersion2) {
                return isUpgrade;
            } else if (newSubVersion2 < oldSubVersion2) {
                return false;
            } else if (newSubVersion3 > oldSubVersion3) {
                return isUpgrade;
            } else if (newSubVersion3 < oldSubVersion3) {
                return false;
            } else return newSubVersion4 > oldSubVersion4;
        } catch (Exception e) {
            j_2.o0("[FirmwareUpdateUtil.java] isFirmwareUpdate.e:" + e.getMessage());
            return false;
        }
    }

    public void sendChunk(int chunk) {
        j_2.N("[FirmwareUpdateUtil.java] transportFirmwareBin.chunk:" + chunk + " chunks:" + chunkCount);
        // Queues an IndexRunnable built from the chunk index, the constant 4 and this updater on
        // BackgroundExecutor, so the send runs off the caller's thread.
        IndexRunnable task = new IndexRunnable(chunk, 4, this);
        BackgroundExecutor.execute(task);
    }

    public void handleQuerySizeResponse(String data2) {
        j_2.N("[FirmwareUpdateUtil.java] processQueryFirmwareBinSize.frameData:".concat(data2));
        String value0 = data2.substring(8, 10);
        // In the reply, characters 8–10 are the hex chunk size the device accepts and characters
        // 10–12 are a status. Only status 0 continues the transfer.
        int value1 = Integer.parseInt(data2.substring(10, 12), 16);
        if (value1 == 0) {
            this.chunkSize = Integer.parseInt(value0, 16);
            try (FileInputStream is = new FileInputStream(FirmwareUpdater.downloadDir + "firmware.bin")) {
                //传输分包数量
                this.chunkCount = (is.available() / chunkSize) + 1;
                j_2.N("[FirmwareUpdateUtil.java] chunks:" + chunkCount);
                //从第0包开始发送
                sendChunk(0);
            } catch (Exception e) {
                e.printStackTrace();
                this.showMessage(BaseApplication.appContext.getString(R.string.monitor_device_update_failed_error));
            }
        } else {
            this.showMessage(BaseApplication.appContext.getString(R.string.monitor_device_update_failed_error));
        }
    }

    public void handleTransportResponse(String data2) {
        j_2.N("[FirmwareUpdateUtil.java] processTransportFirmwareBin.frameData:".concat(data2));
        // Characters 8–16 hold the 4-byte hex index of the chunk the device is acknowledging, and
        // characters 16–18 hold the result.
        String chunkHex = data2.substring(8, 16);
        String transportResultHex = data2.substring(16, 18);

        int transportResult = Integer.parseInt(transportResultHex, 16);
        //升级包传输成功
        if (transportResult == 0x01) {
            j_2.o0("[FirmwareUpdateUtil.java] processTransportFirmwareBin.transport successful!!!!!!!!");
            this.showMessage(BaseApplication.appContext.getString(R.string.monitor_device_update_succcess));
            //上报后台新的底软版本
            String interfaceName = ServerConfig.monitorApiUrl + "api-u/softBottomRecord/";
            String userId = GlobalState.serialNumber;
            String snNoKey = "MonitorSn" + userId;
            // The serial number falls back to "1" when nothing is stored for this device.
            String snNo = PrefsUtil.getString2(BaseApplication.instance, snNoKey, "1");
            String username = PrefsUtil.getString2(BaseApplication.instance, "MonitorUsername", "");
            // The first four characters of the model are dropped, so "uMH-H200" is reported as
            // "H200".
            String model = GlobalState.deviceModel.substring(4);
            final JSONObject reqJson = new JSONObject();
            try {
                reqJson.put("userId", userId);
                reqJson.put("snNo", snNo);
                reqJson.put("account", username);
                // Dots are stripped from the installed version before reporting. The new version
                // is sent exactly as the server gave it.
                reqJson.put("originalVersion", FirmwareUpdater.this.currentVersion.replace(".", ""));
                reqJson.put("upgradeVersion", FirmwareUpdater.this.upgradeVersion);
                reqJson.put("deviceType", model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final NetworkRequest.PostRequestBuilder request = AndroidNetworking.post(interfaceName);
            request.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
            request.addJSONObjectBody(reqJson);
            new NetworkRequest<>(request).getAsJSONObject(new TransportSuccessCallback(this, interfaceName));
        } else {
            //从下一分包开始发送
            sendChunk(Integer.parseInt(chunkHex, 16) + 1);
        }
    }

    public void showMessage(String message) {
        // Mode 0 closes the upgrade dialog and toasts the message. Every failure path and the
        // success path end here.
        FirmwareDialogTask task = new FirmwareDialogTask(this, message, 0);
        activity.runOnUiThread(task);
    }

    public void downloadFirmware(File outFile) {
        final String interfaceName = ServerConfig.monitorApiUrl + "api-ws300/file/downloadSoftBottomFile?softBottomId=" + firmwareId;
        // Downloaded to downloadDir as "firmware.bin", the same path that sendFirmwareBin and
        // handleQuerySizeResponse read back. firmwareId must already be set by
        // checkFirmwareVersion.
        final NetworkRequest.DownloadBuilder request = AndroidNetworking.download(interfaceName, downloadDir, "firmware.bin");
        String authorization = "Bearer " + GlobalState.patientId;
        request.addHeaders("Authorization", authorization);
        NetworkRequest<?> networkRequest = new NetworkRequest<>(request);
        networkRequest.setDownloadProgressListener(new NetworkCallbacks(12));
        networkRequest.startDownload(new DownloadListener() {

            @Override
            public void onDownloadComplete() {
                j_2.o0("[FirmwareUpdateUtil.java] downloadFirmwareBin.onDownloadComplete");
                //发送底软升级包大小信息
                sendFirmwareBin();
            }

            @Override
            public void onError(NetworkError error) {
                j_2.o0("[FirmwareUpdateUtil.java]  onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
                // deleteOnExit only marks the file for deletion when the process exits, not at
                // once.
                outFile.deleteOnExit();
                String message = BaseApplication.appContext.getString(R.string.monitor_device_update_failed_error);
                showMessage(message);
            }
        });
    }

    public void writeToDevice(String data) {
        // If no connected device is found, nothing is written and the upgrade ends with the
        // Bluetooth failure message.
        BleDevice device = MacUtil.getConnectedDevice(activity, false);
        if (device != null) {
            byte[] dataBytes = HexUtil.hexStringToBytes(data);
            BaseBleActivity context = (BaseBleActivity) activity;
            // The frame goes to the given service and characteristic UUIDs as a single write, with
            // FastBle's packet splitting turned off.
            BleManager.getInstance().write(
                    device,
                    "89248E86-48D1-43DF-B25C-5C0E3DFB858F",
                    "9B9D8E92-9C99-40C5-AAED-C781EACC9DF7",
                    dataBytes,
                    false,
                    new BleWriteLogCallback(context, false, dataBytes)
            );
        } else {
            showMessage(BaseApplication.appContext.getString(R.string.monitor_device_update_failed_blue));
        }
    }

    public void sendFirmwareBin() {
        try (FileInputStream firmware = new FileInputStream(downloadDir + "firmware.bin")) {
            //获取固件大小
            int fileLen = firmware.available();
            // The length becomes 8 zero-padded hex digits, so 1000 bytes becomes "000003e8".
            String binSizeStr = String.format("%8s", Long.toHexString(fileLen)).replace(" ", "0");
            byte[] fileBytes = new byte[fileLen];
            int readLen = firmware.read(fileBytes);
            j_2.N("[FirmwareUpdateUtil.java] transportFirmwareBin.readLen:" + readLen);
            // The checksum sums every byte as unsigned 0–255 in a long. Bytes 0xFF and 0x01 give
            // 256, formatted as "00000100".
            long binCheck = 0;
            for (int i = 0; i < fileLen; i++) {
                binCheck += (fileBytes[i] & 0xFF);
            }
            String binCheckStr = String.format("%8s", Long.toHexString(binCheck)).replace(" ", "0");

            StringBuilder sb = new StringBuilder();
            sb.append("ff99");
            sb.append("0960");
            sb.append(binSizeStr);
            sb.append(binCheckStr);
            String firm = sb.toString();
            // The frame is "ff99", then "0960", the size and the sum. The trailing checksum covers
            // everything after the 4-character "ff99" header.
            String checksum = LogUtils.checksum(firm.substring(4));
            String data = firm + checksum;
            j_2.o0("[FirmwareUpdateUtil.java] queryUpdateFirmwareBinSize.data:" + data);
            writeToDevice(data);
        } catch (Exception e) {
            // Any I/O or read error closes the dialog with the generic failure message.
            e.printStackTrace();
            showMessage(BaseApplication.appContext.getString(R.string.monitor_device_update_failed_error));
        }
    }
}
