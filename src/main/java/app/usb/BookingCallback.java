/*
 * Handles the server reply to a booking-id reservation and decides whether the collected data
 * upload may start. onResponse reads the response code and, for a "200" reply with data, parses
 * the returned id and numeric status. A status from 3 up to 98 ends the flow with
 * notifyUploadResult(2, 0). Any other status stores the id in preferences and passes it to
 * startCollectDataUpload. Network failures, other codes and malformed JSON end with a
 * notifyUploadResult call on the shared OTGUtil.
 */
package app.usb;

import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.fragment.BaseAuthActivity;

import com.brivibex.monitor.R;
import com.brivibex.monitor.util.dataupload.OTGUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * bookingId请求回调
 * <p>
 * - bookingId请求成功后再进行数据的上传
 * </p>
 */
public final class BookingCallback extends BaseAuthActivity {

    public final String tag;
    public final String userId;
    public final String bookingId;
    public final OTGUtil otgUtil;

    public BookingCallback(OTGUtil otgUtil, String tag, String userId, String bookingId) {
        this.otgUtil = otgUtil;
        this.tag = tag;
        this.userId = userId;
        this.bookingId = bookingId;
    }

    @Override
    public final void onFailure(error.NetworkError error) {
        androidx.activity.j_2.o0("[UsbUtil.java] " + this.tag + " onError: ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
        ToastUtils.showToast(otgUtil.context, otgUtil.context.getString(R.string.connect_server_error));
        otgUtil.notifyUploadResult(0, 107);
    }

    @Override
    public final void reloadData() {
        // Repeats the reservation with the bookingId and userId given to the constructor.
        OTGUtil.reserveBookingId(otgUtil, bookingId, userId);
    }

    @Override
    public final void onResponse(JSONObject response) {
        OTGUtil otgUtil = this.otgUtil;
        androidx.activity.j_2.o0("[UsbUtil.java] " + this.tag + " onResponse: " + response.toString());
        super.onResponse(response);
        try {
            String string = response.getString("code");
            // A "200" code whose data is absent or JSON null falls through with no result
            // reported. "000000" also reports nothing, while any other code reports (0, 107).
            if (string.equals("200") && !response.isNull("data")) {
                response = response.getJSONObject("data");
                String bookingId = response.getString("id");
                // Integer.parseInt throws NumberFormatException rather than JSONException on a
                // non-numeric status, so that case is not handled by the catch below.
                int status = Integer.parseInt(response.getString("status"));
                androidx.activity.j_2.o0("[UsbUtil.java] 请求ws300的bookingId时返回的status值:" + status);
                // Example: status 3 or 50 stops here with result (2, 0); status 2 or 99 goes on to
                // store the id and start the upload.
                if (status >= 3 && status < 99) {
                    String FilePath = OTGUtil.ecgFileRoot;

                    otgUtil.notifyUploadResult(2, 0);
                    return;
                }
                // The key joins a fixed prefix with GlobalState.serialNumber, so each device
                // serial keeps its own last booking id.
                PrefsUtil.putString(otgUtil.context, "MonitorBookingId" + GlobalState.serialNumber, bookingId);
                otgUtil.startCollectDataUpload(bookingId, userId);
            } else if (!string.equals("000000")) {
                String FilePath = OTGUtil.ecgFileRoot;

                otgUtil.notifyUploadResult(0, 107);
            }
        } catch (JSONException e) {
            String FilePath = OTGUtil.ecgFileRoot;

            otgUtil.notifyUploadResult(0, -1);
            e.printStackTrace();
        }
    }
}
