/*
 * Handles the server reply to a patient-info request and, on success, moves the upload on to the
 * booking-id reservation. The "data" string is passed through LogUtils.decrypt and parsed as JSON.
 * Its sysUser object is mapped to PatientInfo with Gson, and RecordUploader combines it with
 * OTGUtil.algFilePath and the user id into the upload JSON handed to OTGUtil.reserveBookingId.
 * Network failures and non-"200" codes report (0, 107), and parsing problems report (0, -1).
 */
package app.usb;

import android.text.TextUtils;

import app.common.LogUtils;
import app.fragment.BaseAuthActivity;

import com.brivibex.monitor.entity.PatientInfo;
import com.brivibex.monitor.util.dataupload.OTGUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.text.TextUtil;
import app.text.TextUtil;

/**
 * 用户信息请求回调
 * <p>
 * - 用户信息解析成功后继续请求bookingId
 * </p>
 */
public final class PatientInfoCallback extends BaseAuthActivity {
    public final String tag;
    public final String path;
    public final String userId;
    public final OTGUtil otgUtil;

    public PatientInfoCallback(OTGUtil otgUtil, String tag, String userId, String path) {
        this.otgUtil = otgUtil;
        this.tag = tag;
        this.userId = userId;
        this.path = path;
    }

    @Override
    public final void onFailure(error.NetworkError error) {
        String ecgFileRoot = OTGUtil.ecgFileRoot;
        otgUtil.notifyUploadResult(0, 107);
        TextUtil.logParts(new StringBuilder("[UsbUtil.java] ").append(this.tag).append(" onError: ErrorCode:").append(error.errorCode)
                .append(" ErrorDetail:"), error.errorDetail);
    }

    @Override
    public final void reloadData() {
        // Repeats the patient-info request with the path and user id given to the constructor.
        OTGUtil.fetchPatientInfo(otgUtil, this.path, this.userId);
    }

    @Override
    public final void onResponse(JSONObject response) {
        OTGUtil otgUtil = this.otgUtil;
        TextUtil.logParts(new StringBuilder("[UsbUtil.java] "), this.tag, " onResponse: ", response);
        try {
            // A code other than "200" reports 107, as the other upload steps do. Only a
            // JSONException leads to the -1 report.
            if (response.getString("code").equals("200")) {
                String base64 = response.optString("data", "");

                // An empty data string and an empty decryption result are thrown as JSONException
                // so that both get the (0, -1) report from the catch below.
                if (TextUtils.isEmpty(base64)) {
                    throw new JSONException("Response data is empty");
                }
                String jsonStr2 = LogUtils.decrypt(base64);
                if (TextUtils.isEmpty(jsonStr2)) {
                    throw new JSONException("Decrypted data is empty");
                }
                JSONObject sysUser = new JSONObject(jsonStr2);
                // A reply without sysUser returns without reporting a result or reserving a
                // booking id.
                if (!sysUser.isNull("sysUser")) {
                    JSONObject userJson = sysUser.getJSONObject("sysUser");
                    PatientInfo patientInfo = new com.google.gson.Gson().fromJson(userJson.toString(), PatientInfo.class);
                    // When device is missing or JSON null, an empty DeviceDTO is set so that the
                    // PatientInfo passed on always holds a device object.
                    if (userJson.isNull("device")) {
                        patientInfo.setDevice(new PatientInfo.DeviceDTO());
                    }
                    String info = RecordUploader.getInstance().buildUploadJson(OTGUtil.algFilePath, patientInfo, userId);
                    androidx.activity.j_2.o0("[UsbUtil.java] 用户解析数据,info: " + info);
                    // reserveBookingId receives the built info string and this callback's path.
                    OTGUtil.reserveBookingId(otgUtil, info, this.path);
                    return;
                }
                return;
            }
            otgUtil.notifyUploadResult(0, 107);
        } catch (JSONException e) {
            String ecgFileRoot = OTGUtil.ecgFileRoot;
            otgUtil.notifyUploadResult(0, -1);
            e.printStackTrace();
            return;
        }
    }

}
