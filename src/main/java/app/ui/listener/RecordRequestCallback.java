/*
 * Receives the result of a patient record event sent from RecordFragment and only logs it. A
 * failure writes the error code and detail, and a reply is logged without checking its code, so no
 * user-facing message comes from here.
 */
package app.ui.listener;

import org.json.JSONObject;

import app.fragment.BaseAuthActivity;
import app.common.LogUtils;
import error.NetworkError;
import app.text.TextUtil;

public final class RecordRequestCallback extends BaseAuthActivity {
    public final RecordFragment fragment;
    public final String tag;
    public final String recordTime;
    public final String note;
    public final boolean flag;

    /**
     * The time, note and flag are held only so reloadData can repeat the same request.
     */
    public RecordRequestCallback(RecordFragment fragment, String tag, String recordTime, String note, boolean flag) {
        this.fragment = fragment;
        this.tag = tag;
        this.recordTime = recordTime;
        this.note = note;
        this.flag = flag;
    }

    @Override
    public void onFailure(NetworkError networkError) {
        TextUtil.logError(new StringBuilder("[RecordFragment.java] ").append(tag).append(" onError: ErrorCode:").append(networkError.errorCode).append(" ErrorDetail:"), networkError.errorDetail);
    }

    @Override
    public void reloadData() {
        // Replays addPatientRecordEvent with the same content, time and flag.
        String str = note;
        RecordFragment.addPatientRecordEvent(fragment, recordTime, str, flag);
    }

    @Override
    public void onResponse(JSONObject jSONObject) {
        LogUtils.log(new StringBuilder("[RecordFragment.java] "), tag, " onResponse:", jSONObject);
    }
}
