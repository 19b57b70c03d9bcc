/*
 * Tells a connected BLE monitor where to resume its firmware log transfer, and uploads firmware
 * log files to the server. queryLastFirmwareLogIndex asks the server for the last log index it
 * holds for the monitor serial. It then writes a hex command carrying that index to the connected
 * device. uploadFirmwareLog posts one local firmware log file as multipart form data and deletes
 * it once the server answers. Both read the serial from preferences under "MonitorSn" plus
 * GlobalState.serialNumber, default "1", and send GlobalState.patientId as the bearer token.
 */
package app.log.upload;

import android.app.Activity;
import android.text.TextUtils;

import androidx.activity.j_2;
import androidx.fragment.app.FragmentActivity;

import app.common.LogUtils;

import app.common.PrefsUtil;
import app.config.GlobalState;
import app.config.MonitorPaths;
import app.fragment.BaseAuthActivity;
import app.fragment.ServerConfig;

import ble.MacUtil;

import com.androidnetworking.AndroidNetworking;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.st.app.common.base.BaseApplication;
import com.brivibex.monitor.ui.BaseBleActivity;

import java.io.File;

import app.text.TextUtil;

import com.androidnetworking.common.ANRequest;

import error.NetworkError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 固件日志上传逻辑
 */
public final class FirmwareLogUploader {
	/**
	 * Used both to find the connected device and to write to it, so it must be an activity that
	 * can do both.
	 */
	public final Activity activity;

	public FirmwareLogUploader(FragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * 查询最后一个固件日志索引并发送给设备
	 */
	public final void queryLastFirmwareLogIndex() {
		String url = ServerConfig.monitorApiUrl + "api-ws300/file/getDeviceLogBySnNumber";
		j_2.N("[FirmwareLogUploadUtil.java] interfaceName:" + url);

		String str = "MonitorSn" + GlobalState.serialNumber;
		String monitorSn = PrefsUtil.getString2(BaseApplication.instance, str, "1");
		ANRequest.GetRequestBuilder get = AndroidNetworking.get(url);
		get.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
		get.addQueryParameter("snNumber", monitorSn);
		new ANRequest<>(get).getAsJSONObject(new BaseAuthActivity() {
			@Override
			public void onFailure(NetworkError error) {
				TextUtil.appendAndLog(new StringBuilder("[FirmwareLogUploadUtil.java] ").append(url).append(" onError: ErrorCode:").append(error.errorCode).append(" ErrorDetail:"), error.errorDetail);
			}

			@Override
			public void onResponse(JSONObject response) {
				LogUtils.appendAndLog(new StringBuilder("[FirmwareLogUploadUtil.java] "), url, " onResponse: ", response);
				try {
					String fileIndex;
					if (response.getString("code").equals("200") && app.common.LogUtils.isValidData(response.getString("data"))) {
						fileIndex = response.getJSONObject("data").getString("fileIndex");
					} else {
						// A non-200 code or invalid data falls back to index 0, so the device
						// still receives a command starting from zero.
						fileIndex = "0";
					}
					if (!TextUtils.isEmpty(fileIndex)) {
						// For fileIndex "255", toHexString gives "ff", %8s pads it to six spaces
						// plus "ff", and replacing the spaces yields "000000ff". Larger values are
						// not cut, since %8s only pads to a minimum width.
						String hexFileIndex = String.format("%8s", Long.toHexString(Long.parseLong(fileIndex))).replace(" ", "0");
						String str = "0528" + hexFileIndex;
						// The checksum covers only "0528" plus the index; the "ff99" prefix is
						// added outside it.
						String settings = "ff990528" + hexFileIndex + app.common.LogUtils.checksum(str);
						j_2.o0("[FirmwareLogUploadUtil.java] queryLastFirmwareLogIndex: " + settings);

						Activity activity = FirmwareLogUploader.this.activity;
						// With no device returned, the command is dropped and not retried. The
						// cast below needs the constructor's activity to be a BaseBleActivity,
						// otherwise it throws ClassCastException.
						BleDevice bleDevice = MacUtil.getConnectedDevice(activity, false);
						if (bleDevice != null) {
							((BaseBleActivity) activity).writeData(bleDevice, HexUtil.hexStringToBytes(settings));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// reloadData repeats the whole query from scratch, including a fresh preference read.
			@Override
			public void reloadData() {
				queryLastFirmwareLogIndex();
			}
		});
	}

	/**
	 * 上传固件日志
	 */
	public final void uploadFirmwareLog(int startFileIndex, final int fileIndex, final boolean forbit) {
		String str = "MonitorSn" + GlobalState.serialNumber;
		String monitorSn = PrefsUtil.getString2(BaseApplication.instance, str, "1");
		StringBuilder sb = new StringBuilder();
		sb.append(MonitorPaths.monitorDir);
		sb.append("FirmwareLog/sn");
		sb.append(monitorSn);
		sb.append("_");
		String absolutePath = TextUtil.appendAndBuild(sb, startFileIndex, ".txt");
		final File file = new File(absolutePath);
		// A file that exists but has forbit set is not uploaded and falls through to the same
		// not-exist message as a missing file.
		if (file.exists() && !forbit) {
			String url = ServerConfig.monitorApiUrl + "api-ws300/file/uploadDeviceLogFile";
			j_2.o0("[FirmwareLogUploadUtil.java] interfaceName:" + url + " snNumber： " + monitorSn + " fileIndex: " + fileIndex + " startFileIndex: " + startFileIndex);
			ANRequest.MultiPartBuilder post = AndroidNetworking.upload(url);
			post.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
			post.addMultipartFile("file", file);
			// startFileIndex only picks the local file name, while fileIndex is the value the
			// server receives.
			post.addMultipartParameter("fileIndex", fileIndex + "");
			post.addMultipartParameter("snNumber", monitorSn);
			post.addMultipartParameter("logFileType", "0");
			post.addMultipartParameter("fileName", file.getName());
			post.addMultipartParameter("userId", GlobalState.serialNumber);
			post.addMultipartParameter("md5", "");
			post.setTag("FirmwareLog");
			// The tag lets AndroidNetworking cancel these uploads as a group. Once more than 3
			// percent has been sent, a cancel no longer stops the request.
			post.setPercentageThresholdForCancelling(3);
			new ANRequest<>(post).getAsJSONObject(new BaseAuthActivity() {
				@Override
				public void onFailure(NetworkError error) {
					j_2.N("[FirmwareLogUploadUtil.java] " + url + " onError:" + error.toString());
				}

				@Override
				public void onResponse(JSONObject response) {
					LogUtils.appendAndLog(new StringBuilder("[FirmwareLogUploadUtil.java] "), url, " onResponse: ", response);
					// The file is deleted only once the server has answered. A failed upload keeps
					// it, so a later call sends it again.
					if (file.delete()) {
						j_2.N("[FirmwareLogUploadUtil.java] 删除底软日志文件");
					}
				}

				// Re-runs the upload with the same arguments, so the file-exists check is made
				// again.
				@Override
				public void reloadData() {
					FirmwareLogUploader.this.uploadFirmwareLog(startFileIndex, fileIndex, forbit);
				}
			});
			return;
		}
		j_2.N("[FirmwareLogUploadUtil.java] " + absolutePath + " not exist!");
	}
}
