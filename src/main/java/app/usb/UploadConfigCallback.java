/*
 * Callback for the upload configuration request tied to a path. A reply is passed on through
 * super.onResponse, and a failure reports no upload result to OTGUtil. reloadData calls
 * OTGUtil.releaseUploadLock again with the same path.
 */
package app.usb;

import app.fragment.BaseAuthActivity;

import com.brivibex.monitor.util.dataupload.OTGUtil;

import org.json.JSONObject;

import app.text.TextUtil;

public final class UploadConfigCallback extends BaseAuthActivity {
    public final String tag;
    public final String path;
    public final OTGUtil otgUtil;

    public UploadConfigCallback(OTGUtil otgUtil, String tag, String path) {
        this.otgUtil = otgUtil;
        this.tag = tag;
        this.path = path;
    }

    @Override
    public final void onFailure(error.NetworkError error) {
        androidx.activity.j_2.o0("[UsbUtil.java] uploadConfig.onError.ErrorCode:" + error.errorCode + " ErrorDetail:" + error.errorDetail);
    }

    @Override
    public final void reloadData() {
        OTGUtil.releaseUploadLock(otgUtil, path);
    }

    @Override
    public final void onResponse(JSONObject responseObj) {
        TextUtil.logParts(new StringBuilder("[UsbUtil.java] "), tag, " onResponse: ", responseObj);
        super.onResponse(responseObj);
    }
}
